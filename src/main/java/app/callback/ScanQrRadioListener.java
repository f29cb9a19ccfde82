package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrRadioListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final RadioGroup radioGroup;
    public final View view;

    public ScanQrRadioListener(ScanCassetteQRCodeActivityNew activity, RadioGroup radioGroup, View view) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.radioId = radioGroup.getCheckedRadioButtonId();
        activity.radio = (RadioButton) view.findViewById(activity.radioId);
        if (activity.radio.getText().toString().equals("No") || activity.radio.getText().toString().equals("नहीं")) {
            activity.firstAnswer = "No";
            activity.secondAnswer = "No";

        } else {
            activity.firstAnswer = "Yes";
            activity.secondAnswer = "Yes";
        }
        dialog.dismiss();

    }

}
