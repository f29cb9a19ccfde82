/*
 * Fills PatientSymptomsActivity's medical-condition lists from the server reply and then opens its
 * medical dialog. For each returned item it adds a label to vaccineTypeOptions in the app
 * language: Hindi for hi, Malay for ms, English otherwise. It also adds the English condition text
 * to medicalOptions. A non-success reply, an exception or a network failure only closes the
 * progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class PatientMedicalConditionCallback implements Callback<ArrayList<GetMedicalCondition.Response>> {
    public final PatientSymptomsActivity activity;
    public final ProgressDialog progressDialog;

    public PatientMedicalConditionCallback(PatientSymptomsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<GetMedicalCondition.Response>> call, Response<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.isSuccessful()) {
                progressDialog.dismiss();
                return;
            }

            // Clearing first means a repeated request replaces the displayed labels instead of
            // appending to them.
            activity.vaccineTypeOptions.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // language is read with equals, so it must be non-null. A null value throws,
                // ending in the catch block with the labels partly filled and no dialog shown.
                if (activity.language.equals("hi")) {
                    activity.vaccineTypeOptions.add(response.body().get(i).getMedicalConditionHindi());
                    activity.medicalOptions.add(response.body().get(i).getMedicalCondition());
                } else if (activity.language.equals("ms")) {
                    activity.vaccineTypeOptions.add(response.body().get(i).getMedicalConditionMalay());
                    activity.medicalOptions.add(response.body().get(i).getMedicalCondition());
                } else {
                    activity.vaccineTypeOptions.add(response.body().get(i).getMedicalCondition());
                    activity.medicalOptions.add(response.body().get(i).getMedicalCondition());
                }
            }

            // The dialog receives the localized labels, while the English text for each item went
            // to medicalOptions.
            PatientSymptomsActivity.showMedicalDialog(activity, activity.vaccineTypeOptions);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }

}
