/*
 * Loads symptoms for ScanCassetteQRCodeActivity and opens the symptoms dialog for key. After
 * clearing both lists, each item adds its display label to medicalItems (Hindi when language is
 * hi, English otherwise) and the English symptom to symptomLabels, so the two lists stay aligned
 * by index. Any failure closes the progress dialog, and a network failure is also logged.
 */
package app.callback;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;
import cydanex.mylab.coviself.model.GetSymptoms;

public class ScanSymptomsCallback implements Callback<ArrayList<GetSymptoms.Response>> {
    public final ScanCassetteQRCodeActivity activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanSymptomsCallback(ScanCassetteQRCodeActivity activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ArrayList<GetSymptoms.Response>> call, Response<ArrayList<GetSymptoms.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.isSuccessful()) {
                progressDialog.dismiss();
                return;
            }

            ScanCassetteQRCodeActivity a = activity;
            // Both lists are cleared before the loop, so a reply of 4 items leaves exactly 4
            // entries in each.
            a.symptomLabels.clear();
            a.medicalItems.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // Only hi is localized here; ms and every other code get the English text.
                if (a.language.equals("hi")) {
                    a.medicalItems.add(response.body().get(i).getSymptomsHindi());
                    a.symptomLabels.add(response.body().get(i).getSymptoms());
                } else {
                    a.medicalItems.add(response.body().get(i).getSymptoms());
                    a.symptomLabels.add(response.body().get(i).getSymptoms());
                }
            }

            // The dialog gets medicalItems, the displayed labels, while symptomLabels keeps the
            // English values at the same positions.
            ScanCassetteQRCodeActivity.showSymptomsDialog(a, a.medicalItems, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetSymptoms.Response>> call, Throwable t) {
        progressDialog.dismiss();
        // The throwable is passed to the error log under the class tag, so its stack trace is
        // kept.
        Log.e("ScanSymptomsCallback", "Failed to load symptoms", t);
    }

}
