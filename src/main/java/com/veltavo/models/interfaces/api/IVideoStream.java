/*
 * A stream's session id and video view beacon urls, plus queries on whether it has pre-roll,
 * post-roll or empty ad breaks.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

public interface IVideoStream {

    String getParameterizedVideoViewUrl();

    String getSessionId();

    boolean hasPreRoll();

    boolean hasPostRoll();

    boolean hasEmptyPreRollAdBreak();

    boolean hasEmptyPostRollAdBreak();

    boolean hasEmptyAdBreak();

    List<String> getVideoViewBeaconUrl();
}
