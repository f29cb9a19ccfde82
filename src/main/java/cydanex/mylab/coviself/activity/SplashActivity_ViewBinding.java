/*
 * Assigns SplashActivity.img_splash from the view imageView in the source view. A missing or
 * wrongly typed view throws, and unbind does nothing.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class SplashActivity_ViewBinding implements Unbinder {

    public SplashActivity_ViewBinding(SplashActivity targetActivity, View source) {

        targetActivity.img_splash = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'img_splash'",ImageView.class);

    }

    @Override
    public void unbind() {

    }

}
