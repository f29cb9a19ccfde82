/*
 * Holds a MediaPlayer reference alongside a static instance field.
 */
package app.callback;

import android.media.MediaPlayer;

public class SoundPlayerHolder {
    public static SoundPlayerHolder instance;

    public MediaPlayer player;

}
