/*
 * Holds one decoded barcode: its raw text and bytes, an optional image, a BarcodeType mapped from
 * the native integer code, and an optional structured document parsed from JSON. Both derived
 * properties are computed once, at construction. The JSON is parsed twice: first as a generic
 * object, to read its documentFormat field and pick a concrete document class, and then into that
 * class.
 */
package io.gallero.barcodescanner.model

import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.gallero.barcodescanner.model.DEMedicalPlan.DEMedicalPlanDocument
import io.gallero.barcodescanner.model.DisabilityCertificate.DisabilityCertificateDocument
import io.gallero.barcodescanner.model.IDCardPDF417.IDCardPDF417Document
import io.gallero.barcodescanner.model.SEPA.SEPADocument
import io.gallero.barcodescanner.model.VCard.VCardDocument
import io.gallero.barcodescanner.model.aamva.AAMVADocument
import io.gallero.barcodescanner.model.boardingPass.BoardingPassDocument
import io.gallero.barcodescanner.model.swissqr.SwissQRDocument

class BarcodeItem(
    val rawString: String,
    jsonString: String,
    val rawBytes: ByteArray,
    decodedType: Int,
    val image: Bitmap?
) {
    val type: BarcodeType = mapBarcodeType(decodedType)
    val formattedResult = parseFormattedResult(jsonString)

    // Native barcode type value to BarcodeType
    private fun mapBarcodeType(value: Int): BarcodeType {
        return when (value) {
            0 -> BarcodeType.AZTEC
            1 -> BarcodeType.CODABAR
            2 -> BarcodeType.CODE_39
            3 -> BarcodeType.CODE_93
            4 -> BarcodeType.CODE_128
            5 -> BarcodeType.DATA_MATRIX
            6 -> BarcodeType.EAN_8
            7 -> BarcodeType.EAN_13
            8 -> BarcodeType.ITF
            10 -> BarcodeType.PDF_417
            11 -> BarcodeType.QR_CODE
            12 -> BarcodeType.RSS_14
            13 -> BarcodeType.RSS_EXPANDED
            14 -> BarcodeType.UPC_A
            15 -> BarcodeType.UPC_E
            else -> BarcodeType.UNKNOWN
        }
    }

    /**
     * Returns null for an empty string, for JSON without a documentFormat field, or for an
     * unrecognized format name. Example: a documentFormat of "SEPA" is deserialized as
     * SEPADocument, while "Other" gives null. Malformed JSON makes Gson throw, and the exception
     * propagates out of the constructor.
     */
    private fun parseFormattedResult(jsonString: String): BarCodeFormattedResult? {
        if (jsonString.isEmpty()) {
            return null
        }
        val gson = Gson()
        val typeToken: Class<*>? = gson.fromJson(jsonString, JsonObject::class.java)
            .get("documentFormat")?.asString?.let { documentFormat ->
                when(documentFormat) {
                    "AAMVA" -> AAMVADocument::class.java
                    "BoardingPass" -> BoardingPassDocument::class.java
                    "DEMedicalPlan" -> DEMedicalPlanDocument::class.java
                    "DisabilityCertificate" -> DisabilityCertificateDocument::class.java
                    "IDCardPDF417" -> IDCardPDF417Document::class.java
                    "SEPA" -> SEPADocument::class.java
                    "SwissQR" -> SwissQRDocument::class.java
                    "VCard" -> VCardDocument::class.java
                    else -> null
                }
            }
        if (typeToken != null) {
            return gson.fromJson(jsonString, typeToken) as BarCodeFormattedResult?
        }
        return null
    }
}
