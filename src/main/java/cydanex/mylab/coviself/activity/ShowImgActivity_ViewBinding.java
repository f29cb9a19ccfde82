/*
 * Assigns ShowImgActivity.img_back to the view imageView8 found in the source view. ButterKnife's
 * required lookup throws if that view is missing or not an ImageView, and unbind does nothing.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class ShowImgActivity_ViewBinding implements Unbinder {

    public ShowImgActivity_ViewBinding(ShowImgActivity targetActivity, View source) {

        targetActivity.img_back = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'img_back'",ImageView.class);

    }

    @Override
    public void unbind() {

    }

}
