/*
 * A RelativeLayout for editing a polygon on an image: it inflates the polygon layout, attaches
 * helper listeners to its five buttons and its image view, and draws an EditPolygonContract state
 * by subscribing to that state's streams. The constructor must run before render, because the
 * subscriptions hand this view and its child views to the consumer classes. Every subscription
 * made by render goes into one CompositeDisposable. On detach, the current polygon is pushed back
 * into the state and that container is cleared, so a later render starts with fresh subscriptions.
 */
package io.gallero.sdk.ui.view.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import cydanex.mylab.coviself.R
import app.scanner.SdkInitializer
import app.ui.edit.BitmapConsumer
import app.ui.edit.DelayedCombineMapper
import app.ui.edit.EditPolygonContract
import app.ui.edit.EditPolygonStateCombiner
import app.ui.edit.LinesConsumer
import app.ui.edit.LinesStateCombiner
import app.ui.edit.PolygonStateConsumer
import app.ui.edit.PolygonToggleListener
import app.ui.edit.RotationAnimationConsumer
import app.ui.edit.ViewClickEnabler
import unnamed.EditPolygonClickListener
import unnamed.EditPolygonStateConsumer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.MagnifierView
import java.util.concurrent.TimeUnit

class EditPolygonView : RelativeLayout, EditPolygonContract {

    /**
     * Created in the constructor. Its license status is read only once, during construction.
     */
    private lateinit var licenseChecker: SdkInitializer
    private lateinit var progressBar: ProgressBar
    lateinit var magnifierView: MagnifierView
    private lateinit var cancel: TextView
    private lateinit var rotate: TextView
    private lateinit var reset: TextView
    private lateinit var detect: TextView
    private lateinit var done: TextView
    private lateinit var editPolygonImageView: EditPolygonImageView
    /**
     * Collects every subscription made by render. It is cleared, not disposed, on detach, so the
     * same container still accepts subscriptions from later render calls.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as the EditPolygonContract default INSTANCE and is replaced on each render. The
     * attach and detach callbacks work on whichever state is current at that moment.
     */
    lateinit var state: EditPolygonContract.EditPolygonViewState

    /**
     * Holds the no-op default until setListener is called. The license check in the constructor
     * therefore always reaches the no-op listener, since no caller can set another one before
     * construction ends.
     */
    private lateinit var listener: EditPolygonContract.Listener

    data class EditPolygonViewState(val polygon: List<PointF>,
                                    val image: Bitmap,
                                    val fullPolygonSelected: Boolean)

    data class LinesViewState(val vertical: List<Line2D>,
                              val horizontal: List<Line2D>,
                              val image: Bitmap)


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        listener = EditPolygonContract.Listener.ListenerDefaults.NO_OP_LISTENER
        state = EditPolygonContract.EditPolygonViewState.INSTANCE
        /**
         * With attachToRoot set to true, inflate returns this layout itself, so every child lookup
         * below searches this view. Each !! throws if the layout has no view with that id.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_polygon_view, this, true)
        licenseChecker = SdkInitializer(context)
        progressBar = view.findViewById<ProgressBar>(R.id.progress)!!
        magnifierView = view.findViewById<MagnifierView>(R.id.magnifier)!!
        cancel = view.findViewById<TextView>(R.id.cancel)!!
        rotate = view.findViewById<TextView>(R.id.rotate)!!
        reset = view.findViewById<TextView>(R.id.reset)!!
        detect = view.findViewById<TextView>(R.id.detect)!!
        done = view.findViewById<TextView>(R.id.done)!!

        editPolygonImageView = view.findViewById<EditPolygonImageView>(R.id.image)!!

        /**
         * Both helpers wrap this view, so animation-end and drag events from the image view are
         * routed back into this class.
         */
        editPolygonImageView.setEditPolygonAnimationEndListener(ViewClickEnabler(this))
        editPolygonImageView.setEditPolygonDragListener(PolygonToggleListener(this))

