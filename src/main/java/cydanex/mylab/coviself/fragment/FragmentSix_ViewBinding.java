/*
 * Fills the two @BindView fields of FragmentSix from its inflated view. ButterKnife.bind finds
 * this class by the target's name plus _ViewBinding.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class FragmentSix_ViewBinding implements Unbinder {

    /**
     * Each lookup casts to the given type and fails, naming the quoted field, when the ID is
     * absent from the layout.
     */
    public FragmentSix_ViewBinding(FragmentSix target, View source) {
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.nextTv, "field 'nextTv'", TextView.class);
    }


    @Override
    public void unbind() {

    }
}
