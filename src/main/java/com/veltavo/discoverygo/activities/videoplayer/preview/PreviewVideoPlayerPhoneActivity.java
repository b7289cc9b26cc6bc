/*
 * Phone preview player that uses the base preview player unchanged.
 */
package com.veltavo.discoverygo.activities.videoplayer.preview;

import app.shared.core.activities.videoplayer.preview.BasePreviewVideoPlayerActivity;

public class PreviewVideoPlayerPhoneActivity extends BasePreviewVideoPlayerActivity {
}
