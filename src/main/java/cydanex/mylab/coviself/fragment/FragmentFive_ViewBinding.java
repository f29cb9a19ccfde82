/*
 * Sets FragmentFive's scrollView and nextTv when ButterKnife.bind runs in its onCreateView; both
 * ids must exist with those types or the lookup throws, and unbind leaves the fields set.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class FragmentFive_ViewBinding implements Unbinder {
    public FragmentFive_ViewBinding(FragmentFive fragmentFive, View view) {
        fragmentFive.scrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        fragmentFive.nextTv = Utils.findRequiredViewAsType(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
