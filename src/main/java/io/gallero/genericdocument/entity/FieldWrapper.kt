/*
 * Exposes a Field's type and image as read-only properties for subclasses.
 */
package io.gallero.genericdocument.entity

import android.graphics.Bitmap

open class FieldWrapper(field: Field) {
    val type: Field.Type = field.type
    val image: Bitmap? = field.image
}
