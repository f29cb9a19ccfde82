/*
 * Loads medical conditions for ScanCassetteQRCodeActivityNew and shows them in a dialog tied to
 * key. Both activity lists are cleared. Each returned item then adds a label in the app language
 * to reservedList and the English condition to medicalConditionCodes, so index i in one list
 * matches index i in the other. A non-success reply, an exception or a network failure only closes
 * the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class ScanMedicalConditionCallback2 implements Callback<ArrayList<GetMedicalCondition.Response>> {
    public final ScanCassetteQRCodeActivityNew activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanMedicalConditionCallback2(ScanCassetteQRCodeActivityNew activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ArrayList<GetMedicalCondition.Response>> call, Response<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            // The dialog is closed first, so the spinner is gone on every path, including the
            // early return below.
            progressDialog.dismiss();

            if (!response.isSuccessful()) {
                progressDialog.dismiss();
                return;
            }

            ScanCassetteQRCodeActivityNew a = activity;
            a.reservedList.clear();
            a.medicalConditionCodes.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // Example: with language ms, an item's Malay text goes to reservedList while
                // medicalConditionCodes gets its English text. Any code other than hi or ms uses
                // English for both lists.
                if (a.language.equals("hi")) {
                    a.reservedList.add(response.body().get(i).getMedicalConditionHindi());
                    a.medicalConditionCodes.add(response.body().get(i).getMedicalCondition());
                } else if (a.language.equals("ms")) {
                    a.reservedList.add(response.body().get(i).getMedicalConditionMalay());
                    a.medicalConditionCodes.add(response.body().get(i).getMedicalCondition());
                } else {
                    a.reservedList.add(response.body().get(i).getMedicalCondition());
                    a.medicalConditionCodes.add(response.body().get(i).getMedicalCondition());
                }
            }

            // key is passed through unchanged; this callback never reads it.
            ScanCassetteQRCodeActivityNew.showMedicalDialog(a, a.reservedList, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void onFailure(Call<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }

}
