package text.scanner.lookup;

import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ParamsLookup {
    public Map<String, ? extends Object> entries = new HashMap<>();

    /**
     * Returns {@code true} and passes it to the callback when the key of the given parameter is present,
     * otherwise returns {@code null} without calling the callback.
     */
    public final Boolean lookup(TextDataScannerConfigurationParams param, Function1<Object, Unit> callback) {
        Boolean contained = entries.containsKey(param.getKey());
        Boolean result = null;
        // A missing key becomes null rather than false, so the callback only ever receives true
        // and callers must test the result for null, not false.
        if (!contained) {
            contained = null;
        }
        if (contained != null) {
            callback.invoke(contained);
            result = contained;
        }
        return result;
    }

}
