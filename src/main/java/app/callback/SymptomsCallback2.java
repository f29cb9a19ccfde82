/*
 * Handles the symptom list reply for PatientSymptomsActivity: it closes the progress dialog, fills
 * two parallel lists from the response and opens the symptom dialog through
 * PatientSymptomsActivity.showSymptomsDialog with the display list. cassetteOptions holds the text
 * in the activity's language and symptomOptions the English text, row for row. Non-success
 * responses, exceptions and network failures only close the dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;
import cydanex.mylab.coviself.model.GetSymptoms;

public class SymptomsCallback2 implements Callback<ArrayList<GetSymptoms.Response>> {
    public final PatientSymptomsActivity activity;
    public final ProgressDialog dialog;

    public SymptomsCallback2(PatientSymptomsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<GetSymptoms.Response>> call, Response<ArrayList<GetSymptoms.Response>> result) {
         try{
            dialog.dismiss();
            if (result.isSuccessful()) {
            // Both lists are cleared together so that index i in each refers to the same response
            // row, and the two lists stay the same length.
            activity.symptomOptions.clear();
            activity.cassetteOptions.clear();
            // displayed text follows the language, the stored value is always the English one
            for (int i = 0; i < result.body().size(); i++) {
                if (activity.language.equals("hi")) {
                    activity.cassetteOptions.add(result.body().get(i).getSymptomsHindi());
                    activity.symptomOptions.add(result.body().get(i).getSymptoms());
                }
                else if (activity.language.equals("ms")) {
                    activity.cassetteOptions.add(result.body().get(i).getSymptomsMalay());
                    activity.symptomOptions.add(result.body().get(i).getSymptoms());
                }
                else {

                    activity.cassetteOptions.add(result.body().get(i).getSymptoms());
                    activity.symptomOptions.add(result.body().get(i).getSymptoms());
                }
            }



            // The dialog gets cassetteOptions, the language-specific labels, while symptomOptions
            // keeps the English text at the matching positions.
            PatientSymptomsActivity.showSymptomsDialog(activity, activity.cassetteOptions);
        } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetSymptoms.Response>> call, Throwable t) {
        dialog.dismiss();
    }
}
