/*
 * Reads the finder view id from a view's XML attributes. Without attributes it stays -1; otherwise
 * it is the styled resource id, or Id.finder_overlay when the attribute is absent. The TypedArray
 * is recycled even if the read throws.
 */
package app.camera.view.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.res2.Id;
import cydanex.mylab.coviself.R;

public final class FinderViewAttributes {
public FinderViewAttributes(Context context, AttributeSet attrs) {
    super();
    this.finderViewId = -1;
    if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IGalleroCameraView, 0, 0);

            try {
                this.finderViewId = array.getResourceId(R.styleable.IGalleroCameraView_finder_view_id, Id.finder_overlay);
            } finally {
                array.recycle();
            }
    }

}

public int finderViewId;
}
