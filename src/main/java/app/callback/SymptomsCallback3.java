/*
 * Loads the symptom options for ActivityNewRegistration and opens its symptoms dialog. Both
 * symptomOptions and symptomsArrayAnswer are cleared first. Each row then adds its Hindi text when
 * language is "hi", or its default text otherwise, to symptomsArrayAnswer, and its default text to
 * symptomOptions, so the two lists line up by index. Failures only dismiss the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;
import cydanex.mylab.coviself.model.GetSymptoms;

public class SymptomsCallback3 implements Callback<ArrayList<GetSymptoms.Response>> {
    public final ActivityNewRegistration activity;
    public final ProgressDialog dialog;

    public SymptomsCallback3(ActivityNewRegistration activityNewRegistration, ProgressDialog progressDialog) {
        activity = activityNewRegistration;
        dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ArrayList<GetSymptoms.Response>> call, Throwable t) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetSymptoms.Response>> call, Response<ArrayList<GetSymptoms.Response>> response) {
        try {
            dialog.dismiss();
            if (response.isSuccessful()) {
                activity.symptomOptions.clear();
                activity.symptomsArrayAnswer.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    if (activity.language.equals("hi")) {
                        // Example: with language "hi" and two rows, symptomsArrayAnswer gets the
                        // two Hindi labels and symptomOptions the two default texts, at positions
                        // 0 and 1 in both lists.
                        activity.symptomsArrayAnswer.add(response.body().get(i).getSymptomsHindi());
                        activity.symptomOptions.add(response.body().get(i).getSymptoms());
                    } else {
                        activity.symptomsArrayAnswer.add(response.body().get(i).getSymptoms());
                        activity.symptomOptions.add(response.body().get(i).getSymptoms());
                    }
                }
                // The dialog shows the display labels; a chosen position maps to the default text
                // at the same index in symptomOptions.
                activity.showSymptomsDialog(activity, activity.symptomsArrayAnswer);
            } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Exceptions, such as a null body or a null language, end here with no message to the
            // user.
            dialog.dismiss();
        }
    }
}
