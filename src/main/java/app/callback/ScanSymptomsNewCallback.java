/*
 * Loads symptoms for ScanCassetteQRCodeActivityNew and shows them in a dialog for key. Both lists
 * are cleared. Each item then adds a localized label to secondReservedList (Hindi for hi, Malay
 * for ms, English otherwise) and the English symptom to symptomCodes, so the two lists share
 * indexes. A non-success reply, an exception or a network failure only dismisses the progress
 * dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;
import cydanex.mylab.coviself.model.GetSymptoms;

public class ScanSymptomsNewCallback implements Callback<ArrayList<GetSymptoms.Response>> {
    public final ScanCassetteQRCodeActivityNew activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanSymptomsNewCallback(ScanCassetteQRCodeActivityNew activity, ProgressDialog progressDialog, String key) {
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

            ScanCassetteQRCodeActivityNew a = activity;
            // Clearing both lists before the loop keeps their lengths equal to the reply size: 5
            // items yield 5 entries in each.
            a.symptomCodes.clear();
            a.secondReservedList.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // language must not be null. equals on null throws, and the catch then leaves the
                // lists partly filled with no dialog shown.
                if (a.language.equals("hi")) {
                    a.secondReservedList.add(response.body().get(i).getSymptomsHindi());
                    a.symptomCodes.add(response.body().get(i).getSymptoms());
                } else if (a.language.equals("ms")) {
                    a.secondReservedList.add(response.body().get(i).getSymptomsMalay());
                    a.symptomCodes.add(response.body().get(i).getSymptoms());
                } else {
                    a.secondReservedList.add(response.body().get(i).getSymptoms());
                    a.symptomCodes.add(response.body().get(i).getSymptoms());
                }
            }

            // The localized labels and key go to the dialog. symptomCodes holds the matching
            // English text at the same indexes.
            ScanCassetteQRCodeActivityNew.showSymptomsDialog(a, a.secondReservedList, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetSymptoms.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }

}
