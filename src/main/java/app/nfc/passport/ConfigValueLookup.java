package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags a set configuration key to an action; the enabled field is not read here.
 */
public final class ConfigValueLookup {
    public boolean enabled = true;
    public Map<String, ? extends Object> configValues = new HashMap<>();

    // Passes the key's presence flag to the action when the key is set; returns null when it is not.
    public final Boolean invokeIfPresent(NfcPassportConfigurationParams configParam, kotlin.jvm.functions.Function1<Object, kotlin.Unit> action) {
        Boolean p = configValues.containsKey(configParam.getKey());
        if (!p) {
            return null;
        }
        // The early return means the action is only ever called with true.
        action.invoke(p);
        return p;
    }
}
