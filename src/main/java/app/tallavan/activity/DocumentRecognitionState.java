/*
 * Value holder for the average confidence, the current recognition step and the recognised
 * documents keyed by type, with field-based equals, hashCode and toString.
 */
package app.tallavan.activity;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.sdk.ui.view.genericdocument.DocumentRecognitionStep;

import java.util.Map;

public final class DocumentRecognitionState {

    public final Map<GenericDocument.Type, GenericDocument> documents;
 
    public final double averageConfidence;

    /**
     * step and documents are checked for null here, so in a constructed state both are non-null.
     */
    public DocumentRecognitionState(double averageConfidence, DocumentRecognitionStep step, Map<GenericDocument.Type, GenericDocument> map) {
        
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(map, "documents");
        this.averageConfidence = averageConfidence;
        this.step = step;
        this.documents = map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DocumentRecognitionState) {
                DocumentRecognitionState state = (DocumentRecognitionState) obj;
                // Confidence is compared with Double.compare, so two NaN values count as equal
                // while 0.0 and -0.0 differ; step and documents use their own equals.
                if (Double.compare(this.averageConfidence, state.averageConfidence) == 0 && Intrinsics.areEqual(this.step, state.step) && Intrinsics.areEqual(this.documents, state.documents)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals uses, with multiplier 31, so equal states
        // hash alike. Example: if all three hashes are 1, the result is (1*31 + 1)*31 + 1 = 993.
        int i = Double.hashCode(this.averageConfidence) * 31;
        DocumentRecognitionStep step = this.step;
        int i1 = (i + (step != null ? step.hashCode() : 0)) * 31;
        Map<GenericDocument.Type, GenericDocument> documents = this.documents;
        return i1 + (documents != null ? documents.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder k = new StringBuilder("DocumentRecognitionState(averageConfidence=");
        k.append(this.averageConfidence);
        k.append(", step=");
        k.append(this.step);
        k.append(", documents=");
        k.append(this.documents);
        k.append(")");
        return k.toString();
    }


    public final DocumentRecognitionStep step;

  
}
