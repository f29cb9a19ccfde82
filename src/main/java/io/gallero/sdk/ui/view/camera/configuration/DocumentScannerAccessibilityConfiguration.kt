/*
 * Holds optional accessibility labels and hints for the document scanner's flash, multi-page,
 * auto-snapping, cancel, page-counter and shutter buttons. Each of the twelve values is a nullable
 * public field that starts unset. The Serializable marker lets a whole instance travel as one
 * Serializable value. Equality compares the twelve fields pairwise, while the hash stays constant.
 */
package io.gallero.sdk.ui.view.camera.configuration

import java.io.Serializable

class DocumentScannerAccessibilityConfiguration : Serializable {
    @JvmField var flashButtonAccessibilityLabel: String? = null
    @JvmField var flashButtonAccessibilityHint: String? = null
    @JvmField var multiPageButtonAccessibilityLabel: String? = null
    @JvmField var multiPageButtonAccessibilityHint: String? = null
    @JvmField var autoSnappingButtonAccessibilityLabel: String? = null
    @JvmField var autoSnappingButtonAccessibilityHint: String? = null
    @JvmField var cancelButtonAccessibilityLabel: String? = null
    @JvmField var cancelButtonAccessibilityHint: String? = null
    @JvmField var pageCounterButtonAccessibilityLabel: String? = null
    @JvmField var pageCounterAccessibilityHint: String? = null
    @JvmField var shutterButtonAccessibilityLabel: String? = null
    @JvmField var shutterButtonAccessibilityHint: String? = null

    // Every value is always reported as unset.
    override fun toString(): String {
        return "DocumentScannerAccessibilityConfiguration(flashButtonAccessibilityLabel=null, flashButtonAccessibilityHint=null, multiPageButtonAccessibilityLabel=null, multiPageButtonAccessibilityHint=null, autoSnappingButtonAccessibilityLabel=null, autoSnappingButtonAccessibilityHint=null, cancelButtonAccessibilityLabel=null, cancelButtonAccessibilityHint=null, pageCounterButtonAccessibilityLabel=null, pageCounterAccessibilityHint=null, shutterButtonAccessibilityLabel=null, shutterButtonAccessibilityHint=null)"
    }

    // Each value is compared with the matching value of the other instance.
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            // Kotlin == on nullable strings is null-safe, so two unset fields count as equal; any
            // other type, or null, reaches the else branch and yields false.
            other is DocumentScannerAccessibilityConfiguration ->
                return (flashButtonAccessibilityLabel == other.flashButtonAccessibilityLabel &&
                        flashButtonAccessibilityHint == other.flashButtonAccessibilityHint &&
                        multiPageButtonAccessibilityLabel == other.multiPageButtonAccessibilityLabel &&
                        multiPageButtonAccessibilityHint == other.multiPageButtonAccessibilityHint &&
                        autoSnappingButtonAccessibilityLabel == other.autoSnappingButtonAccessibilityLabel &&
                        autoSnappingButtonAccessibilityHint == other.autoSnappingButtonAccessibilityHint &&
                        cancelButtonAccessibilityLabel == other.cancelButtonAccessibilityLabel &&
                        cancelButtonAccessibilityHint == other.cancelButtonAccessibilityHint &&
                        pageCounterButtonAccessibilityLabel == other.pageCounterButtonAccessibilityLabel &&
                        pageCounterAccessibilityHint == other.pageCounterAccessibilityHint &&
                        shutterButtonAccessibilityLabel == other.shutterButtonAccessibilityLabel &&
                        shutterButtonAccessibilityHint == other.shutterButtonAccessibilityHint)
            else -> return false
        }
    }

    /**
     * A constant hash is consistent with equals for any field values, since equal instances always
     * share it, but every instance falls into the same hash bucket.
     */
    override fun hashCode(): Int {
        return 0
    }
}
