/*
 * Loads medical conditions for ActivitySymptoms and opens showSymptomsDialog with them for key.
 * After clearing both lists, each item adds a display label to choicesC (Hindi for hi, English
 * otherwise) and the English condition to symptomOptions at the same index. A non-success reply or
 * an exception only closes the progress dialog; a network failure also prints the stack trace.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivitySymptoms;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class SymptomsMedicalCallback implements Callback<ArrayList<GetMedicalCondition.Response>> {
    public final ActivitySymptoms symptomsActivity;
    public final ProgressDialog progressDialog;
    public final String key;

    public SymptomsMedicalCallback(ActivitySymptoms activitySymptoms, ProgressDialog progressDialog, String key) {
        this.symptomsActivity = activitySymptoms;
        this.progressDialog = progressDialog;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ArrayList<GetMedicalCondition.Response>> call, Response<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            progressDialog.dismiss();

            if (!response.isSuccessful()) {
                progressDialog.dismiss();
                return;
            }

            ActivitySymptoms a = symptomsActivity;
            // Both lists are emptied first, so a reply of 6 items leaves exactly 6 entries in
            // each.
            a.choicesC.clear();
            a.symptomOptions.clear();

            for (int i = 0; i < response.body().size(); i++) {
                // Only hi gets translated text; every other language code, ms included, shows
                // English.
                if (a.language.equals("hi")) {
                    a.choicesC.add(response.body().get(i).getMedicalConditionHindi());
                    a.symptomOptions.add(response.body().get(i).getMedicalCondition());
                } else {
                    a.choicesC.add(response.body().get(i).getMedicalCondition());
                    a.symptomOptions.add(response.body().get(i).getMedicalCondition());
                }
            }

            // The condition labels in choicesC are passed to showSymptomsDialog together with key.
            ActivitySymptoms.showSymptomsDialog(a, a.choicesC, key);

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
        progressDialog.dismiss();
        t.printStackTrace();
    }

}
