/*
 * Wraps native card recognition. Construction passes the tessdata path and the validation type's
 * integer code to the native ctor. Afterwards, detectAndRecognize takes an NV21 frame with its
 * size and orientation, and detectAndRecognizeInArea also takes a rectangle. Both return a
 * HealthInsuranceCardRecognitionResult.
 */
package io.gallero.hicscanner

import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult

class HICRecognizer(tessDataPath: String, validationType: HealthInsuranceCardValidationType) {

    init {
        ctor(tessDataPath, validationType.code)
    }

    external fun ctor(tessDataPath: String, validationTypeCode: Int)

    external fun detectAndRecognize(nv21: ByteArray, width: Int, height: Int, orientation: Int
    ): HealthInsuranceCardRecognitionResult

    external fun detectAndRecognizeInArea(
            nv21: ByteArray,
            width: Int,
            height: Int,
            areaLeft: Int,
            areaTop: Int,
            areaWidth: Int,
            areaHeight: Int,
            orientation: Int
    ):
            HealthInsuranceCardRecognitionResult
}
