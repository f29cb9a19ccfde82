package app.idcard.config;

import android.content.Context;
import android.content.res.TypedArray;

import f0.d;
import f0.h.a.Function1;

import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams;

import java.util.HashMap;
import java.util.Map;

public final class IdCardConfigResolver {

    public Map<String, ?> values = new HashMap<>();

    /**
     * When the parameter's key is present in the values, invokes the action with true and returns true;
     * otherwise returns null.
     */
    public final Boolean dispatchIfPresent(IdCardScannerConfigurationParams param, Function1<Object, d> invokeMethod) {
        if (values.containsKey(param.key)) {
            invokeMethod.invoke(true);
            return true;
        }
        // A missing key yields null rather than false, so unboxing the result without a null check
        // throws.
        return null;
    }

    public final int resolveThemeResource(Context context, int attrId) {
        int resourceId = 0;
        // Look up the resource id the current theme assigns to the attribute.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrId});
        try {
            resourceId = typedArray.getResourceId(0, 0);
        } finally {
            // Recycled in finally so the array is released even when getResourceId throws.
            typedArray.recycle();
        }
        // If the theme leaves the attribute unset, resourceId stays 0 and that 0 is still passed
        // on.
        return a0.k.f.a.c(context, resourceId);
    }
}
