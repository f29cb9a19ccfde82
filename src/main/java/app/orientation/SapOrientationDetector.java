/*
 * OrientationDetector implementation whose constructor takes a SapManager and keeps no state.
 */
package app.orientation;

import io.gallero.sap.SapManager;

public final class SapOrientationDetector implements OrientationDetector {

    public SapOrientationDetector(SapManager sapManager) {
    }

}
