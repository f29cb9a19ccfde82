package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;
import cydanex.mylab.coviself.model.GetSymptoms;

public class ScanSymptomsCallback implements d<ArrayList<GetSymptoms.Response>> {
    public final ScanCassetteQRCodeActivity activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanSymptomsCallback(ScanCassetteQRCodeActivity activity, ProgressDialog progressDialog, String key) {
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

            ScanCassetteQRCodeActivity a = activity;
            a.symptomLabels.clear();
            a.medicalItems.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (a.language.equals("hi")) {
                    a.medicalItems.add(response.b.get(i).getSymptomsHindi());
                    a.symptomLabels.add(response.b.get(i).getSymptoms());
                } else {
                    a.medicalItems.add(response.b.get(i).getSymptoms());
                    a.symptomLabels.add(response.b.get(i).getSymptoms());
                }
            }

            ScanCassetteQRCodeActivity.showSymptomsDialog(a, a.medicalItems, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<GetSymptoms.Response>> call, Throwable t) {

    }

}
