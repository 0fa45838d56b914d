/*
 * A YouTube player callback that logs a debug line when the player becomes ready. It does nothing
 * for any other event: state, quality, rate, errors, API changes, playback position, duration and
 * player log messages.
 */
package com.pelvania.spy.model;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pelvania.utils.Logger;

public class PlayerEventListener implements YoutubePlayerView.YouTubeListener {
    @Override
    public void onReady() {
        Logger.debug("youtubeTest","YouTube.....onReady.....");
    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {

    }

    @Override
    public void onPlaybackQualityChange(String quality) {

    }

    @Override
    public void onPlaybackRateChange(String rate) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onApiChange(String api) {

    }

    @Override
    public void onCurrentSecond(double second) {

    }

    @Override
    public void onDuration(double duration) {

    }

    @Override
    public void logs(String log) {

    }
}
