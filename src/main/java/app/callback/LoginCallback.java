package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.PatientLoginMalaysia;

public class LoginCallback implements d<ArrayList<PatientLoginMalaysia.Response>> {

    public final LoginMalesiya activity;
    public final ProgressDialog dialog;

    public LoginCallback(LoginMalesiya activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(b<ArrayList<PatientLoginMalaysia.Response>> call, l0.n<ArrayList<PatientLoginMalaysia.Response>> response) {

        try{
            dialog.dismiss();
            if (response.b()) {
                Log.wtf("SSSSSS ", "" + response.b.get(0).getRetu_Message());
                Log.wtf("SSSSSS ", "" + response.b.get(0).getRetu_Value());
                if (response.b.get(0).getRetu_Value() > 0) {

                    LoginMalesiya.patientResponse = response.b.get(0);
                    activity.prefsEditor.putString("PARENT_PATEINT_ID", "" + response.b.get(0).getPatient_id());
                    activity.prefsEditor.putString("PATEINT_ID", "" + response.b.get(0).getPatient_id());
                    activity.prefsEditor.putString("password", "" + activity.edt_pass.getText().toString());
                    activity.prefsEditor.putString("NAME", "" + response.b.get(0).getPatient_name());
                    activity.prefsEditor.putString("LOGIN_NAME", "" + response.b.get(0).getPatient_name());
                    activity.prefsEditor.putString("AGE", "" + response.b.get(0).getAge());
                    activity.prefsEditor.putString("MOBILE", "" + response.b.get(0).getContact_number());
                    activity.prefsEditor.putString("YOUTUBE_LINK", "" + response.b.get(0).getVideoUrl());
                    activity.prefsEditor.putString("TITLE", "" + response.b.get(0).getTitle());
                    activity.prefsEditor.putString("ADDRESS", "" + response.b.get(0).getAddress());
                    activity.prefsEditor.putString("GENDER", "" + response.b.get(0).getGender());
                    activity.prefsEditor.putString("EMAIL", "" + response.b.get(0).getEmail());
                    activity.prefsEditor.commit();
                    Intent i4 = new Intent(activity.getBaseContext(), LandingActivity.class);
                    activity.startActivity(i4);
                    activity.finish();
                } else {
                    Toast.makeText(activity, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void b(b<ArrayList<PatientLoginMalaysia.Response>> call, Throwable t) {
        dialog.dismiss();
    }
}
