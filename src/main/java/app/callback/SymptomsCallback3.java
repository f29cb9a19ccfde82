package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;
import cydanex.mylab.coviself.model.GetSymptoms;

/**
 * Fetches symptoms and opens the symptom dialog with the labels to display.
 */
public class SymptomsCallback3 implements d<ArrayList<GetSymptoms.Response>> {
    public final ActivityNewRegistration activity;
    public final ProgressDialog dialog;

    public SymptomsCallback3(ActivityNewRegistration activityNewRegistration, ProgressDialog progressDialog) {
        activity = activityNewRegistration;
        dialog = progressDialog;
    }

    @Override
    public void b(b<ArrayList<GetSymptoms.Response>> call, Throwable t) { }

    @Override
    public void a(b<ArrayList<GetSymptoms.Response>> call, n<ArrayList<GetSymptoms.Response>> response) {
        try {
            dialog.dismiss();
            if (response.b()) {
                // Both lists are cleared together so they stay the same length and index-aligned.
                activity.symptomOptions.clear();
                activity.symptomDisplayOptions.clear();
                for (int i = 0; i < response.b.size(); i++) {
                    // Hindi labels are displayed when language is "hi", while symptomOptions
                    // always keeps getSymptoms(). A chosen display index therefore maps to the
                    // same index in symptomOptions.
                    if (activity.language.equals("hi")) {
                        activity.symptomDisplayOptions.add(response.b.get(i).getSymptomsHindi());
                        activity.symptomOptions.add(response.b.get(i).getSymptoms());
                    } else {
                        activity.symptomDisplayOptions.add(response.b.get(i).getSymptoms());
                        activity.symptomOptions.add(response.b.get(i).getSymptoms());
                    }
                }
                activity.showSymptomsDialog(activity, activity.symptomDisplayOptions);
            } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
