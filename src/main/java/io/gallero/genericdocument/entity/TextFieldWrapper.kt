package io.gallero.genericdocument.entity

/**
 * Wrapper of a text field of a generic document: its type, image and recognized text.
 */
open class TextFieldWrapper(field: Field) : FieldWrapper(field) {
    val value: OcrResult? = field.value
}
