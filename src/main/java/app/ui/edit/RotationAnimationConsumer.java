/*
 * For each emitted bitmap, animates the polygon image view a further 90 degrees and rescales it
 * for the new angle; the bitmap itself is not used.
 */
package app.ui.edit;

import android.graphics.Bitmap;

import app.scanner.ui.PolygonAnimatorListener;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class RotationAnimationConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditPolygonView view;

    public RotationAnimationConsumer(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        EditPolygonImageView polygonImageView = EditPolygonView.getPolygonImageView(this.view);
        float rotation = polygonImageView.getRotation();
        // The animation starts only at a whole multiple of 90, so a view still mid-turn, for
        // example at 45 degrees, is skipped instead of turned further.
        if (rotation % 90.0f == 0.0f) {
            float scale = polygonImageView.getScaleForRotation(rotation, 90.0f);
            polygonImageView.animate().rotationBy(90.0f).scaleX(scale).scaleY(scale).setListener(new PolygonAnimatorListener(polygonImageView)).start();
        }
    }
}
