/*
 * Looks up the upload button and final image view in the given root view and assigns them to the
 * matching fields of GalleRoImageUplaodOtherActivity, the lookup that ButterKnife.bind performs
 * for that activity.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class GalleRoImageUplaodOtherActivity_ViewBinding implements Unbinder {

    public GalleRoImageUplaodOtherActivity_ViewBinding(GalleRoImageUplaodOtherActivity activity, View source) {

        // Throws if the id is absent or the view is not of the requested class, naming the field
        // in the message.
        activity.upload = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'upload'", Button.class);
        activity.img_view = Utils.findRequiredViewAsType(source, R.id.finalImageView, "field 'img_view'", ImageView.class);
    }

    /**
     * Does nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
