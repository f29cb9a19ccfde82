/*
 * Connects MylabEightActivity's two TextViews: the constructor finds imageView_next_one and
 * textView4 in the source view and assigns them to img_nxt and img_back. unbind clears both fields
 * and the target reference, and throws if it is called a second time.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class MylabEightActivity_ViewBinding implements Unbinder {
    private MylabEightActivity target;

    public MylabEightActivity_ViewBinding(MylabEightActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view found is
        // not a TextView.
        target.img_nxt = Utils.findRequiredViewAsType(source, R.id.imageView_next_one,
                "field 'img_nxt'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.textView4,
                "field 'img_back'", TextView.class);
    }

    @Override
    public void unbind() {
        MylabEightActivity target = this.target;
        if (target != null) {

            this.target = null;

            target.img_nxt = null;
            target.img_back = null;

        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
