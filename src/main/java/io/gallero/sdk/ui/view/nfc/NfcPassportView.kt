/*
 * Builds the passport NFC scanning screen as a FrameLayout. At construction it reads titles,
 * colours and an all-caps flag from theme attributes into a Configuration, inflates the layout,
 * and wires the toolbar back arrow to listener.onCancel and the retry button to
 * listener.onLicenseInvalid. render stores the new state and subscribes to its step/NFC-state pair
 * and its nfcKey stream, handing emissions to outside consumers that receive this view. Those
 * subscriptions share one CompositeDisposable, which is cleared on detach. showStep turns an NFC
 * state and step into one applyViewState call, which sets every managed widget from its arguments
 * and the configuration.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import sdk.ui.nfc.passport.resources.R
import app.nfc.passport.PassportInfoRenderer
import app.nfc.passport.PassportViewStateConsumer
import app.nfc.passport.StepStateCombiner

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.ui.view.nfc.INfcPassportView.Listener
import io.gallero.sdk.ui.view.nfc.INfcPassportView.NfcScanStep
import io.gallero.sdk.ui.view.nfc.interactor.NfcState

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Neither constructor parameter has a default, so every caller must pass a non-null AttributeSet.
 */
internal class NfcPassportView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet
) : FrameLayout(context, attributes), INfcPassportView {

    /**
     * Values are resolved once in init, but applyViewState reads them on every call, so changing a
     * var here takes effect on the next applyViewState.
     */
    internal data class Configuration(
        var scanPassportTitle: String,
        var downloadDataTitle: String,
        var downloadingDataTitle: String,
        var downloadErrorTitle: String,
        var authErrorTitle: String,
        var noChipErrorTitle: String,
        var chipDisabledErrorTitle: String,
        var retryButtonTitle: String,
        var toolbarColor: Int,
        var toolbarButtonColor: Int,
        var progressBarColor: Int,
        var isButtonsAllCaps: Boolean
    ) {
        companion object {
            /**
             * The attribute must reference a string resource; if it is missing or not a reference,
             * getResourceId yields 0 and getString(0) throws Resources.NotFoundException.
             */
            fun resolveString(context: Context, attrId: Int): String {
                val id = context.obtainStyledAttributes(intArrayOf(attrId)).let { array ->
                    try {
                        array.getResourceId(0, 0)
                    } finally {
                        // Recycling in finally returns the TypedArray even if reading it throws.
                        array.recycle()
                    }
                }
                return context.getString(id)
            }

            /**
             * Same lookup as resolveString, but for a colour resource; a missing attribute gives
             * id 0, which ContextCompat.getColor rejects with an exception.
             */
            fun resolveColor(context: Context, attrId: Int): Int {
                val colorId = context.obtainStyledAttributes(intArrayOf(attrId)).let { array ->
                    try {
                        array.getResourceId(0, 0)
                    } finally {
                        array.recycle()
                    }
                }
                return ContextCompat.getColor(context, colorId)
            }
        }
    }

    val configuration: Configuration
    /**
     * Replaced on every render call.
     */
    var state: INfcPassportView.State = INfcPassportView.State()
    override fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Starts as Listener.EMPTY_LISTENER so toolbar and retry clicks before setListener still have
     * a non-null target.
     */
    private var listener: Listener = Listener.EMPTY_LISTENER
    /**
     * Formats as two-digit day, month and year joined by dots.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yy", Locale.GERMAN)

    /**
     * Initializers and init blocks run in source order, so disposables, declared below this block,
     * is still unset while it runs; anything here that used it would fail.
     */
    init {
        configuration = Configuration(
            scanPassportTitle = Configuration.resolveString(context, R.attr.scanPassportTitle),
            downloadDataTitle = Configuration.resolveString(context, R.attr.downloadDataTitle),
            downloadingDataTitle = Configuration.resolveString(context, R.attr.downloadingDataTitle),
            downloadErrorTitle = Configuration.resolveString(context, R.attr.downloadErrorTitle),
            authErrorTitle = Configuration.resolveString(context, R.attr.authErrorTitle),
            noChipErrorTitle = Configuration.resolveString(context, R.attr.noChipErrorTitle),
            chipDisabledErrorTitle = Configuration.resolveString(
                context,
                R.attr.chipDisabledErrorTitle
            ),
            retryButtonTitle = Configuration.resolveString(context, R.attr.retryButtonTitle),
            toolbarColor = Configuration.resolveColor(context, R.attr.colorPrimary),
            toolbarButtonColor = Configuration.resolveColor(context, R.attr.colorAccent),
            progressBarColor = Configuration.resolveColor(context, R.attr.progressBarColor),
            isButtonsAllCaps = context.resources.getBoolean(
                context.obtainStyledAttributes(intArrayOf(R.attr.nfc_passport_is_buttons_all_caps)).let { array ->
                    try {
                        // The attribute must point to a bool resource: its id is read here and
                        // then looked up with resources.getBoolean, so a missing attribute gives
                        // id 0 and the lookup throws.
                        array.getResourceId(0, 0)
                    } finally {
                        array.recycle()
                    }
                }
            )
        )

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_nfc_camera_view, this, true)
        // The !! throws during construction if the inflated layout lacks this id.
        val toolbar = findViewById<Toolbar>(R.id.mrz_nfc_toolbar)!!
        // Passing null loads the drawable without applying any theme.
        toolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_baseline_arrow_back_24, null)
        toolbar.setNavigationOnClickListener {
            // listener is read at click time, so a later setListener still takes effect.
            listener.onCancel()
        }
        findViewById<Button>(R.id.mrz_nfc_retry_button)!!.setOnClickListener {
            listener.onLicenseInvalid()
        }
    }

    private val disposables = CompositeDisposable()
    /**
     * Each call adds two more subscriptions to disposables. Earlier ones are released only by
     * onDetachedFromWindow.
     */
    override fun render(newState: INfcPassportView.State) {
        state = newState
        // Redraw the screen whenever the scan step or the NFC state changes
        disposables.add(
            Observable.combineLatest(
                newState.step.toObservable(),
                newState.nfcState.toObservable(),
                StepStateCombiner.instance
            )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassportViewStateConsumer<Any>(
                        this
                    )
                )
        )

        // Emissions of nfcKey go to PassportInfoRenderer, which receives this view, on the main
        // thread.
        disposables.add(
            newState.nfcKey
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassportInfoRenderer<Any>(
                        this
                    )
                )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes every subscription but leaves the composite usable, so render after
        // reattaching can add new ones.
        disposables.clear()
    }

    companion object {
        /**
         * DISABLED and NO_HARDWARE ignore the step. The step only chooses the screen while NFC is
         * READY. Any other state or step leaves the widgets as they were.
         */
        fun showStep(view: NfcPassportView, state: NfcState, step: INfcPassportView.NfcScanStep) {
            // For example, READY with LOADING_DATA shows the downloading title, the progress bar
            // and the passport number and dates. The retry button stays gone and the scan tag and
            // general image keep their defaults.
            when (state) {
                NfcState.DISABLED -> {
                    // DISABLED is the only state here that shows the retry button.
                    applyViewState(
                        view,
                        title = view.configuration.chipDisabledErrorTitle,
                        retryVisibility = View.VISIBLE,
                        imageRes = R.drawable.nfc_scanning_enable
                    )
                }
                NfcState.NO_HARDWARE -> {
                    // NO_HARDWARE leaves the retry button at its GONE default, so this screen
                    // offers no retry.
                    applyViewState(
                        view,
                        title = view.configuration.noChipErrorTitle,
                        imageRes = R.drawable.nfc_scanning_no_chip
                    )
                }
                // with(configuration) lets the branches below name titles directly.
                NfcState.READY -> with(view.configuration) {
                    when (step) {
                        // MRZ gets an empty title and hidden scan tag; every other widget goes
                        // back to its default.
                        NfcScanStep.MRZ -> {
                            applyViewState(
                                view,
                                scanTagVisibility = View.GONE
                            )
                        }
                        NfcScanStep.NFC_READY -> {
                            applyViewState(
                                view,
                                title = downloadDataTitle,
                                passportInfoVisibility = View.VISIBLE
                            )
                        }
                        NfcScanStep.LOADING_DATA -> {
                            applyViewState(
                                view,
                                title = downloadingDataTitle,
                                progressVisibility = View.VISIBLE,
                                passportInfoVisibility = View.VISIBLE
                            )
                        }
                        NfcScanStep.AUTH_ERROR -> {
                            applyViewState(
                                view,
                                title = authErrorTitle,
                                retryVisibility = View.VISIBLE,
                                passportInfoVisibility = View.VISIBLE,
                                imageRes = R.drawable.nfc_scanning_error
                            )
                        }
                        // The retry button keeps its GONE default here even though the retry image
                        // is shown.
                        NfcScanStep.ERROR -> {
                            applyViewState(
                                view,
                                title = downloadErrorTitle,
                                imageRes = R.drawable.nfc_scanning_retry,
                                passportInfoVisibility = View.VISIBLE
                            )
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }


        /**
         * Every parameter has a default, so each call resets all managed widgets: an omitted
         * argument restores that widget to its default rather than leaving it unchanged.
         */
        fun applyViewState(
            view: NfcPassportView,
            progressVisibility: Int = View.INVISIBLE,
            retryVisibility: Int = View.GONE,
            title: String? = "",
            scanTagVisibility: Int = View.VISIBLE,
            passportInfoVisibility: Int = View.INVISIBLE,
            imageRes: Int = R.drawable.nfc_scanning_general
        ) {
            // Widgets are looked up on each call; the !! throws if the layout lacks an id.
            val progressbar = view.findViewById<ProgressBar>(R.id.mrz_nfc_progressbar)!!
            progressbar.visibility = progressVisibility
            val retryButton = view.findViewById<Button>(R.id.mrz_nfc_retry_button)!!
            retryButton.visibility = retryVisibility
            val titleView = view.findViewById<TextView>(R.id.mrz_nfc_passport_title)!!
            // title is nullable; a null title clears the text.
            titleView.text = title
            val scanTag = view.findViewById<LinearLayout>(R.id.mrz_nfc_scan_tag)!!
            scanTag.visibility = scanTagVisibility
            // Styling from configuration is applied again on every call, so it follows any change
            // made to configuration since the last call.
            retryButton.setTextColor(view.configuration.toolbarButtonColor)
            retryButton.text = view.configuration.retryButtonTitle
            retryButton.isAllCaps = view.configuration.isButtonsAllCaps
            val toolbar = view.findViewById<Toolbar>(R.id.mrz_nfc_toolbar)!!
            // The toolbar is tinted with colorPrimary, and its title and the screen title use
            // colorAccent.
            toolbar.backgroundTintList = ColorStateList.valueOf(view.configuration.toolbarColor)
            toolbar.setTitleTextColor(view.configuration.toolbarButtonColor)
            progressbar.indeterminateTintList =
                ColorStateList.valueOf(view.configuration.progressBarColor)
            toolbar.title = view.configuration.scanPassportTitle
            titleView.setTextColor(view.configuration.toolbarButtonColor)
            val passportNumber = view.findViewById<TextView>(R.id.mrz_nfc_passport_number)!!
            // The passport number and dates always share one visibility.
            passportNumber.visibility = passportInfoVisibility
            val passportDates = view.findViewById<TextView>(R.id.mrz_nfc_passport_dates)!!
            passportDates.visibility = passportInfoVisibility
            val imageView = view.findViewById<ImageView>(R.id.mrz_nfc_image)!!
            imageView.setImageResource(imageRes)
            // The scan tag background uses the same toolbarColor as the toolbar tint.
            scanTag.setBackgroundColor(view.configuration.toolbarColor)
        }
    }
}
