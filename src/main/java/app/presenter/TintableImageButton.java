/*
 * Extends the compat image button with a color state list read from the src_tint attribute,
 * applied as a color filter chosen for the button's current drawable state.
 */
package app.presenter;

import cydanex.mylab.coviself.R;
import androidx.appcompat.widget.AppCompatImageButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;


public class TintableImageButton extends AppCompatImageButton {

    public ColorStateList tint;

    public TintableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TintableImageButton, 0, 0);
        try {
            ColorStateList colorStateList = array.getColorStateList(R.styleable.TintableImageButton_src_tint);
            tint = colorStateList;
            // stateful tints are applied from drawableStateChanged
            if (colorStateList != null && !colorStateList.isStateful()) {
                applyTint();
            }
        } finally {
            // Recycling in finally releases the typed array even if reading the attribute throws.
            array.recycle();
        }
    }

    public final void applyTint() {
        ColorStateList tint = this.tint;
        if (tint != null) {
            // Uses color 0 when no entry in the list matches the current drawable state.
            setColorFilter(tint.getColorForState(getDrawableState(), 0));
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        ColorStateList tint = this.tint;
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }

    public final void setColorFilter(ColorStateList value) {
        // Applies at once whether or not the new list is stateful; a stateful list then keeps
        // updating through drawableStateChanged.
        tint = value;
        applyTint();
    }
}
