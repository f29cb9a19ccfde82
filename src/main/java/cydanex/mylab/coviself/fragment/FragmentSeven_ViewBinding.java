/*
 * Sets FragmentSeven's scrollView and nextTv from the views with ids nestedScrollView and nextTv
 * when ButterKnife.bind runs; a missing or wrongly typed view throws, and unbind leaves both
 * fields set.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class FragmentSeven_ViewBinding implements Unbinder {
    public FragmentSeven_ViewBinding(FragmentSeven fragmentSeven, View view) {
        fragmentSeven.scrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        fragmentSeven.nextTv = Utils.findRequiredViewAsType(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
