/*
 * Marker interface with no members for the review component.
 */
package app.di.component;

public interface ReviewComponent { }
