package app.context2;

import android.content.Context;

import f0.h.b.f_2;

public final class ContextComponent {

    /**
     * The context is not stored.
     */
    public ContextComponent(Context context) {
        f_2.e(context, "context");
    }
}
