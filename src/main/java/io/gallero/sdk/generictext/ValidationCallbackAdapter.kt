/*
 * Adapts a GenericTextRecognizer.Validator to the native validation callback by passing each
 * string to validate and returning its Boolean result.
 */
package io.gallero.sdk.generictext

import app.generictext.recognition.GenericTextRecognizer

import io.gallero.generictext.NativeGenericTextValidationCallback

internal class ValidationCallbackAdapter(val validator: GenericTextRecognizer.Validator) :
    NativeGenericTextValidationCallback {
    override fun validate(string: String): Boolean {
        return validator.validate(string)
    }
}
