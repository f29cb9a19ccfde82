/*
 * Drives MainActivity under Robolectric through its single fragment container. The page helper
 * drains the main looper so that pending fragment transactions commit, then returns whatever
 * fragment sits in frame_container. One test clicks forward from FragmentOne to FragmentSeven and
 * expects the last click to start CountDownResultActivity. The other checks that back first pops a
 * page. Only on the first page does back raise a cancel dialog, where No keeps the activity and
 * Yes restarts LandingActivity in a cleared task and finishes.
 */
package cydanex.mylab.coviself.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.fragment.FragmentFive;
import cydanex.mylab.coviself.fragment.FragmentFour;
import cydanex.mylab.coviself.fragment.FragmentOne;
import cydanex.mylab.coviself.fragment.FragmentSeven;
import cydanex.mylab.coviself.fragment.FragmentSix;
import cydanex.mylab.coviself.fragment.FragmentThree;
import cydanex.mylab.coviself.fragment.FragmentTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the Android framework, so activities, fragments and dialogs run
 * inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling first matters because a fragment replacement posted by a click is only committed once
     * the main looper runs; without it the lookup could return the previous page.
     */
    private static Fragment page(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void walksTheSevenStepsToTheCountdown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entry i is the page expected after the i-th click, so six clicks move from FragmentOne
        // to FragmentSeven.
        Class<?>[] next = {FragmentTwo.class, FragmentThree.class, FragmentFour.class, FragmentFive.class,
                FragmentSix.class, FragmentSeven.class};
        assertTrue(page(main) instanceof FragmentOne);
        for (int i = 0; i < next.length; i++) {
            // the first four pages have a plain next button; every page has the "next" link
            int control = i < 4 ? R.id.fab : R.id.nextTv;
            page(main).getView().findViewById(control).performClick();
            assertEquals(next[i], page(main).getClass());
        }
        // On FragmentSeven the link leaves the fragment flow and starts the countdown activity
        // instead of showing another page.
        page(main).getView().findViewById(R.id.nextTv).performClick();
        assertEquals(CountDownResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsAPageThenAsksBeforeCancellingTheTest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main).getView().findViewById(R.id.fab).performClick();
        // Commits the move to FragmentTwo before back is pressed, so back has a page to return
        // from.
        page(main);
        main.onBackPressed();
        assertTrue(page(main) instanceof FragmentOne);
        // No dialog yet, because a back press that pops a page must not ask anything.
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to cancel the test?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No only dismisses the dialog; the idle lets the posted dismiss run before isShowing is
        // checked.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent landing = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // This is an exact equality, so any extra flag on the intent, or one missing, fails it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, landing.getFlags());
        assertTrue(main.isFinishing());
    }
}
