/*
 * Assigns the activity's upload button and final image view from the given root view, failing if
 * either id is absent or has the wrong type; unbind leaves both fields set.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cydanex.mylab.coviself.R;

public class GalleRoUploadImageActivty_ViewBinding implements Unbinder {

  public GalleRoUploadImageActivty_ViewBinding(GalleRoUploadImageActivty target, View source) {

    target.upload = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'upload'", Button.class);
    
    target.img_view = Utils.findRequiredViewAsType(source, R.id.finalImageView, "field 'img_view'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
