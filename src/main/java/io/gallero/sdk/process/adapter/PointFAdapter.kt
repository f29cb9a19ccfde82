package io.gallero.sdk.process.adapter

import android.graphics.PointF

import c0.f.d.o
import c0.f.d.t.a
import c0.f.d.t.b

// A point is stored as a two-element [x, y] array.
class PointFAdapter : o<PointF?>() {
    override fun a(reader: a): PointF {
        reader.e()
        // Arguments evaluate left to right, so the first number is x, matching the writer.
        return PointF(reader.W().toFloat(), reader.W().toFloat())
    }

    override fun b(writer: b, value: PointF?) {
        writer.j().d0(value!!.x.toDouble()).d0(value.y.toDouble()).z()
    }
}
