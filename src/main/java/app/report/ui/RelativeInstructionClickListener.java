/*
 * Opens the instruction screen for one relative's test row. It sends retest as "No", the test id,
 * the getIcmr_id and patient id values as strings, and the row object as extras.
 */
package app.report.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cydanex.mylab.coviself.activity.InstructionActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

public class RelativeInstructionClickListener implements View.OnClickListener {
    public final RelativeAdapter adapter;
    public final GetRelativeData.Response response;
    /**
     * Row index into adapter.responses. Every extra except the test id is read through it, so it
     * must still match the row held in response when the click happens.
     */
    public final int position;

    public RelativeInstructionClickListener(RelativeAdapter adapter,
                                     GetRelativeData.Response response, int position) {
        this.adapter = adapter;
        this.response = response;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(adapter.activity, InstructionActivity.class);
            i.putExtra("IS_RETEST", "No");
            i.putExtra("PATIENT_TEST_ID", response.getPatient_test_id());
            i.putExtra("ICMR_ID", adapter.responses.get(position).getIcmr_id() + "");
            i.putExtra("PATEINT_ID_INTENT", adapter.responses.get(position).getPatient_id() + "");
            i.putExtra("USER_ROW", adapter.responses.get(position));
            adapter.activity.startActivity(i);
        } catch (Exception e) {
            // Unlike the self-test listener, a failure here is both logged and shown to the user
            // as a short toast.
            Log.e("RelativeInstruction", "Could not open instructions", e);
            Toast.makeText(adapter.activity, "Could not open instructions", Toast.LENGTH_SHORT).show();
        }
    }
}
