/*
 * Marker interface with no members, implemented by DetectionComponentImpl.
 */
package app.di.component;

public interface DetectionComponent
{
}
