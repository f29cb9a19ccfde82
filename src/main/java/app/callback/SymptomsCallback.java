package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivitySymptoms;
import cydanex.mylab.coviself.model.GetSymptoms;

public class SymptomsCallback implements d<ArrayList<GetSymptoms.Response>> {
    public final ActivitySymptoms activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public SymptomsCallback(ActivitySymptoms activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void a(b<ArrayList<GetSymptoms.Response>> call, n<ArrayList<GetSymptoms.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.b()) {
                progressDialog.dismiss();
                return;
            }

            ActivitySymptoms a = activity;
            a.medicalOptions.clear();
            a.symptomNames.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (a.language.equals("hi")) {
                    a.symptomNames.add(response.b.get(i).getSymptomsHindi());
                    a.medicalOptions.add(response.b.get(i).getSymptoms());
                } else {
                    a.symptomNames.add(response.b.get(i).getSymptoms());
                    a.medicalOptions.add(response.b.get(i).getSymptoms());
                }
            }

            ActivitySymptoms.showMedicalDialog(a, a.symptomNames, key);

        } catch (Exception ignored) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<GetSymptoms.Response>> call, Throwable t) {

    }

}
