/*
 * Final class whose sole constructor takes a SapManager and keeps no state.
 */
package app.cheque;

import io.gallero.sap.SapManager;

public final class SapHolder {

    public SapHolder(SapManager sapManager) {
    }
}
