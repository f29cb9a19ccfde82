package app.callback;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ThanksActivity;
import cydanex.mylab.coviself.model.UpdateSelfDeclarePositive;

/**
 * Marks the cassette's row in patient_details as self-declared positive.
 */
public class SelfDeclareCallback implements d<ArrayList<UpdateSelfDeclarePositive.Response>> {
    public final ThanksActivity activity;

    public SelfDeclareCallback(ThanksActivity thanksActivity) {
        activity = thanksActivity;
    }

    @Override
    public void b(b<ArrayList<UpdateSelfDeclarePositive.Response>> call, Throwable t) {
        activity.showSubmitDialog();
    }

    @Override
    public void a(b<ArrayList<UpdateSelfDeclarePositive.Response>> call, n<ArrayList<UpdateSelfDeclarePositive.Response>> response) {
        try {
            // The local flag is set only when response.b() is true. Every other path, including an
            // exception, shows the submit dialog instead.
            if (response.b()) {
                // The cassette id is bound as a parameter and matched against patient_card_id.
                activity.database.execSQL("update patient_details set updateSelfDeclarePositive = 'Y' where patient_card_id = ?",
                        new Object[]{activity.patientRequest.getCassetteid()});
                (response.b.size() > 0 ? response.b.get(0) : response.b.get(0)).getRetu_Message();
            } else {
                activity.showSubmitDialog();
            }
        } catch (Exception e) {
            activity.showSubmitDialog();
            e.getMessage();
        }
    }

}
