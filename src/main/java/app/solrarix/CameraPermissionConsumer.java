/*
 * Reacts to each camera-permission value. When permission is granted it starts the camera view. It
 * shows the permission view only when permission is denied.
 */
package app.solrarix;

import android.widget.LinearLayout;

import app.R;
import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

public final class CameraPermissionConsumer<T> implements Consumer {

  public final MultipleObjectsDetectorView view;

  @Override
  public final void accept(Object it) {
    Boolean granted = (Boolean) it;
    if (granted) {
      ((GalleroCameraView)this.view.findViewById(R.id.cameraView)).startCamera();
    }

    LinearLayout cameraPermissionView = (LinearLayout)this.view.findViewById(R.id.cameraPermissionView);
    // 8 is View.GONE and 0 is View.VISIBLE, so granting permission hides the permission prompt.
    cameraPermissionView.setVisibility(granted ? 8 : 0);
  }

  public CameraPermissionConsumer(MultipleObjectsDetectorView view) {
    this.view = view;
  }
}
