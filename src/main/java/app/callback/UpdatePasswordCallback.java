/*
 * Handles the password-update reply for LoginMalesiya. The first row of a successful response
 * decides: a positive Retu_Value toasts the server message, starts a new LoginMalesiya and
 * finishes the current one; otherwise the message is toasted and the user stays on the screen. A
 * network failure only dismisses the progress dialog.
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

import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.UpdatePassword;

public class UpdatePasswordCallback implements Callback<ArrayList<UpdatePassword.Response>> {
  public final LoginMalesiya activity;
  public final ProgressDialog dialog;

  public UpdatePasswordCallback(LoginMalesiya loginMalesiya, ProgressDialog progressDialog) {
    activity = loginMalesiya;
    dialog = progressDialog;
  }

  @Override
  public void onFailure(Call<ArrayList<UpdatePassword.Response>> call, Throwable t) {
    dialog.dismiss();
  }

  @Override
  public void onResponse(Call<ArrayList<UpdatePassword.Response>> call, Response<ArrayList<UpdatePassword.Response>> response) {
    try {
      dialog.dismiss();
      if (response.isSuccessful()) {
        Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
        if (response.body().get(0).getRetu_Value() > 0) {
          Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
          // A fresh LoginMalesiya is launched and the current instance finished, so back does not
          // return to the screen used for the update.
          Intent intent = new Intent(activity.getBaseContext(), LoginMalesiya.class);
          activity.startActivity(intent);
          activity.finish();
        } else {
          Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
        }
      }
    } catch (Exception e) {
      // Any exception, such as get(0) on an empty body, shows a generic failure toast instead of
      // the server message.
      Toast.makeText(activity, "Password update failed", Toast.LENGTH_SHORT).show();
    }
  }

}
