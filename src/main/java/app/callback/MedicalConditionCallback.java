/*
 * Loads the medical-condition options for ActivityNewRegistration and opens its medical history
 * dialog. Each row adds a display label to medicalArrayAnswer, the Hindi text when language is
 * "hi" and the default text otherwise, and always adds the default text to medicalOptions. Network
 * failures, non-2xx responses and exceptions only dismiss the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;
import cydanex.mylab.coviself.model.GetMedicalCondition;

public class MedicalConditionCallback implements Callback<ArrayList<GetMedicalCondition.Response>> {
    public final ActivityNewRegistration activity;
    public final ProgressDialog dialog;

    public MedicalConditionCallback(ActivityNewRegistration activityNewRegistration, ProgressDialog progressDialog) {
        activity = activityNewRegistration;
        dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ArrayList<GetMedicalCondition.Response>> call, Throwable t) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetMedicalCondition.Response>> call, Response<ArrayList<GetMedicalCondition.Response>> response) {
        try {
            dialog.dismiss();
            if (response.isSuccessful()) {
                // medicalArrayAnswer is emptied before it is filled; medicalOptions is not cleared
                // here and only has rows appended.
                activity.medicalArrayAnswer.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    if (activity.language.equals("hi")) {
                        activity.medicalArrayAnswer.add(response.body().get(i).getMedicalConditionHindi());
                        activity.medicalOptions.add(response.body().get(i).getMedicalCondition());
                    } else {
                        activity.medicalArrayAnswer.add(response.body().get(i).getMedicalCondition());
                        activity.medicalOptions.add(response.body().get(i).getMedicalCondition());
                    }
                }
                // The dialog receives the display labels, so Hindi users see Hindi text while
                // medicalOptions holds the default texts.
                activity.showMedicalHistoryDialog(activity, activity.medicalArrayAnswer);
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
