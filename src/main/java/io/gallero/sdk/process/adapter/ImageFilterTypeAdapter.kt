/*
 * Gson adapter that writes a filter type as its integer code and reads it back by looking the code
 * up in typesByCode.
 */
package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.gallero.sdk.process.ImageFilterType

class ImageFilterTypeAdapter : TypeAdapter<ImageFilterType?>() {
    override fun read(reader: JsonReader): ImageFilterType {
        val code = reader.nextInt()
        // Codes missing from the map throw IllegalStateException.
        return ImageFilterType.typesByCode[code] ?: error("No Optimization type for code: $code")
    }

    override fun write(writer: JsonWriter, value: ImageFilterType?) {
        writer.value(value!!.code.toLong())
    }
}
