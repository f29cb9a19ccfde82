package app.di.component;

/**
 * Marker interface with no members, implemented by BarcodeComponentImpl.
 */
public interface BarcodeComponent {
}
