package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OcrResult(
    val text: String,
    val confidence: Float
) : Parcelable
