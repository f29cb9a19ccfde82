/*
 * Gson adapter that converts a PointF to and from JSON, reading and writing its coordinates as
 * doubles.
 */
package io.gallero.sdk.process.adapter

import android.graphics.PointF

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

// A point is stored as a two-element [x, y] array.
class PointFAdapter : TypeAdapter<PointF?>() {
    override fun read(reader: JsonReader): PointF {
        reader.beginArray()
        // Arguments evaluate left to right, so the first array element becomes x; each double is
        // narrowed to float.
        val point = PointF(reader.nextDouble().toFloat(), reader.nextDouble().toFloat())
        reader.endArray()
        return point
    }

    override fun write(writer: JsonWriter, value: PointF?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginArray().value(value.x.toDouble()).value(value.y.toDouble()).endArray()
    }
}
