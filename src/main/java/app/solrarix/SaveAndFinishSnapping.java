/*
 * Navigation event that carries the captured pages when snapping ends; the presenter sends it to
 * its navigator. Equality and hashing depend only on the list.
 */
package app.solrarix;

import io.gallero.sdk.persistence.Page;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

public final class SaveAndFinishSnapping {

  public final List<Page> snappedObjects;

  /**
   * Stores the given list reference without copying it.
   */
  public SaveAndFinishSnapping(List<Page> snappedObjects) {
    this.snappedObjects = snappedObjects;
  }

  /**
   * This no-argument form carries Kotlin's shared empty list.
   */
  public SaveAndFinishSnapping() {
    this(EmptyList.INSTANCE);
  }

  @Override
  public String toString() {
    return "SaveAndFinishSnapping(snappedObjects=" + this.snappedObjects + ")";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SaveAndFinishSnapping)) {
      return false;
    }
    final SaveAndFinishSnapping other = (SaveAndFinishSnapping) o;
    if (!Objects.equals(this.snappedObjects, other.snappedObjects)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final List<Page> value = this.snappedObjects;
    return value == null ? 0 : value.hashCode();
  }

}
