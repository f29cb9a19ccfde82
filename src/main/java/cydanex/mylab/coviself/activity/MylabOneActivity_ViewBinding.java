/*
 * Binds MylabOneActivity's three TextViews (imageView_next_one, textView5 and
 * imageView_next_negative) to img_nxt, textView5 and txt_next_negative. unbind clears those three
 * fields and the target reference, and throws if it is called twice.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class MylabOneActivity_ViewBinding implements Unbinder {
    private MylabOneActivity target;

    public MylabOneActivity_ViewBinding(MylabOneActivity target, View source) {
        this.target = target;

        target.img_nxt = Utils.findRequiredViewAsType(source, R.id.imageView_next_one,
                "field 'img_nxt'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5,
                "field 'textView5'", TextView.class);
        target.txt_next_negative = Utils.findRequiredViewAsType(source, R.id.imageView_next_negative,
                "field 'txt_next_negative'", TextView.class);
        // These views are looked up but not kept on the activity
        ImageView img_back = Utils.findRequiredViewAsType(source, R.id.imageView10,
                "field 'img_back'", ImageView.class);
        // Still required: binding fails if either ImageView id is missing from the layout or is
        // not an ImageView, even though neither view is stored.
        ImageView imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3,
                "field 'imageView3'", ImageView.class);
    }

    /**
     * Only the fields set in the constructor are cleared; the two local lookups hold nothing on
     * the activity to release.
     */
    @Override
    public void unbind() {
        MylabOneActivity target = this.target;
        if (target != null) {

            this.target = null;

            target.img_nxt = null;
            target.textView5 = null;
            target.txt_next_negative = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
