/*
 * Sets FragmentOne's img_nxt from id fab when ButterKnife.bind runs; a missing view or one that is
 * not a FloatingActionButton throws, and unbind leaves the field set.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentOne_ViewBinding implements Unbinder {
    public FragmentOne_ViewBinding(FragmentOne fragmentOne, View view) {
        fragmentOne.img_nxt = Utils.findRequiredViewAsType(view, R.id.fab, "field 'img_nxt'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
    }
}
