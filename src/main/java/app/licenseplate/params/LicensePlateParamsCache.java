/*
 * Stores configuration values under each parameter's key and lets callers react only when a given
 * key has been stored.
 */
package app.licenseplate.params;

import kotlin.jvm.functions.Function1;

import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams;

import java.util.HashMap;
import java.util.Map;

public final class LicensePlateParamsCache {
    public Map<String, ? extends Object> values = new HashMap<>();

    /**
     * Returns TRUE and calls callback with TRUE whenever the key exists, even if it maps to null.
     * Otherwise it returns null and never calls callback.
     */
    public final Boolean notifyIfPresent(LicensePlateScannerConfigurationParams param, Function1<Object, ?> callback) {

        // Only reports whether the key is present, not its stored value
        Boolean value = this.values.containsKey(param.getKey()) ? Boolean.TRUE : null;

        if(value == null)return null;
        callback.invoke(value);
        return value;
    }
}
