package com.pierfrancescosoffritti.youtubeplayer.player;

/** Stand-in for the old YouTube player library's player: the members the app calls. */
public interface YouTubePlayer {
    boolean addListener(YouTubePlayerListener listener);

    void cueVideo(String videoId, float startSeconds);
}
