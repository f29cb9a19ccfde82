package com.talreren.dce;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Used to play "beep" audio or vibrate, after a frame is recognized.
 *<p>
 * For example, you can call below method to enable "beep" and vibrate feedback.
 * <pre><code>
 * if (barcodeResultArray != null && barcodeResultArray.length > 0) {
 *     DCEFeedback.beep(MainActivity.this);
 *     DCEFeedback.vibrate(MainActivity.this);
 *     ……
 * }
 * </code></pre>
 *<p>
 */
public class DCEFeedback {
    /**
     * A single player is created on first use and reused for every beep. It is built from the
     * application context, so no Activity is kept alive by it.
     */
    public static MediaPlayer mediaPlayer = null;

    /**
     * Play a beep audio.
     * @param context the Context.
     */
    public static void beep(Context context) {
        if (mediaPlayer == null) {
            Context appContext = context.getApplicationContext();
            mediaPlayer = MediaPlayer.create(appContext, R.raw.pi);
        }
        // Rewind first so that a repeated beep starts from the beginning.
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

    /**
     * Vibrate for 300 milliseconds.
     * @param context the Context.
     */
    public static void vibrate(Context context) {
        // The millisecond overload is deprecated but still used here. The caller needs the vibrate
        // permission.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //noinspection deprecation
        vibrator.vibrate(300);
    }
}
