package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.InsertPatientDetailsRegister;

public class AccountRegisterCallback implements d<ArrayList<InsertPatientDetailsRegister.Response>> {
    public final ActivityNewAccount activity;
    public final ProgressDialog progressDialog;

    public AccountRegisterCallback(ActivityNewAccount activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b<ArrayList<InsertPatientDetailsRegister.Response>> call,
                  n<ArrayList<InsertPatientDetailsRegister.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.b()) {
                Log.wtf("msg ", "" + response.b.get(0).getRetu_Message());
                if (response.b.get(0).getRetu_Value() > 0) {
                    activity.unusedLabel  = "" + response.b.get(0).getRetu_Value();
                    activity.preferencesEditor.putString("ISVALID", "1");
                    activity.preferencesEditor.putString("NAME", activity.edt_name.getText().toString());
                    activity.preferencesEditor.putString("AGE", activity.edi_age.getText().toString());
                    activity.preferencesEditor.putString("SSN","" + activity.edt_so.getText().toString());
                    activity.preferencesEditor.putString("IS_NEW_TEST", "No");
                    activity.preferencesEditor.commit();
                    if (activity.isParent.equalsIgnoreCase("parent")) {
                        activity.relativeRequest.setPatient_id(response.b.get(0).getRetu_Value());
                        activity.relativeRequest.setIcmr_id("0");
                        activity.preferencesEditor.putString("PATEINT_ID", "" + response.b.get(0).getRetu_Value());
                        Intent i = new Intent(activity, LoginActivity.class);
                        i.putExtra("IS_RETEST", "Yes");
                        i.putExtra("ICMR_ID", "0");
                        activity.preferencesEditor.putString("MOBILE", "" + activity.edt_mobile_no.getText().toString());
                        activity.preferencesEditor.putString("password", "" + activity.edt_password.getText().toString());
                        i.putExtra("PATEINT_ID_INTENT", "" + response.b.get(0).getRetu_Value());
                        activity.startActivity(i);
                    } else {
                        Intent i = new Intent(activity, HomeActivity.class);
                        i.putExtra("NEW_TEST", "1");
                        activity.startActivity(i);
                        activity.finish();
                    }
                    if (!activity.aadharImagePath.isEmpty() && !activity.edt_so.getText().toString().isEmpty()) {
                        ActivityNewAccount.uploadAadharToS3(activity, activity.unusedLabel);
                    }

                } else {
                    Toast.makeText(activity, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<InsertPatientDetailsRegister.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
