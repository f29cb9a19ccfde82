/*
 * Keeps the recognized documents keyed by document type and turns them, with the required document
 * category, into DocumentRecognitionState values published on a behavior subject. updateState
 * derives the step from which required types are present and whether computeConfidence exceeds
 * 0.9, then emits a snapshot of the results. It reads requirements and results as they are at the
 * call, so subscribers see a change only after updateState runs again. The paused and permission
 * subjects just hold flags that start false.
 */
package app.tallavan.activity;

import app.genericdocument.recognition.GenericDocumentRecognizer;
import io.reactivex.subjects.BehaviorSubject;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.ui.view.genericdocument.DocumentRecognitionStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Collects the recognized documents and publishes the resulting recognition state.
 */
public final class RecognitionTracker {

    public final GenericDocumentRecognizer recognizer;
    /**
     * Null until assigned; while it is null, updateState reports INITIAL whatever the results
     * hold.
     */
    public DocumentCategory requirements;
    /**
     * Holds at most one document per type, since a later put for the same type replaces the
     * earlier one; insertion order is kept and carried into the published snapshot.
     */
    public final Map<GenericDocument.Type, GenericDocument> results = new LinkedHashMap();
    public final BehaviorSubject<DocumentRecognitionState> stateSubject;
    public final BehaviorSubject<Boolean> pausedSubject;
    public final BehaviorSubject<Boolean> permissionSubject;

    public RecognitionTracker(GenericDocumentRecognizer genericDocumentRecognizer) {
        this.recognizer = genericDocumentRecognizer;
        // Subscribers first see confidence 0, step NOT_READY and an empty map until updateState
        // emits.
        BehaviorSubject<DocumentRecognitionState> initialStateSubject = BehaviorSubject.createDefault(
                new DocumentRecognitionState(0.0d, DocumentRecognitionStep.NOT_READY, MapsKt.emptyMap()));
        this.stateSubject = initialStateSubject;

        Boolean initialFlag = false;
        BehaviorSubject<Boolean> initialPausedSubject = BehaviorSubject.createDefault(initialFlag);
        this.pausedSubject = initialPausedSubject;
        BehaviorSubject<Boolean> initialPermissionSubject = BehaviorSubject.createDefault(initialFlag);
        this.permissionSubject = initialPermissionSubject;
    }

    public final void updateState() {
        BehaviorSubject<DocumentRecognitionState> subject = this.stateSubject;
        double computeConfidence = computeConfidence();
        DocumentCategory documentCategory = this.requirements;
        DocumentRecognitionStep documentRecognitionStep = null;
        if (documentCategory == null) {
            documentRecognitionStep = DocumentRecognitionStep.INITIAL;
        } else {
            // Required types are taken from the category's root document types so they can be
            // compared with the result keys.
            Iterable<RootDocumentType> documentTypes = documentCategory.documentTypes;
            ArrayList<GenericDocument.Type> requiredTypes =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documentTypes, 10));
            for (RootDocumentType type : documentTypes) {
                requiredTypes.add(type.getType());
            }
            // With every required type present, the step is ALL_DONE when confidence is above 0.9
            // and otherwise stays SCANNING_FRONT.
            boolean containsAll = results.keySet().containsAll(requiredTypes);
            if (containsAll) {
                documentRecognitionStep = isComplete() ? DocumentRecognitionStep.ALL_DONE : DocumentRecognitionStep.SCANNING_FRONT;
            } else if (!containsAll) {
                // For a two-sided category with a type missing, a present front is checked before
                // the back. For example, a front at confidence 0.95 gives FRONT_DONE and at 0.7
                // gives SCANNING_FRONT; with neither side present the step is INITIAL.
                if (documentCategory instanceof DocumentCategory.TwoSidedCategory) {
                    DocumentCategory.TwoSidedCategory twoSidedCategory = (DocumentCategory.TwoSidedCategory) documentCategory;
                    if (results.containsKey(twoSidedCategory.frontType.getType())) {
                        documentRecognitionStep = isComplete() ? DocumentRecognitionStep.FRONT_DONE : DocumentRecognitionStep.SCANNING_FRONT;
                    } else if (results.containsKey(twoSidedCategory.backType.getType())) {
                        documentRecognitionStep = isComplete() ? DocumentRecognitionStep.BACK_DONE : DocumentRecognitionStep.SCANNING_BACK;
                    } else {
                        documentRecognitionStep = DocumentRecognitionStep.INITIAL;
                    }
                } else if (!(documentCategory instanceof DocumentCategory.SingleSidedCategory)) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    documentRecognitionStep = DocumentRecognitionStep.SCANNING_FRONT;
                }
            }
            if (documentRecognitionStep == null) {
                documentRecognitionStep = DocumentRecognitionStep.INITIAL;
            }
        }

        // Publish a snapshot so later changes to the results do not leak into the emitted state
        Map<GenericDocument.Type, GenericDocument> currentResults = results;
        // The size picks the container: 0 gives the shared empty map, 1 a singleton map, and more
        // a LinkedHashMap copy in insertion order.
        int size = currentResults.size();
        Map mapOf;
        if (size != 0) {
            if (size != 1) {
                mapOf = new LinkedHashMap(currentResults);
            } else {
                Map.Entry<GenericDocument.Type, GenericDocument> entry = currentResults.entrySet().iterator().next();
                mapOf = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        } else {
            mapOf = MapsKt.emptyMap();
        }

        // Confidence is computed once for the state, while isComplete recomputes it for the step;
        // both read the same unchanged results.
        subject.onNext(new DocumentRecognitionState(computeConfidence, documentRecognitionStep, mapOf));
    }

    /**
     * Weighted average confidence of the recognized documents.
     */
    public final double computeConfidence() {
        // Empty results return 0.0. For example, confidences 0.8 and 1.0 with weights 1 and 3 give
        // (0.8*1+1.0*3)/(1+3) = 3.8/4 = 0.95, which isComplete counts as done.
        double d = 0.0d;
        if (!results.isEmpty()) {
            Map<GenericDocument.Type, GenericDocument> currentResults = results;
            Iterable<Map.Entry<GenericDocument.Type, GenericDocument>> entrySet = currentResults.entrySet();
            Collection<Float> weightedConfidences = new ArrayList<>(currentResults.size());
            for (Map.Entry<GenericDocument.Type, GenericDocument> next : entrySet) {
                GenericDocument document = next.getValue();
                // Each product is formed in float and summed with sumOfFloat before widening to
                // double, so both sums carry float precision.
                weightedConfidences.add(Float.valueOf(document.getConfidence() * document.getConfidenceWeight()));
            }
            double weightedSum = (double) CollectionsKt.sumOfFloat(weightedConfidences);

            Map<GenericDocument.Type, GenericDocument> weightedResults = results;
            Collection<Float> weights = new ArrayList<>(weightedResults.size());
            for (Map.Entry<GenericDocument.Type, GenericDocument> next : weightedResults.entrySet()) {
                weights.add(next.getValue().getConfidenceWeight());
            }
            double weightSum = (double) CollectionsKt.sumOfFloat(weights);
            // Weights summing to zero would make the division undefined, so the confidence is
            // reported as 1.0 instead, which also counts as complete.
            if (weightSum == 0.0d) {
                return 1.0d;
            }
            return weightedSum / weightSum;
        }
        return d;
    }

    public final boolean isComplete() {
        // The comparison is strict, so a confidence of exactly 0.9 is not complete.
        return computeConfidence() > 0.9d;
    }
}
