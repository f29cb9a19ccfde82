/*
 * Runnable that installs the shutter button's click handler on the given detector view; running it
 * again replaces the listener.
 */
package app.solrarix;

import android.view.View;

import app.R;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.camera.ShutterButton;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

public final class ShutterButtonBinder implements Runnable {

public final MultipleObjectsDetectorView $this_bindShutterButton;

@Override
public final void run() {
   ((ShutterButton)$this_bindShutterButton.findViewById(R.id.shutterButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
         ShutterButton shutterButton = (ShutterButton)$this_bindShutterButton.findViewById(R.id.shutterButton);
         // Disabling before takePicture means further taps are ignored until other code enables
         // the button again.
         shutterButton.setEnabled(false);
         ((GalleroCameraView)$this_bindShutterButton.findViewById(R.id.cameraView)).takePicture(false);
      }
   });
}

public ShutterButtonBinder(MultipleObjectsDetectorView view) {
   $this_bindShutterButton = view;
}
}
