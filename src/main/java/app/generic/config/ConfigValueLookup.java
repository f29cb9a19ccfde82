/*
 * Keeps a map of configuration values keyed by parameter key, reports through a callback whether a
 * parameter is present, and turns a theme color attribute into a concrete color integer.
 */
package app.generic.config;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigValueLookup {
    public Map<String, ? extends Object> values = new HashMap<>();

    // Passes true to the action and returns it when the parameter's key is present, otherwise returns null.
    public final Boolean lookupBoolean(GenericDocumentRecognizerConfigurationParams param,
                                       Function1<Object, Unit> action) {
        Boolean contained = values.containsKey(param.key);
        Boolean result = null;
        // Turning false into null lets the next check skip the action, so the method returns true
        // or null and never false.
        if (!contained) {
            contained = null;
        }
        if (contained != null) {
            action.invoke(contained);
            result = contained;
        }
        return result;
    }

    public final int resolveThemeColor(Context context, int themeColor) {
        // Reads the attribute from the context's current theme; getResourceId gives the resource
        // it references, or 0 when it holds no resource reference.
        TypedArray styledAttr = context.obtainStyledAttributes(new int[]{themeColor});
        int color = 0;
        try {
            color = styledAttr.getResourceId(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even when the read throws.
            styledAttr.recycle();
        }

        return ContextCompat.getColor(context, color);
    }

}
