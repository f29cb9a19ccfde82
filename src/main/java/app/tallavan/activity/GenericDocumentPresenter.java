package app.tallavan.activity;

import app.camera2.Result2;
import app.scan.jobs.CameraPermissionChecker;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.navigation.event.EventHandler;

import f0.h.b.f_2;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper$RequestMax;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.genericdocument.entity.GenericDocumentLibrary;
import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

/**
 * Presenter for the generic document camera screen. It wires the permission and pause streams, and
 * collects recognized documents of one category into the scanning session.
 */
public final class GenericDocumentPresenter extends Presenter<CameraContract.State, CameraContract> implements CameraContract.Listener {
    /**
     * Every subscription made in bindView is added here.
     */
    public final f.b.q.a disposables;
    public final EventHandler navigator;
    public final RecognitionTracker scanningSession;


    /**
     * Applied only when the state is first created; null leaves the flash value unset.
     */
    public Boolean flashEnabled;
    /**
     * May be null; the camera-opened mapping then returns null instead of a permission stream.
     */
    public CameraPermissionChecker blobSupplier;

    public void bindView(CameraContract view) {
        f_2.e(view, "view");
        super.attachView(view);
      
        view.setListener(this);
        
        // The state is created only on the first bind and reused after that, so flashEnabled takes
        // effect only then.
        if (state == null) {
            
            CameraContract.State newState = (CameraContract.State) (state = new CameraContract.State(null, null, null, null, null, 31));
            PresenterView v = presenterView;
            

            if (v != null) {
                v.onStateCreated(newState);
            }


            Boolean flash = flashEnabled;
            if (flash != null) {
                boolean b = flash.booleanValue();
                Object currentState = state;
                f_2.c(currentState);
                ((CameraContract.State) currentState).flash.d(b);
            }
        }

        // Each bindView call adds a new set of subscriptions to disposables.
        CameraContract.State cameraState = (CameraContract.State) state;
        
        if (cameraState != null) {
            // Each camera-opened event is mapped to the current permission check.
            disposables.c(cameraState.cameraOpened.p(new f.b.r.g() {
                @Override
                public Object a(Object it) {
                    f_2.e((Holder) it, "it");
                    CameraPermissionChecker checker = GenericDocumentPresenter.this.blobSupplier;
                    return checker != null ? checker.observeCameraPermission() : null;
                }
            })
            .t(new GenericDocumentPresenter.CameraPermissionConsumer(cameraState, this), f.b.s.b.a.e, f.b.s.b.a.c, FlowableInternalHelper$RequestMax.INSTANCE));

            // Consumer index 0 forwards the permission flag to the session's pausedSubject.
            disposables.c(
                cameraState.cameraPermissionGranted.t(new GenericDocumentPresenter.PermissionStateConsumer(0, this), f.b.s.b.a.e, f.b.s.b.a.c, FlowableInternalHelper$RequestMax.INSTANCE)
            );

            // Consumer index 1 forwards the session's permission subject to the state's
            // scanningPaused.
            disposables.c(
                scanningSession.permissionSubject.f(new GenericDocumentPresenter.PermissionStateConsumer(1, cameraState), f.b.s.b.a.e, f.b.s.b.a.c, f.b.s.b.a.d)
            );

            // Pushed after the subscriptions above, so they receive this first event.
            cameraState.cameraOpened.d(Holder.instance);
        }
    }

    
    @Override // app.tallavan.activity.CameraContract.Listener
    public void onCameraClosed() {
        disposables.d();
        navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onCameraOpened() {
        navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onPermissionGranted() {
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onRecognitionResult(Result2<GenericDocumentRecognitionResult, SdkLicenseError> result) {
        f_2.e(result, "result");
        if (result instanceof Result2.Success) {
            GenericDocumentRecognitionResult requirements = (GenericDocumentRecognitionResult) ((Result2.Success) result).value;
            if (requirements.status == GenericDocumentRecognitionResult.RecognitionStatus.Success) {
                RecognitionTracker session = scanningSession;
                if (session == null) {
                    throw null;
                }
                f_2.e(requirements, "result");
                GenericDocument document = requirements.document;
                // A null document still publishes the session state, but records nothing.
                if (document != null) {
                    GenericDocument.Type type = document.getType();

                    // find the category that contains the recognized document type
                    DocumentCategory matchedCategory = null;
                    // The first category with a root type equal to the recognized type is chosen.
                    for (DocumentCategory category : DocumentCategories.categories) {
                        if (category == null) {
                            throw null;
                        }
                        f_2.e(type, "type");
                        RootDocumentType matchedType = null;
                        for (RootDocumentType rootType : category.documentTypes) {
                            if (f_2.a(rootType.getType(), type)) {
                                matchedType = rootType;
                                break;
                            }
                        }
                        if (matchedType != null) {
                            matchedCategory = category;
                            break;
                        }
                    }
                    // A type that belongs to no category is dropped, and no state is published.
                    if (matchedCategory == null) {
                        return;
                    }

                    // documents of another category than the one already being scanned are ignored
                    DocumentCategory currentCategory = session.currentCategory;
                    if (currentCategory != null && !f_2.a(matchedCategory, currentCategory)) {
                        return;
                    }
                    // The first accepted document fixes the session's category. The map keeps one
                    // document per type, and a later one replaces an earlier one.
                    session.currentCategory = matchedCategory;
                    GenericDocumentLibrary.INSTANCE.wrap(document);
                    session.documents.put(type, document);
                }
                session.publishState();
            }
        } else if (result instanceof Result2.Failure) {
            disposables.d();
            navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onScanningPaused() {
        CameraContract.State state2 = (CameraContract.State) state;
        if (state2 != null) {
            BehaviorProcessor<Boolean> behaviorProcessor = state2.flash;
            behaviorProcessor.d(!behaviorProcessor.A().booleanValue());
        }
    }

    
    /**
     * Only navigator and scanningSession are passed to f_2.e; the permission checker is stored as
     * given and may be null.
     */
    public GenericDocumentPresenter(CameraPermissionChecker observeCameraPermission, EventHandler eventHandler, RecognitionTracker recognitionTracker) {
        super();

        
        f_2.e(eventHandler, "navigator");
        f_2.e(recognitionTracker, "scanningSession");
        blobSupplier = observeCameraPermission;
        navigator = eventHandler;
        scanningSession = recognitionTracker;
        disposables = new f.b.q.a();
    }
    
    
    /**
     * One class serves two targets. Index 0 needs a GenericDocumentPresenter target and index 1 a
     * CameraContract.State, or the cast fails. Any other index throws NullPointerException.
     */
    public static final class PermissionStateConsumer<T> implements f.b.r.d {
        public final int index;
        public final Object target;

        @Override
        public final void g(Object t) {

            switch (index) {
                case 0:
                    Boolean it1 = (Boolean) t;
                    RecognitionTracker scanningSession = ((GenericDocumentPresenter) target).scanningSession;
                    f_2.d(it1, "permissionGranted");
                    boolean boolValue = it1.booleanValue();
                    scanningSession.pausedSubject.d(boolValue);
                    break;
                case 1: {
                    Boolean it = (Boolean) t;
                    ((CameraContract.State) target).scanningPaused.d(it);
                    break;
                }
                default:
                    throw  null;
            }
        }

        public PermissionStateConsumer(int i, Object obj) {
            index = i;
            target = obj;

        }
    }
  
    /**
     * Navigates to the permission request when access is denied, and forwards the value either
     * way. A null value throws on unboxing.
     */
    public static final class CameraPermissionConsumer<T> implements f.b.r.d {
        public final CameraContract.State state;
        public final GenericDocumentPresenter presenter;

        @Override
        public void g(Object o) {
            Boolean allowed = (Boolean) o;
            if (!allowed.booleanValue()) {
                presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
            }
            state.cameraPermissionGranted.d(allowed);
        }

        public CameraPermissionConsumer(CameraContract.State state, GenericDocumentPresenter presenter) {
            this.state = state;
            this.presenter = presenter;
        }
    }

    
}
