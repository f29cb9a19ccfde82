/*
 * Once the player library reports successful initialization, this attaches a listener. When the
 * player is ready, that listener stores the player on LandingActivity and cues a fixed video
 * without autoplay.
 */
package app.callback;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

import cydanex.mylab.coviself.activity.LandingActivity;

public class LandingPlayerInitListener implements YouTubePlayerInitListener {
    public final LandingActivity activity;

    public LandingPlayerInitListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess(final YouTubePlayer player) {
        player.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                // Stored only in onReady, so the activity's field stays unset until the player can
                // accept commands.
                activity.youTubePlayer = player;
                String videoId = "zCMcHCcmt3c";
                // cueVideo loads the video at start second 0 without playing it.
                player.cueVideo(videoId, 0);

            }
        });
    }
}
