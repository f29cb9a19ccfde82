/*
 * Confirm handler for the scan screen's multi-choice dialog. It joins the activity's
 * medicalOptions into a comma-separated medicalChoice string.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class ScanMultiChoiceSaveListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivity activity;
    public final boolean[] checked;
    public final List items;

    public ScanMultiChoiceSaveListener(ScanCassetteQRCodeActivity activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String item = "";
        for (int j = 0; j < checked.length; j++) {
            // Current item is selected if true
            if (checked[j]) {
                item = (String) items.get(j);
            }
        }

        StringBuilder sb = new StringBuilder();
        String delim = "";
        // Joined in the order the items were ticked, without spaces. Ticking "A" then "B" gives
        // "A,B". No selection gives an empty string, which overwrites any earlier choice.
        for (String s : activity.medicalOptions) {
            sb.append(delim).append(s);
            delim = ",";
        }
        activity.medicalChoice = sb.toString();
        String textview = activity.medicalChoice;
    }
}
