/*
 * Defines the contract between a generic-document list screen and its presenter. The presenter
 * exposes a State of three BehaviorProcessors and accepts a Listener for the screen's four
 * callbacks. State's main constructor takes a bitmask that swaps chosen arguments for defaults.
 * The no-argument form uses it to start with an empty document list, the NOT_READY recognition
 * step and an average confidence of 0.0. Because BehaviorProcessors replay their latest value, a
 * subscriber that binds after construction still receives these starting values at once.
 */
package app.generic.list;

import io.reactivex.processors.BehaviorProcessor;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.sdk.ui.view.genericdocument.DocumentRecognitionStep;

import java.util.List;

import app.presenter.PresenterView;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public interface GenericDocumentPresenter extends PresenterView<GenericDocumentPresenter.State> {
    /**
     * Takes the object that receives the screen's callbacks; Listener.Listeners.NO_OP_LISTENER is
     * a ready-made value whose callbacks all do nothing.
     */
    void setListener(GenericDocumentPresenter.Listener listener);

    final class State {
        public final BehaviorProcessor<List<GenericDocument>> documents;
        public final BehaviorProcessor<DocumentRecognitionStep> scanningStep;
        public final BehaviorProcessor<Double> averageConfidence;

        /**
         * Each set bit of i discards the matching argument and creates a default: 1 for documents,
         * 2 for scanningStep, 4 for averageConfidence. With i = 5, documents and averageConfidence
         * are replaced while the passed scanningStep is kept, so it must be non-null or the check
         * further down throws.
         */
        public State(BehaviorProcessor documents, BehaviorProcessor scanningStep, BehaviorProcessor averageConfidence, int i) {
            if ((i & 1) != 0) {
                documents = BehaviorProcessor.createDefault(EmptyList.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(documents, "BehaviorProcessor.createDefault(listOf())");
            }
            if ((i & 2) != 0) {
                scanningStep = BehaviorProcessor.createDefault(DocumentRecognitionStep.NOT_READY);
                Intrinsics.checkNotNullExpressionValue(scanningStep, "BehaviorProcessor.create…ecognitionStep.NOT_READY)");
            }
            if ((i & 4) != 0) {
                averageConfidence = BehaviorProcessor.createDefault(0.0d);
                Intrinsics.checkNotNullExpressionValue(averageConfidence, "BehaviorProcessor.create…lt(ZERO_CONFIDENCE_VALUE)");
            }
            // The checks come after the defaults, so a null argument is accepted only when its bit
            // is set.
            Intrinsics.checkNotNullParameter(documents, "documents");
            Intrinsics.checkNotNullParameter(scanningStep, "scanningStep");
            Intrinsics.checkNotNullParameter(averageConfidence, "averageConfidence");
            this.documents = documents;
            this.scanningStep = scanningStep;
            this.averageConfidence = averageConfidence;
        }

        public State() {
            // 7 is 1 | 2 | 4, so all three processors get their defaults and the null arguments
            // are never used.
            this(null, null, null, 7);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof State) {
                    State state = (State) obj;
                    if (Intrinsics.areEqual(this.documents, state.documents) && Intrinsics.areEqual(this.scanningStep, state.scanningStep) && Intrinsics.areEqual(this.averageConfidence, state.averageConfidence)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the three hashes as (a * 31 + b) * 31 + c, with 0 for a null field; int
            // overflow simply wraps.
            BehaviorProcessor<List<GenericDocument>> behaviorProcessor = this.documents;
            int i = 0;
            int hashCode = (behaviorProcessor != null ? behaviorProcessor.hashCode() : 0) * 31;
            BehaviorProcessor<DocumentRecognitionStep> behaviorProcessor2 = this.scanningStep;
            int hashCode2 = (hashCode + (behaviorProcessor2 != null ? behaviorProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Double> behaviorProcessor3 = this.averageConfidence;
            if (behaviorProcessor3 != null) {
                i = behaviorProcessor3.hashCode();
            }
            return hashCode2 + i;
        }

        @Override
        public String toString() {
            StringBuilder q = new StringBuilder("State(documents=");
            q.append(this.documents);
            q.append(", scanningStep=");
            q.append(this.scanningStep);
            q.append(", averageConfidence=");
            q.append(this.averageConfidence);
            q.append(")");
            return q.toString();
        }
    }

    interface Listener {
        GenericDocumentPresenter.Listener.Listeners defaultListener = Listeners.INSTANCE;
        void onCloseClicked();
        void onDocumentsChanged();
        void onRetryClicked();
        void onSaveClicked();

        final class Listeners {
            public static final Listener NO_OP_LISTENER = new Listener() {
                @Override
                public void onCloseClicked() {
                }

                @Override
                public void onDocumentsChanged() {
                }

                @Override
                public void onRetryClicked() {
                }

                @Override
                public void onSaveClicked() {
                }
            };
            public static final app.generic.list.GenericDocumentPresenter.Listener.Listeners INSTANCE = new app.generic.list.GenericDocumentPresenter.Listener.Listeners();

            private Listeners() {
            }
        }
    }
}
