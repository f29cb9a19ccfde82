package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class ScanMedicalConditionCallback implements d<ArrayList<GetMedicalCondition.Response>> {
    public final ScanCassetteQRCodeActivity activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanMedicalConditionCallback(ScanCassetteQRCodeActivity activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void a(b<ArrayList<GetMedicalCondition.Response>> call,
                  n<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.b()) {
                activity.symptomItems.clear();
                for (int k = 0; k < response.b.size(); k++) {
                    // Displayed text follows the language; the English label is always kept
                    if (activity.language.equals("hi")) {
                        activity.symptomItems.add(response.b.get(k).getMedicalConditionHindi());
                        activity.medicalLabels.add(response.b.get(k).getMedicalCondition());
                    } else {
                        activity.symptomItems.add(response.b.get(k).getMedicalCondition());
                        activity.medicalLabels.add(response.b.get(k).getMedicalCondition());
                    }

                }
                ScanCassetteQRCodeActivity.showMedicalConditionDialog(activity, activity.symptomItems, key);

            } else {
                progressDialog.dismiss();
            }

        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void b(b<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
    }
}