        // Without a valid license the listener is notified right away
        if (!licenseChecker.getLicenseStatus().isValid()) listener.onResetClicked()

        // The index selects which button action the shared click listener runs
        rotate.setOnClickListener(EditPolygonClickListener(0, this))
        reset.setOnClickListener(EditPolygonClickListener(1, this))
        detect.setOnClickListener(EditPolygonClickListener(2, this))
        cancel.setOnClickListener(EditPolygonClickListener(3, this))
        done.setOnClickListener(EditPolygonClickListener(4, this))

    }

    override fun render(newState: EditPolygonContract.EditPolygonViewState) {
        this.state = newState

        // render does not clear earlier subscriptions. Calling it twice while attached keeps both
        // sets of six subscriptions active.
        disposables.add(state.retakeSignals.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(EditPolygonStateConsumer<Any>(0, this)))

        // Only a done signal followed by 2000 ms of silence gets through. For example, taps at 0
        // and 1500 ms deliver one event at about 3500 ms. Debounce emits on RxJava's computation
        // scheduler, so observeOn moves delivery back to the main thread.
        disposables.add(state.doneSignals
                .debounce(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(EditPolygonStateConsumer<Any>(1, this)))

        disposables.add(state.image.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(BitmapConsumer<Any>(this)))

        // Emits nothing until polygon, image and isReady have each emitted at least once. After
        // that, any new value is combined with the latest values of the other two.
        disposables.add(Flowable.combineLatest(state.polygon, state.image, state.isReady, EditPolygonStateCombiner.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(PolygonStateConsumer<Any>(this)))

        // Because resetSignals is one of the combined sources, lines are drawn only after at least
        // one reset signal has arrived.
        disposables.add(Flowable.combineLatest(state.horizontalLines, state.verticalLines, state.image, state.resetSignals, LinesStateCombiner.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(LinesConsumer<Any>(this)))

        // flatMap merges the inner Flowables that the mapper builds for each undo signal. If those
        // inner flows overlap, their results can reach the rotation consumer interleaved.
        disposables.add(state.undoSignals
                .flatMap(DelayedCombineMapper<Any, Any>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(RotationAnimationConsumer<Any>(this)))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the state's rotation value onto the image view as its View rotation, which is
        // measured in degrees.
        editPolygonImageView.rotation = state.rotation.value.toFloat()
    }

    override fun onDetachedFromWindow() {
        // Runs before clear, so the subscriptions made by render are still live when the edited
        // polygon is emitted. The state then keeps that polygon for the next render.
        state.polygon.onNext(editPolygonImageView.getPolygon())
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun getPolygon(): List<PointF> {
        return editPolygonImageView.getPolygon()
    }

    override fun setListener(listener: EditPolygonContract.Listener) {
        this.listener = listener
    }

    /**
     * Static accessors to the private child views and listener for callers outside this class.
     */
    companion object {
        @JvmStatic
        fun getDetectButton(editPolygonView: EditPolygonView) = editPolygonView.detect

        @JvmStatic
        fun getPolygonImageView(editPolygonView: EditPolygonView) = editPolygonView.editPolygonImageView

        @JvmStatic
        fun getResetButton(editPolygonView: EditPolygonView) = editPolygonView.reset

        @JvmStatic
        fun getRotateButton(editPolygonView: EditPolygonView) = editPolygonView.rotate

        @JvmStatic
        fun getListener(editPolygonView: EditPolygonView) = editPolygonView.listener

        @JvmStatic
        fun getCancelButton(editPolygonView: EditPolygonView) = editPolygonView.cancel

        @JvmStatic
        fun getDoneButton(editPolygonView: EditPolygonView) = editPolygonView.done

        @JvmStatic
        fun getProgressBar(editPolygonView: EditPolygonView) = editPolygonView.progressBar

        @JvmStatic
        fun getLicenseChecker(editPolygonView: EditPolygonView) = editPolygonView.licenseChecker
    }

}
