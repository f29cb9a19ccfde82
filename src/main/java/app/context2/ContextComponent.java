/*
 * Holds nothing; the constructor only rejects a null context.
 */
package app.context2;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public final class ContextComponent {

    public ContextComponent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
