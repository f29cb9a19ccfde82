/*
 * Assigns TechSupportActivity's call_img and txt_call from an inflated view by resource id, under
 * ButterKnife's Unbinder contract.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class TechSupportActivity_ViewBinding implements Unbinder {
    public TechSupportActivity_ViewBinding(TechSupportActivity techSupportActivity, View view) {
        // Throws if imageView17 is missing or is not an ImageView.
        techSupportActivity.call_img = Utils.findRequiredViewAsType(view, R.id.imageView17, "field 'call_img'", ImageView.class);
        // The same rule applies to textView_call, which must be a TextView; unbind then clears
        // neither field.
        techSupportActivity.txt_call = Utils.findRequiredViewAsType(view, R.id.textView_call, "field 'txt_call'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
