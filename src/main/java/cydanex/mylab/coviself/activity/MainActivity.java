/*
 * Hosts the test-preparation screens: a toolbar whose title and cancel-dialog wording depend on
 * the LANG preference, a frame container that starts with FragmentOne, and a bottom navigation bar
 * that swaps one of four fragments into that container. The layout id is supplied through
 * getLayoutResId for the ToolbarActivity base. The toolbar's Up arrow is routed into
 * onBackPressed, so Up and the system Back share one path. That path pops the fragment back stack
 * if it has entries; otherwise it shows a non-cancelable dialog whose buttons hand an
 * ExitDialogHandler to the exit and cancel listeners.
 */
package cydanex.mylab.coviself.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;

import app.callback.MainCancelDialogListener;
import app.callback.MainExitDialogListener;
import app.callback.ToolbarActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.fragment.FragmentFour;
import cydanex.mylab.coviself.fragment.FragmentOne;
import cydanex.mylab.coviself.fragment.FragmentThree;
import cydanex.mylab.coviself.fragment.FragmentTwo;

public class MainActivity extends ToolbarActivity {

    @BindView(R.id.navigation)
    public BottomNavigationView bottomNavigationView;

    /**
     * Language code read from the LANG preference; "hi" (Hindi) and "ms" (Malay) get their own
     * text, and anything else, including the empty default, falls back to English.
     */
    public String lang = "";
    public SharedPreferences pre;
    /**
     * Message and button labels for the cancel-test dialog, filled once in onCreate and read in
     * onBackPressed.
     */
    public String toastcancel = "", okk = "", tryagain = "";


    @Override
    public int getLayoutResId() {

        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills bottomNavigationView through MainActivity_ViewBinding; everything below that
        // touches the navigation bar depends on this call having run.
        ButterKnife.bind(this);
        pre = getSharedPreferences("MY_lAB", 0); // 0 - for private mode
        pre.edit();
        // An unset LANG yields "", which matches neither language branch below and so selects the
        // defaults.
        lang = pre.getString("LANG", "");

        // The toolbar is looked up directly rather than bound, and assigned to the toolbar field
        // inherited from ToolbarActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        // Hindi gets an inline title, while the "ms" branch and the default branch both read the
        // same test_prepare string resource.
        if (lang.equals("hi")) {
            toolbar.setTitle("परीक्षण की तैयारी");
        } else if (lang.equals("ms")) {

            toolbar.setTitle(getResources().getString(R.string.test_prepare));

        } else {
            toolbar.setTitle(getResources().getString(R.string.test_prepare));
        }

        // The Up arrow enabled here sends android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hindi and English dialog text is inline; Malay reads the cancel, yes and no string
        // resources.
        if (lang.equals("hi")) {
            toastcancel = "क्या आप वाकई टेस्ट रद्द करना चाहते हैं ?";
            okk = "हाँ";
            tryagain = "नहीं";
        } else if (lang.equals("ms")) {


            toastcancel = getResources().getString(R.string.cancel);
            okk = getResources().getString(R.string.yes);
            tryagain = getResources().getString(R.string.no);


        } else {
            toastcancel = "Are you sure want to cancel the test?";
            okk = "Yes";
            tryagain = "No";
        }


        // First page: FragmentOne goes into frame_container without addToBackStack, so the back
        // stack starts empty and Back on this page opens the cancel dialog.
        FragmentOne fragmentOne = new FragmentOne();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, fragmentOne);
        ft.commit();

        // 1 = always show item labels
        bottomNavigationView
                .setLabelVisibilityMode(1);

        // Each item replaces the container contents with a fresh fragment instance, and no
        // transaction is added to the back stack, so switching tabs never creates entries for
        // onBackPressed to pop. executePendingTransactions flushes any queued commit, such as the
        // initial FragmentOne one, before the new replace begins.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Returns true for every id, which tells the navigation bar to show the tapped item as
            // selected.
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_one) {
                    FragmentOne fragment = new FragmentOne();
                    FragmentManager manager = MainActivity.this.getSupportFragmentManager();
                    manager.executePendingTransactions();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.commit();
                } else if (menuItem.getItemId() == R.id.action_two) {
                    FragmentTwo fragment = new FragmentTwo();
                    FragmentManager manager = MainActivity.this.getSupportFragmentManager();
                    manager.executePendingTransactions();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.commit();
                } else if (menuItem.getItemId() == R.id.action_three) {
                    FragmentThree fragment = new FragmentThree();
                    FragmentManager manager = MainActivity.this.getSupportFragmentManager();
                    manager.executePendingTransactions();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.commit();
                } else if (menuItem.getItemId() != R.id.action_four) {
                    return true;
                } else {
                    FragmentFour fragment = new FragmentFour();
                    FragmentManager manager = MainActivity.this.getSupportFragmentManager();
                    manager.executePendingTransactions();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.commit();
                    return true;
                }
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up arrow: handled exactly like the system Back key.
            case android.R.id.home:
                getSupportFragmentManager().executePendingTransactions();
                String fragmentTag = getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag();
                onBackPressed();
                return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the pages first; on the first page it asks whether to cancel the test.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // One handler wraps this activity and is shared by both dialog listeners.
        ExitDialogHandler handler = new ExitDialogHandler(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(toastcancel);
        // Not cancelable, so the dialog can only be left through the Yes or No button, not by Back
        // or an outside tap.
        builder.setCancelable(false);
        builder.setPositiveButton(okk, new MainExitDialogListener(handler));
        builder.setNegativeButton(tryagain, new MainCancelDialogListener(handler));
        builder.create().show();
    }

    /** Holds the screen for the cancel-test dialog's listeners (MainExitDialogListener, MainCancelDialogListener). */
    public static class ExitDialogHandler {
        /**
         * The screen the dialog listeners act on; fixed at construction.
         */
        public final MainActivity activity;

        public ExitDialogHandler(MainActivity activity) {
            this.activity = activity;
        }
    }
}
