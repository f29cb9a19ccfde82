/*
 * Confirm-button handler for the medical history choice dialog. When the activity has at least one
 * selected entry, it joins them with commas in iteration order into the activity's medical history
 * string and returns. Otherwise it toasts a request to choose, in Hindi when the language is "hi"
 * and in English for any other language.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class MedicalHistoryConfirmListener implements DialogInterface.OnClickListener {

    public final PatientSymptomsActivity activity;
    public final boolean[] $selectedMedicalHistory;
    public final List $symptomsList;

    public MedicalHistoryConfirmListener(PatientSymptomsActivity activity, boolean[] $selectedMedicalHistory, List $symptomsList) {
        this.activity = activity;
        this.$selectedMedicalHistory = $selectedMedicalHistory;
        this.$symptomsList = $symptomsList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Holds the toast duration used below, not a count.
        int $found = Toast.LENGTH_SHORT;
        String $msg;

        if (activity.selectedMedical.size() > 0) {
            for (int $i = 0; $i < $selectedMedicalHistory.length; $i++) {
                if ($selectedMedicalHistory[$i]) {
                    String $symp = (String) $symptomsList.get($i);
                }
            }
            StringBuilder $sb = new StringBuilder();
            String $sep = "";
            // The separator is empty before the first item, so two picks such as "Asthma" and
            // "Diabetes" become "Asthma,Diabetes" with no leading or trailing comma.
            for (String $symptom : activity.selectedMedical) {
                $sb.append($sep).append($symptom);
                $sep = ",";
            }
            activity.medicalHistory = $sb.toString();
            $msg = activity.medicalHistory;
            return;
        }
        if (activity.language.equals("hi")) {
            $msg = "कृपया आपको इस से पेहले कोई बीमारी थी क्या वो चुने ";
        } else {
            $msg =  "Please select medical history";
        }
        Toast.makeText(activity, $msg, $found).show();

    }
}
