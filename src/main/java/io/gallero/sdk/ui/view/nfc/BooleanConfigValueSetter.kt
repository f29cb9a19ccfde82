/*
 * Sets the lookup's enabled flag from the configuration value stored under this parameter's key,
 * ignoring the argument it is invoked with.
 */
package io.gallero.sdk.ui.view.nfc

import app.nfc.passport.ConfigValueLookup
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams

class BooleanConfigValueSetter(
    private val lookup: ConfigValueLookup,
    private val params: NfcPassportConfigurationParams
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // The value under the key must be a non-null Boolean, or the cast throws.
        lookup.enabled = lookup.configValues[params.key] as Boolean
    }
}
