/*
 * Handles the server reply to a password update made from LoginActivity. The progress dialog is
 * closed first. A positive return value shows the server message, starts LoginActivity again and
 * finishes the current instance, while any other value only shows the message. A network failure
 * only closes the dialog and shows no message.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.UpdatePassword;

public class PasswordUpdateCallback implements Callback<ArrayList<UpdatePassword.Response>> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public PasswordUpdateCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<UpdatePassword.Response>> call, Response<ArrayList<UpdatePassword.Response>> result) {
        try {
            dialog.dismiss();
            if (result.isSuccessful()) {
                // Only the first element is read. An empty list throws into the catch below, which
                // shows a short message.
                UpdatePassword.Response res = result.body().get(0);
                Log.wtf("msg ", "" + res.getRetu_Message());
                // The return value is the only success test: zero or a negative value counts as
                // failure, and the user stays on the current screen.
                if (res.getRetu_Value() > 0) {
                    Toast.makeText(activity, " " + res.getRetu_Message(), Toast.LENGTH_SHORT).show();
                    // A new LoginActivity is started before finish(), so a fresh login screen
                    // replaces this one.
                    Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {

                    Toast.makeText(activity, " " + res.getRetu_Message(), Toast.LENGTH_SHORT).show();

                }

            }
        } catch (Exception ex) {
            Toast.makeText(activity, "Password update failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<UpdatePassword.Response>> call, Throwable t) {
        dialog.dismiss();
    }
}
