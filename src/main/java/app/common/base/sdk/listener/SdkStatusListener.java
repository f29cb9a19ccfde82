package app.common.base.sdk.listener;

import android.content.Context;
import android.widget.Toast;

/**
 * Told the outcome of ApiClient.initialize: 0 when the test session is open, the newer version
 * code when the app must be updated first, -1 when the backend could not be reached. Screens
 * override onStatus and pass on to this one what they do not handle themselves.
 */
public class SdkStatusListener {
    public final Context context;

    public SdkStatusListener(Context context) {
        this.context = context;
    }

    public void onStatus(int status) {
        if (status > 0) {
            Toast.makeText(context, "A new version is available. Please update the app.", Toast.LENGTH_LONG).show();
        } else if (status < 0) {
            Toast.makeText(context, "Unable to connect. Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
