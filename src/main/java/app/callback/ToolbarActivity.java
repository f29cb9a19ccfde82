/*
 * Base activity for screens with a toolbar. A subclass supplies its layout id, and onCreate
 * inflates it; if the layout has a view with id toolbar, that view becomes the action bar with an
 * up arrow. Pressing up pops the whole fragment back stack when it has entries and otherwise
 * finishes the activity.
 */
package app.callback;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import cydanex.mylab.coviself.R;

public abstract class ToolbarActivity extends AppCompatActivity {

    public Toolbar toolbar;

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                // Popping with a null name and the inclusive flag removes every back stack entry
                // at once, not just the top one.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
