/*
 * Reacts to the server's count of in-progress tests for LandingActivity. When the first entry
 * reports a count above zero, the steps text view is restyled with Hindi or English text,
 * depending on the activity's language, and made clickable to open ReportActivity. If in addition
 * the cancel-popup flag is zero, the pending-test dialog is shown. Errors and network failures are
 * swallowed, leaving the landing screen unchanged.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetInprogressTestCounts;

public class LandingTestCountCallback implements Callback<ArrayList<GetInprogressTestCounts.Response>> {
    public final LandingActivity activity;

    @Override
    public void onResponse(Call<ArrayList<GetInprogressTestCounts.Response>> call, Response<ArrayList<GetInprogressTestCounts.Response>> response) {
        try {
            if (response.isSuccessful()) {
                response.body().get(0).getInprogressTestCounts();
                // Only the first list entry is consulted; an empty or null body throws and is
                // absorbed by the catch block, so nothing changes on screen.
                if (response.body().get(0).getInprogressTestCounts() > 0) {
                    // Any language other than "hi" gets the English text; both branches apply the
                    // same black colour, 14 sp size and bold face.
                    if (activity.language.equals("hi")) {
                        activity.stepsTextView.setTextColor(activity.getResources().getColor(R.color.black));
                        activity.stepsTextView.setText("यदि आपकी पिछली टेस्ट अधूरी रेह गई है, तो टेस्ट पूरा करने के लिए यहां क्लिक करें");
                        activity.stepsTextView.setTextSize(14);
                        activity.stepsTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        activity.stepsTextView.setTextColor(activity.getResources().getColor(R.color.black));
                        activity.stepsTextView.setText("If you have any pending tests, click here to complete the test.");
                        activity.stepsTextView.setTextSize(14);
                        activity.stepsTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The click opens ReportActivity with IS_PARENT set to "relative".
                    activity.stepsTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(activity.getBaseContext(), ReportActivity.class);
                            i.putExtra("IS_PARENT", "relative");
                            activity.startActivity(i);
                        }
                    });
                }

                response.body().get(0).getInprogressTestCounts();
                response.body().get(0).getIsCancelPoppup();
                // Show the pending-test popup unless the user has already cancelled it
                if (response.body().get(0).getInprogressTestCounts() > 0 && response.body().get(0).getIsCancelPoppup() == 0) {
                    LandingActivity.showPendingLogDialog(activity);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The activity is kept so the response handler can reach its views, resources and language.
     */
    public LandingTestCountCallback(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ArrayList<GetInprogressTestCounts.Response>> call, Throwable t) {
        t.getMessage();
    }
}
