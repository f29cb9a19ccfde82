/*
 * Adapts a GenericTextRecognizer.TextProcessor to the native cleaner callback by forwarding each
 * string to process and returning its output.
 */
package io.gallero.sdk.generictext

import app.generictext.recognition.GenericTextRecognizer

import io.gallero.generictext.NativeGenericTextCleanerCallback

internal class CleanerCallbackAdapter(val processor: GenericTextRecognizer.TextProcessor) :
    NativeGenericTextCleanerCallback {
    override fun process(string: String): String {
        return processor.process(string)
    }
}
