/*
 * On a dialog button click, joins the scan activity's selectedMedicalConditions with commas and
 * stores the result in medicalConditions, replacing any earlier value.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrSelectionConfirmListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final boolean[] checked;
    public final List items;

    public ScanQrSelectionConfirmListener(ScanCassetteQRCodeActivityNew activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < checked.length; i++) {
            boolean value = checked[i];
            if (value) {
                String currentItem = (String) this.items.get(i);
            }
        }
        // The first flag puts commas only between items: [Fever, Cough] becomes "Fever,Cough", a
        // single item gets no comma and an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (String item : activity.selectedMedicalConditions) {
            if (!first) {
                stringBuilder.append(",");
            }
            stringBuilder.append(item);
            first = false;
        }
        activity.medicalConditions = stringBuilder.toString();
        String str = activity.medicalConditions;
    }
}
