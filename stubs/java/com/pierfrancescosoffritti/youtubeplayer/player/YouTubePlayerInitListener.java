package com.pierfrancescosoffritti.youtubeplayer.player;

/** Stand-in for the old YouTube player library's init callback: handed the player once it exists. */
public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
