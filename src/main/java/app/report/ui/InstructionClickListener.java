/*
 * Opens the instruction screen for one self-test row. It sends retest as "No", the row's patient
 * id twice (once as returned, once as a string) and the whole row object as extras.
 */
package app.report.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cydanex.mylab.coviself.activity.InstructionActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class InstructionClickListener implements View.OnClickListener {
    public final ReportsAdapter adapter;
    public final GetSelfDataMalaysia.Response response;
    /**
     * Index into adapter.responses; every extra after the first two is read through it, so it must
     * still point at the same row as response when the click happens.
     */
    public final int position;

    public InstructionClickListener(ReportsAdapter adapter, GetSelfDataMalaysia.Response response, int position) {
        this.adapter = adapter;
        this.response = response;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(adapter.activity, InstructionActivity.class);
            i.putExtra("IS_RETEST", "No");
            i.putExtra("PATIENT_TEST_ID", response.getPatient_id());
            i.putExtra("PATEINT_ID_INTENT", adapter.responses.get(position).getPatient_id() + "");
            i.putExtra("USER_ROW", adapter.responses.get(position));
            adapter.activity.startActivity(i);
        } catch (Exception e) {
            // Failures are only logged, so a tap that fails shows nothing to the user.
            Log.e("InstructionClickListener", "Could not open InstructionActivity", e);
        }
    }
}
