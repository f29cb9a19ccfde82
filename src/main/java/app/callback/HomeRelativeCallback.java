/*
 * Handles the home screen's relatives request. After the progress dialog is dismissed, a
 * successful but empty list raises a non-cancelable alert that either starts ActivityNewAccount
 * with retest and relative extras or finishes HomeActivity. A list whose first row has a positive
 * Retu_Value is appended to HomeActivity.relatives and displayed through a RelativeAdapter. A
 * network failure only dismisses the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

import app.report.ui.RelativeAdapter;

public class HomeRelativeCallback implements Callback<ArrayList<GetRelativeData.Response>> {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeRelativeCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.activity = homeActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ArrayList<GetRelativeData.Response>> call, Throwable t) {
        this.dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetRelativeData.Response>> call, Response<ArrayList<GetRelativeData.Response>> response) {
        try {
            this.dialog.dismiss();
            if (response.isSuccessful()) {
                response.body().size();
                if (response.body().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    String str = this.activity.emptyListMessage;
                    // Because the alert is not cancelable, back or an outside tap cannot close it;
                    // the user must pick one of the two buttons, whose labels and message come
                    // from fields on the activity.
                    builder.setCancelable(false);
                    builder.setMessage(str);
                    builder.setPositiveButton(this.activity.okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(HomeRelativeCallback.this.activity, ActivityNewAccount.class);
                            i.putExtra("IS_RETEST", "Yes");
                            i.putExtra("IS_PARENT", "relative");
                            HomeRelativeCallback.this.activity.startActivity(i);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(this.activity.cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes HomeActivity itself, not just the alert, so the user
                            // leaves the home screen when declining to add a relative.
                            HomeRelativeCallback.this.activity.finish();
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
                // Also reached after the empty-list alert is shown, since show() does not block;
                // get(0) then throws on the empty body and the catch swallows it, leaving the
                // alert up and the adapter unchanged.
                if (response.body().get(0).getRetu_Value() > 0) {
                    HomeActivity.relatives.addAll(response.body());
                    // The adapter is built from response.body() itself, in "home" mode, not from the
                    // accumulated static list.
                    this.activity.adapter = new RelativeAdapter(this.activity, response.body(), "home");
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
