/*
 * Rx consumer that shows each bitmap it receives in the edit view's polygon image view, replacing
 * the image it showed before.
 */
package app.ui.edit;

import android.graphics.Bitmap;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class BitmapConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditPolygonView view;

    public BitmapConsumer(EditPolygonView view) {
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        EditPolygonView.getPolygonImageView(this.view).setImageBitmap(bitmap);
    }
}
