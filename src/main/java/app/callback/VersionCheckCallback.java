/*
 * Retrofit callback for the version check made from the landing screen. It closes the progress
 * dialog and, when the first returned entry's Android version is above 14, asks LandingActivity to
 * show its update dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.CheckVersion;

public class VersionCheckCallback implements Callback<ArrayList<CheckVersion>> {

    public final LandingActivity activity;
    public final ProgressDialog dialog;

    public VersionCheckCallback(LandingActivity activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<CheckVersion>> call, Response<ArrayList<CheckVersion>> response) {


        try{
            dialog.dismiss();
            if (response.isSuccessful()) {
                // The size check skips an empty list; a null body or any other error is swallowed
                // by the catch, so no update prompt appears.
                if(response.body().size()>0){
                    int version = response.body().get(0).getAndroidVersion();
                    if (version > 14) {
                        LandingActivity.showUpdateDialog(activity);
                    }
                }
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onFailure(Call<ArrayList<CheckVersion>> call, Throwable t) {
        // The try keeps an exception from dismiss(), such as one for a detached window, from
        // escaping the callback.
        try{
            dialog.dismiss();
        }catch (Exception e){

        }
    }
}
