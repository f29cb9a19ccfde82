/*
 * Fills FragmentThree's two @BindView fields from its inflated view. ButterKnife.bind locates this
 * class by the target's name plus _ViewBinding.
 */
package cydanex.mylab.coviself.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentThree_ViewBinding implements Unbinder {

    /**
     * Each lookup casts to the given type and fails, naming the quoted field, when the ID is
     * missing from the layout.
     */
    public FragmentThree_ViewBinding(FragmentThree target, View source) {
        target.img_nxt = Utils.findRequiredViewAsType(source, R.id.fab, "field 'img_nxt'", FloatingActionButton.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.nextTv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
