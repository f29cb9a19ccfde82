package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrRadioDialogListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final RadioGroup radioGroup, radioGroup2;
    public final View view;

    public ScanQrRadioDialogListener(ScanCassetteQRCodeActivityNew activity, RadioGroup radioGroup, View view, RadioGroup radioGroup2) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
        this.radioGroup2 = radioGroup2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.firstRadioId = radioGroup.getCheckedRadioButtonId();
        activity.firstRadio = (RadioButton) view.findViewById(activity.firstRadioId);
        activity.secondRadioId = radioGroup2.getCheckedRadioButtonId();
        activity.secondRadio = (RadioButton) view.findViewById(activity.secondRadioId);
        if (activity.firstRadio.getText().toString().equals("No") || activity.firstRadio.getText().toString().equals("नहीं")) {
            activity.firstAnswer = "No ";

        } else {
            activity.firstAnswer = "Yes";
        }

        if (activity.secondRadio.getText().toString().equals("No") || activity.secondRadio.getText().toString().equals("नहीं")) {
            activity.secondAnswer = "No";

        } else {
            activity.secondAnswer = "Yes";
        }


    }

}
