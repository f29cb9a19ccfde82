package app.di.component;

/**
 * Marker type with no members; PageComponentImpl implements it.
 */
public interface PageComponent {
}
