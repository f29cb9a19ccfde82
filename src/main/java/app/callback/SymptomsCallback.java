/*
 * Loads symptoms for ActivitySymptoms and opens its medical dialog for key. Both lists are
 * cleared. Each item then adds its display label to choicesB (Hindi when language is hi, English
 * otherwise) and the English symptom to medicalOptions, keeping positions aligned. A non-success
 * reply, an exception or a network failure only closes the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivitySymptoms;
import cydanex.mylab.coviself.model.GetSymptoms;

public class SymptomsCallback implements Callback<ArrayList<GetSymptoms.Response>> {
    public final ActivitySymptoms activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public SymptomsCallback(ActivitySymptoms activity, ProgressDialog progressDialog, String key) {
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

            ActivitySymptoms a = activity;
            a.medicalOptions.clear();
            a.choicesB.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // Only hi is localized; ms and any other code show English.
                if (a.language.equals("hi")) {
                    a.choicesB.add(response.body().get(i).getSymptomsHindi());
                    a.medicalOptions.add(response.body().get(i).getSymptoms());
                } else {
                    a.choicesB.add(response.body().get(i).getSymptoms());
                    a.medicalOptions.add(response.body().get(i).getSymptoms());
                }
            }

            // The symptom labels in choicesB are passed to showMedicalDialog together with key.
            ActivitySymptoms.showMedicalDialog(a, a.choicesB, key);

        } catch (Exception ignored) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetSymptoms.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }

}
