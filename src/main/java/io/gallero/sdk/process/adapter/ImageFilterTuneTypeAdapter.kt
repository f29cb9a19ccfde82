/*
 * Gson adapter that stores a tune type as its integer code and resolves it back through the
 * tuneTypesByCode lookup map.
 */
package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.gallero.sdk.process.ImageFilterTuneType

class ImageFilterTuneTypeAdapter : TypeAdapter<ImageFilterTuneType?>() {
    override fun read(reader: JsonReader): ImageFilterTuneType {
        val code = reader.nextInt()
        // A code with no map entry throws IllegalStateException instead of returning null.
        return ImageFilterTuneType.tuneTypesByCode[code] ?: error("No Optimization type for code: $code")
    }

    override fun write(writer: JsonWriter, value: ImageFilterTuneType?) {
        writer.value(value!!.code.toLong())
    }
}
