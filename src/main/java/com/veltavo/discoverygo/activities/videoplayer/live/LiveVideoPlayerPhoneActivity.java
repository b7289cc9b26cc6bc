/*
 * Phone live-stream player that uses the base live player unchanged.
 */
package com.veltavo.discoverygo.activities.videoplayer.live;

import app.shared.core.activities.videoplayer.live.BaseLiveVideoPlayerActivity;

public class LiveVideoPlayerPhoneActivity extends BaseLiveVideoPlayerActivity {
}
