/*
 * Handles the reply to the device-info update that is sent after a successful patient login. The
 * progress dialog is dismissed on every path. Only when the first returned row has a positive
 * Retu_Value does it show the saved login message, open LandingActivity and finish the login
 * screen.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.UpdateDeviceInfo;

public class LoginDeviceUpdateCallback implements Callback<ArrayList<UpdateDeviceInfo.Response>> {
    public final LoginActivity activity;
    public final String message;
    public final ProgressDialog dialog;

    public LoginDeviceUpdateCallback(LoginActivity activity, ProgressDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onResponse(Call<ArrayList<UpdateDeviceInfo.Response>> call, Response<ArrayList<UpdateDeviceInfo.Response>> response) {
        try {
            dialog.dismiss();
            if (response.isSuccessful() == true) {
                // Reads only the first row; an empty body throws, and the catch below turns that
                // into a dismiss with no message and no navigation.
                if (response.body().get(0).getRetu_Value() > 0) {
                    Toast.makeText(activity, " " + message, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(activity.getBaseContext(), LandingActivity.class);
                    activity.startActivity(i);
                    // Finishing takes the login screen off the back stack, so Back does not return
                    // to it.
                    activity.finish();
                }

            }
        } catch (Exception Ex) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<UpdateDeviceInfo.Response>> call, Throwable throwable) {
        dialog.dismiss();
    }
}
