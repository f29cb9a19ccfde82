/*
 * On each broadcast, loads the alarm sound into a MediaPlayer stored on the shared
 * SoundPlayerHolder and attaches a VideoPreparedListener bound to that holder. The holder is
 * created once, the first time no instance exists.
 */
package cydanex.mylab.coviself.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import app.callback.SoundPlayerHolder;
import app.callback.VideoPreparedListener;

import cydanex.mylab.coviself.R;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SoundPlayerHolder soundPlayerHolder = SoundPlayerHolder.instance;
        if (soundPlayerHolder == null) {
            soundPlayerHolder = new SoundPlayerHolder();
            SoundPlayerHolder.instance = soundPlayerHolder;
        }
        // Each broadcast replaces the holder's earlier player reference with a new player.
        soundPlayerHolder.player = MediaPlayer.create(context, R.raw.alarm);
        soundPlayerHolder.player.setOnPreparedListener(new VideoPreparedListener(soundPlayerHolder));

    }


}
