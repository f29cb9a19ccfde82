package com.pierfrancescosoffritti.youtubeplayer.player;

/** Stand-in for the old YouTube player library's player listener: told when the player is ready. */
public interface YouTubePlayerListener {
    void onReady();
}
