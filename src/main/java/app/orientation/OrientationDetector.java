/*
 * Empty marker interface; SapOrientationDetector and TextOrientationDetector both implement it.
 */
package app.orientation;

public interface OrientationDetector {}
