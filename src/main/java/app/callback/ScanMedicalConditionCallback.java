/*
 * Loads the list of medical conditions for ScanCassetteQRCodeActivity, then opens its medical
 * dialog. Both activity lists are cleared and refilled in the order returned. symptomItems
 * receives the display text, Hindi when the language is "hi". medicalLabels receives the English
 * condition in either case, so index k of one matches index k of the other. The key given at
 * construction is passed unchanged to showMedicalDialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class ScanMedicalConditionCallback implements Callback<ArrayList<GetMedicalCondition.Response>> {
    public final ScanCassetteQRCodeActivity activity;
    public final ProgressDialog progressDialog;
    public final String key;

    public ScanMedicalConditionCallback(ScanCassetteQRCodeActivity activity, ProgressDialog progressDialog, String key) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ArrayList<GetMedicalCondition.Response>> call,
                  Response<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                // Cleared before filling so that a repeated request does not append a second copy
                // of each condition.
                activity.symptomItems.clear();
                activity.medicalLabels.clear();
                for (int k = 0; k < response.body().size(); k++) {
                    // Displayed text follows the language; the English label is always kept
                    if (activity.language.equals("hi")) {
                        activity.symptomItems.add(response.body().get(k).getMedicalConditionHindi());
                        activity.medicalLabels.add(response.body().get(k).getMedicalCondition());
                    } else {
                        activity.symptomItems.add(response.body().get(k).getMedicalCondition());
                        activity.medicalLabels.add(response.body().get(k).getMedicalCondition());
                    }

                }
                // Called even when the reply is an empty list, in which case the dialog gets no
                // items.
                ScanCassetteQRCodeActivity.showMedicalDialog(activity, activity.symptomItems, key);

            } else {
                // An unsuccessful status only closes the progress dialog, which was already
                // dismissed above, and no dialog opens.
                progressDialog.dismiss();
            }

        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onFailure(Call<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
