/*
 * Abstract activity base holding one camera fragment, which subclasses must store through
 * setFragment before anything calls getFragment.
 */
package app.barcode.camera;

import app.ui.component.BaseActivity;
import app.ui.component.BaseComponentFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BarcodeCameraFragmentHolder<T extends BaseComponentFragment> extends BaseActivity {
    public T fragment;

    public final T getFragment() {
        T t = this.fragment;
        if (t != null) {
            return t;
        }
        // The error names barcodeCameraFragment, not the field name, which is worth knowing when
        // searching logs.
        Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraFragment");
        throw null;
    }

    public final void setFragment(T t) {
        Intrinsics.checkNotNullParameter(t, "<set-?>");
        this.fragment = t;
    }
}
