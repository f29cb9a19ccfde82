/*
 * Wraps a native recognizer, passing the model file path to the native ctor at construction.
 */
package io.gallero.chequescanner

class ChequeRecognizer(modelFilePath: String) {

    init {
       ctor(modelFilePath)
    }

    external fun ctor(modelFilePath: String)
}
