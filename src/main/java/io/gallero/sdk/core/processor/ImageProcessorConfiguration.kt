/*
 * Passes a model file path to native code through initModel.
 */
package io.gallero.sdk.core.processor

object ImageProcessorConfiguration {
    external fun initModel(modelPath: String)
}
