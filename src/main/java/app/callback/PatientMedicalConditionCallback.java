package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class PatientMedicalConditionCallback implements d<ArrayList<GetMedicalCondition.Response>> {
    public final PatientSymptomsActivity activity;
    public final ProgressDialog progressDialog;

    public PatientMedicalConditionCallback(PatientSymptomsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b<ArrayList<GetMedicalCondition.Response>> call, n<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.b()) {
                progressDialog.dismiss();
                return;
            }

            activity.vaccineTypeOptions.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (activity.language.equals("hi")) {
                    activity.vaccineTypeOptions.add(response.b.get(i).getMedicalConditionHindi());
                    activity.medicalOptions.add(response.b.get(i).getMedicalCondition());
                } else if (activity.language.equals("ms")) {
                    activity.vaccineTypeOptions.add(response.b.get(i).getMedicalConditionMalay());
                    activity.medicalOptions.add(response.b.get(i).getMedicalCondition());
                } else {
                    activity.vaccineTypeOptions.add(response.b.get(i).getMedicalCondition());
                    activity.medicalOptions.add(response.b.get(i).getMedicalCondition());
                }
            }

            PatientSymptomsActivity.showMedicalDialog(activity, activity.vaccineTypeOptions);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {

    }

}
