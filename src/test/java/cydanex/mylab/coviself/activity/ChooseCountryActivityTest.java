/*
 * Tests the country picker screen. It loads countries from the TestBackend into a spinner whose
 * first item is a prompt, and stores the chosen code under COUNTRY in the MY_lAB preferences.
 * Submit moves on to the sign-up landing screen only when a real country is chosen, and otherwise
 * only shows a toast.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

    private ChooseCountryActivity openWithCountries() {
        // Calls TestBackend.server() before the activity is built, so the backend is in place when
        // the screen asks for its list.
        TestBackend.server();
        ChooseCountryActivity activity = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        // The list arrives asynchronously; an adapter on the spinner marks that it has loaded.
        TestBackend.waitFor("the country list", 5000, () -> activity.countrySpinner.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsBackendCountriesAndSavesTheChoice() {
        ChooseCountryActivity activity = openWithCountries();
        SpinnerAdapter items = activity.countrySpinner.getAdapter();
        // Three entries: the prompt at index 0, then the two countries the backend serves.
        assertEquals(3, items.getCount());
        assertEquals("Select Country", items.getItem(0));
        assertEquals("India", items.getItem(1));

        activity.countrySpinner.setSelection(2);
        // The selection listener does not run at once, so the test waits for selectedPosition to
        // reach 2 before reading the stored code.
        TestBackend.waitFor("the selection", 2000, () -> activity.selectedPosition == 2);
        assertEquals("MY", activity.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getString("COUNTRY", ""));

        activity.findViewById(R.id.btn_submit_cnty).performClick();
        assertEquals(SignupLandingActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With the prompt still selected, submit only shows a toast and starts no activity.
     */
    @Test
    public void submitWithoutCountryOnlyPrompts() {
        ChooseCountryActivity activity = openWithCountries();
        activity.findViewById(R.id.btn_submit_cnty).performClick();
        assertEquals("Please select country", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
