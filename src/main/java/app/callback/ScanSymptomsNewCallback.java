package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;
import cydanex.mylab.coviself.model.GetSymptoms;

public class ScanSymptomsNewCallback implements d<ArrayList<GetSymptoms.Response>> {
    public final ScanCassetteQRCodeActivityNew activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanSymptomsNewCallback(ScanCassetteQRCodeActivityNew activity, ProgressDialog progressDialog, String key) {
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

            ScanCassetteQRCodeActivityNew a = activity;
            a.symptomItems.clear();
            a.symptomLabels.clear();

            for (int i = 0; i < response.b.size(); i++) {
                if (a.language.equals("hi")) {
                    a.symptomLabels.add(response.b.get(i).getSymptomsHindi());
                    a.symptomItems.add(response.b.get(i).getSymptoms());
                } else if (a.language.equals("ms")) {
                    a.symptomLabels.add(response.b.get(i).getSymptomsMalay());
                    a.symptomItems.add(response.b.get(i).getSymptoms());
                } else {
                    a.symptomLabels.add(response.b.get(i).getSymptoms());
                    a.symptomItems.add(response.b.get(i).getSymptoms());
                }
            }

            ScanCassetteQRCodeActivityNew.showSymptomsDialog(a, a.symptomLabels, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<GetSymptoms.Response>> call, Throwable t) {

    }

}
