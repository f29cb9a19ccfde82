/*
 * Sets FragmentFour's img_nxt from id fab and nextTv from id nextTv when ButterKnife.bind runs; a
 * missing or wrongly typed view throws, and unbind leaves both fields set.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentFour_ViewBinding implements Unbinder {
    public FragmentFour_ViewBinding(FragmentFour fragmentFour, View view) {
        fragmentFour.img_nxt = Utils.findRequiredViewAsType(view, R.id.fab, "field 'img_nxt'", FloatingActionButton.class);
        fragmentFour.nextTv = Utils.findRequiredViewAsType(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
