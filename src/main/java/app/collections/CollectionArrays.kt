@file:JvmName("CollectionArrays")

package app.collections

import java.util.Arrays

private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

/** Shared result for empty collections. */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Copies a collection into a new Object array, tolerating a size that
 * changes while iterating.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // Size is only a hint. The iterator decides how many elements are copied.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        // A nonzero size with no elements still yields EMPTY_ARRAY.
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by about half, capped near Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    // If growth no longer adds room, jump to MAX_ARRAY_SIZE. Throw once that is
                    // already reached.
                    if (newSize <= next) {
                        if (next >= MAX_ARRAY_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_ARRAY_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported: trim to the count actually read.
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return EMPTY_ARRAY
}

/**
 * Copies a collection into the given array when it fits, otherwise into a new
 * array of the same component type; a trailing slot is set to null.
 */
fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var i = 0
    // An empty collection returns the caller's array with slot 0 set to null.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // Reuse the caller's array when it fits. Otherwise allocate one with the same
            // component type, so typed arrays stay typed.
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by about half, capped near Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= MAX_ARRAY_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_ARRAY_SIZE
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The caller's array has room left, so the slot after the last element is set
                    // to null and the array is returned untrimmed.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        // A nonzero size with no elements is handled like an empty collection.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
