package io.gallero.genericdocument.entity

/**
 * Text field wrapper that also carries the field's validation status.
 */
class ValidatedTextFieldWrapper(field: Field) : TextFieldWrapper(field) {
    val validationStatus: ValidationStatus? = field.validationStatus
}
