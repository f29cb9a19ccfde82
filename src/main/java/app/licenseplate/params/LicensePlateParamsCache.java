package app.licenseplate.params;

import f0.d;
import f0.h.a.l;

import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams;

import java.util.HashMap;
import java.util.Map;

public final class LicensePlateParamsCache {
    public Map<String, ? extends Object> values = new HashMap<>();

    /**
     * Calls the callback and returns TRUE only when the param's key is in values; otherwise
     * returns null and never calls it.
     */
    public final Boolean notifyIfPresent(LicensePlateScannerConfigurationParams param, l<Object, d> callback) {

        // Only reports whether the key is present, not its stored value
        Boolean value = this.values.containsKey(param.key) ? Boolean.TRUE : null;

        if(value == null)return null;
        callback.c(value);
        return value;
    }
}
