/*
 * Starts a media player as soon as it is prepared and schedules a stop of the holder's player ten
 * seconds later.
 */
package app.callback;

import android.media.MediaPlayer;
import android.os.Handler;

import app.callback.SoundPlayerHolder;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SoundPlayerHolder player;

    public VideoPreparedListener(SoundPlayerHolder player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        // Stop playback after ten seconds
        Handler x = new Handler();
        // The delayed task reads the holder's player field when it runs, which need not be the
        // prepared player passed in; a null field is skipped.
        x.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VideoPreparedListener.this.player.player != null)
                    VideoPreparedListener.this.player.player.stop();
            }
        }, 10000);
    }
}
