package io.gallero.sdk.process.adapter

import c0.f.d.o
import c0.f.d.t.a
import c0.f.d.t.b

import io.gallero.sdk.process.ImageFilterType

class ImageFilterTypeAdapter : o<ImageFilterType?>() {
    override fun a(reader: a): ImageFilterType {
        val code = reader.b0()
        // Codes missing from typesByCode throw IllegalStateException; nothing falls back to a
        // default.
        return ImageFilterType.typesByCode[code] ?: error("No Optimization type for code: $code")
    }

    override fun b(writer: b, value: ImageFilterType?) {
        writer.d0(value!!.code)
    }
}
