/*
 * Confirm handler for the medical-history choice dialog on ActivityNewRegistration. It joins the
 * activity's selectedMedicalOptions into one comma-separated string stored in
 * underlyingMedicalCondition. When nothing is selected, it shows a toast in Hindi or English
 * instead.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class RegistrationMedicalHistoryListener implements DialogInterface.OnClickListener {
    public final ActivityNewRegistration activity;
    public final boolean[] checked;
    public final List items;

    public RegistrationMedicalHistoryListener(ActivityNewRegistration activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no selection, the previous underlyingMedicalCondition value is left as it was.
        if (activity.selectedMedicalOptions.size() > 0) {
            String item = "";
            for (int j = 0; j < checked.length; j++) {
                if (checked[j]) {
                    item = (String) items.get(j);
                }
            }
            // Join the selected options as a comma-separated list
            StringBuilder sb = new StringBuilder();
            String delim = "";
            // The join follows the order of selectedMedicalOptions, not the checked array. Ticking
            // "A" then "B" gives "A,B" with no spaces, and a single option gives just that option.
            for (String s : activity.selectedMedicalOptions) {
                sb.append(delim).append(s);
                delim = ",";
            }
            activity.underlyingMedicalCondition = sb.toString();
            String textview = activity.underlyingMedicalCondition;
        } else {
            if (activity.language.equals("hi")) {
                Toast.makeText(activity, "कृपया आपको इस से पेहले कोई बीमारी थी क्या वो चुने ", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(activity, "Please select medical history", Toast.LENGTH_SHORT).show();

            }

        }
    }
}
