package app.callback;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import cydanex.mylab.coviself.R;

public abstract class ToolbarActivity extends a0.b.k.j {

    public Toolbar toolbar;

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            C(toolbar);
            z().m(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            a0.p.a.j fragmentManager = u();
            if (fragmentManager != null && fragmentManager.d() > 0) {
                a0.p.a.k fragmentManagerImpl = (a0.p.a.k) fragmentManager;
                fragmentManagerImpl.P(fragmentManagerImpl.new i(null, -1, 1), false);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
