package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivitySymptoms;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class SymptomsMedicalCallback implements d<ArrayList<GetMedicalCondition.Response>> {
    public final ActivitySymptoms symptomsActivity;
    public final ProgressDialog progressDialog;
    public final String key;

    public SymptomsMedicalCallback(ActivitySymptoms activitySymptoms, ProgressDialog progressDialog, String key) {
        this.symptomsActivity = activitySymptoms;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void a(b<ArrayList<GetMedicalCondition.Response>> call, n<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.b()) {
                progressDialog.dismiss();
                return;
            }

            ActivitySymptoms a = symptomsActivity;
            a.medicalConditions.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (a.language.equals("hi")) {
                    a.medicalConditions.add(response.b.get(i).getMedicalConditionHindi());
                    a.symptomOptions.add(response.b.get(i).getMedicalCondition());
                } else {
                    a.medicalConditions.add(response.b.get(i).getMedicalCondition());
                    a.symptomOptions.add(response.b.get(i).getMedicalCondition());
                }
            }

            ActivitySymptoms.showSymptomsDialog(a, a.medicalConditions, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {

    }

}
