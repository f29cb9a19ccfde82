/*
 * Defines license statuses (0 okay, 1 trial, 10 to 14 failures) and resolves integer codes to them
 * through a lookup filled on companion initialization.
 */
package io.gallero.sap

import android.util.SparseArray

enum class Status(val code: Int) {
    StatusOkay(0),
    StatusTrial(1),

    StatusFailureNotSet(10),
    StatusFailureCorrupted(11),
    StatusFailureWrongOS(12),
    StatusFailureAppIDMismatch(13),
    StatusFailureExpired(14);

    companion object {
        val code2Type: SparseArray<Status> = SparseArray()
        init {
            for (status in values()) {
                code2Type.put(status.code, status)
            }
        }

        /**
         * Throws IllegalStateException for unlisted codes such as 2 or 9.
         */
        fun fromCode(code: Int): Status {
            val status = code2Type[code]
            if (status != null) {
                return status
            } else {
                throw IllegalStateException("No Status for code: $code")
            }
        }
    }
}
