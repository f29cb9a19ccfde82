package io.gallero.sdk.ui.view.nfc

import android.graphics.Bitmap

import java.io.Serializable

/** Callback for parsed passport photo saving */
interface PassportPhotoSaveCallback : Serializable {
    /** [bitmap] a passport photo bitmap to be saved */
    fun onPhotoSaved(bitmap: Bitmap?)
}
