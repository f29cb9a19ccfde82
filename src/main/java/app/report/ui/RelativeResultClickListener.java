/*
 * Stores the tapped relative's ids, name, age and cassette code through the adapter's preferences
 * editor, commits them, and then opens the countdown result screen.
 */
package app.report.ui;

import android.content.Intent;
import android.view.View;

import cydanex.mylab.coviself.activity.CountDownResultActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

public class RelativeResultClickListener implements View.OnClickListener {
    public final RelativeAdapter adapter;
    public final GetRelativeData.Response response;

    public RelativeResultClickListener(RelativeAdapter adapter, GetRelativeData.Response response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Each value is concatenated with an empty string, so a null field is stored as the text
        // "null" and the key is not removed.
        adapter.editor.putString("ICMR_ID_NEW", response.getIcmr_id() + "");
        adapter.editor.putString("FULL_NAME", response.getPatient_name() + "");
        adapter.editor.putString("USER_AGE", response.getAge() + "");
        adapter.editor.putString("Patient_test_id_new", response.getPatient_test_id() + "");
        adapter.editor.putString("QR_CODE", response.cassetteid + "");
        // commit() writes synchronously, so the values are persisted before the next activity is
        // started.
        adapter.editor.commit();
        Intent intent = new Intent(adapter.activity, CountDownResultActivity.class);
        adapter.activity.startActivity(intent);
    }
}
