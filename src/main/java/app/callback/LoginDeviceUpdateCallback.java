package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.UpdateDeviceInfo;

public class LoginDeviceUpdateCallback implements d<ArrayList<UpdateDeviceInfo.Response>> {
    public final LoginActivity activity;
    public final String message;
    public final ProgressDialog dialog;

    public LoginDeviceUpdateCallback(LoginActivity activity, ProgressDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void a(b<ArrayList<UpdateDeviceInfo.Response>> call, l0.n<ArrayList<UpdateDeviceInfo.Response>> response) {
        try {
            dialog.dismiss();
            if (response.b() == true) {
                if (response.b.get(0).getRetu_Value() > 0) {
                    Toast.makeText(activity, " " + message, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(activity.getBaseContext(), LandingActivity.class);
                    activity.startActivity(i);
                    activity.finish();
                }

            }
        } catch (Exception Ex) {
            dialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<UpdateDeviceInfo.Response>> call, Throwable throwable) {
        dialog.dismiss();
    }
}
