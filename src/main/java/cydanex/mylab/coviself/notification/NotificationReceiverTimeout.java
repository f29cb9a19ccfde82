/*
 * Records that a timeout broadcast arrived by storing "TIMEOUT" = "Y" in the private preferences
 * file "MY_lAB".
 */
package cydanex.mylab.coviself.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationReceiverTimeout extends BroadcastReceiver {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent) {
        preferences=context.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE );
        editor=preferences.edit();
        editor.putString("TIMEOUT" , "Y");
        // commit writes synchronously on the receiver's thread; its boolean result is not checked.
        editor.commit();

    }
}
