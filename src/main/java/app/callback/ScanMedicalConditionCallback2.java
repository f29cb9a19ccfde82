package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class ScanMedicalConditionCallback2 implements d<ArrayList<GetMedicalCondition.Response>> {
    public final ScanCassetteQRCodeActivityNew activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanMedicalConditionCallback2(ScanCassetteQRCodeActivityNew activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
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

            ScanCassetteQRCodeActivityNew a = activity;
            a.medicalLabels.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (a.language.equals("hi")) {
                    a.medicalLabels.add(response.b.get(i).getMedicalConditionHindi());
                    a.medicalItems.add(response.b.get(i).getMedicalCondition());
                } else if (a.language.equals("ms")) {
                    a.medicalLabels.add(response.b.get(i).getMedicalConditionMalay());
                    a.medicalItems.add(response.b.get(i).getMedicalCondition());
                } else {
                    a.medicalLabels.add(response.b.get(i).getMedicalCondition());
                    a.medicalItems.add(response.b.get(i).getMedicalCondition());
                }
            }

            ScanCassetteQRCodeActivityNew.showMedicalDialog(a, a.medicalLabels, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void b(b<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {

    }

}
