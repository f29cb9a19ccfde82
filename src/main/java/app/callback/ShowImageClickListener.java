/*
 * Click listener that opens Showimageactivity with the extra SOUND set to "1", then finishes
 * CountDownResultActivity so back navigation does not return to it.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import cydanex.mylab.coviself.activity.CountDownResultActivity;
import cydanex.mylab.coviself.activity.Showimageactivity;

public class ShowImageClickListener implements View.OnClickListener {
    public final CountDownResultActivity activity;

    public ShowImageClickListener(CountDownResultActivity countDownResultActivity) {
        activity = countDownResultActivity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, Showimageactivity.class);
        i.putExtra("SOUND", "1");
        activity.startActivity(i);
        activity.finish();
    }
}
