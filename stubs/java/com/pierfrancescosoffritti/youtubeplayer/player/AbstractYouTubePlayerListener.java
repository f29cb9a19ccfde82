package com.pierfrancescosoffritti.youtubeplayer.player;

/** Stand-in for the old YouTube player library's listener base class: does nothing by default. */
public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }
}
