package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.model.CheckVersion;

public class VersionCheckCallback implements d<ArrayList<CheckVersion>> {

    public final LandingActivity activity;
    public final ProgressDialog dialog;

    public VersionCheckCallback(LandingActivity activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(b<ArrayList<CheckVersion>> call, l0.n<ArrayList<CheckVersion>> response) {


        try{
            dialog.dismiss();
            if (response.b()) {
                if(response.b.size()>0){
                    int version = response.b.get(0).getAndroidVersion();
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
    public void b(b<ArrayList<CheckVersion>> call, Throwable t) {
        try{
            dialog.dismiss();
        }catch (Exception e){

        }
    }
}
