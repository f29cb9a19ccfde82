package io.gallero.sdk.process.adapter

import c0.f.d.o
import c0.f.d.t.a
import c0.f.d.t.b

import io.gallero.sdk.process.ImageFilterTuneType

class ImageFilterTuneTypeAdapter : o<ImageFilterTuneType?>() {
    override fun a(reader: a): ImageFilterTuneType {
        val code = reader.b0()
        // An unknown code throws IllegalStateException rather than returning null.
        return ImageFilterTuneType.tuneTypesByCode[code] ?: error("No Optimization type for code: $code")
    }

    override fun b(writer: b, value: ImageFilterTuneType?) {
        // A null value throws here.
        writer.d0(value!!.code)
    }
}
