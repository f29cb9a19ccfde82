/*
 * Shows scanned ID-card fields in a vertical list inside a bottom sheet, with clear and submit
 * buttons, a confidence label and a peek arrow. The constructor inflates the layout and wires
 * those four controls to FieldListClickListener with indices 0 to 3. It also builds a
 * Configuration of strings, theme colors and field-type labels, which the adapter reads back
 * through a lambda. Each render call stores the new state and subscribes to its field, confidence
 * and scanning-step streams on the main thread, passing values to consumer objects that receive
 * this view. Bottom-sheet state changes fade the field count in or out and report cancel or submit
 * to whichever listener setListener installed.
 */
package io.gallero.sdk.ui.view.idcard.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.scanner.sdk.ui.resources.R
import app.idcard.list.ConfidenceConsumer
import app.idcard.list.FieldListAdapter
import app.idcard.list.FieldsListConsumer
import app.idcard.list.MapValuesFlattener
import app.idcard.list.ScanningStepConsumer

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.view.widget.ToastView

class IdCardFieldListView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), IIdCardFieldListView {

    /**
     * Replaced on each render; holds the streams most recently handed in.
     */
    private var state = IIdCardFieldListView.State()

    /**
     * Internal so FieldListClickListener can reach it; it is read at click or callback time, so a
     * later setListener takes effect at once.
     */
    internal var listener: IIdCardFieldListView.Listener =
        IIdCardFieldListView.Listener.Defaults.NO_OP_LISTENER
    /**
     * Collects every render subscription; clear() disposes them but leaves the container usable
     * for later adds.
     */
    private val disposables = CompositeDisposable()

    var fields: List<IdScanResult.Field> = emptyList()

    /**
     * Built once in init; its var properties let setBottomSheetPrimaryColor change values in place
     * for the adapter to see.
     */
    val configuration: Configuration

    val adapter: FieldListAdapter
    /**
     * Internal so FieldListClickListener can toggle the sheet between expanded and collapsed.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<View>


    init {
        // Must run first with attachToRoot true, so the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_list_view, this, true)
        findViewById<View>(R.id.id_card_clear_button)!!.setOnClickListener(FieldListClickListener(0, this))
        findViewById<View>(R.id.id_card_submit_button)!!.setOnClickListener(FieldListClickListener(1, this))
        // The confidence label and the peek arrow both get toggle indices, so tapping either one
        // flips the sheet.
        findViewById<View>(R.id.id_card_confidence_view)!!.setOnClickListener(FieldListClickListener(2, this))
        findViewById<View>(R.id.id_card_bottom_sheet_peek_arrow)!!.setOnClickListener(FieldListClickListener(3, this))

        // Strings are read once here and copied into Configuration, so they reflect the context's
        // resources at construction.
        val scanBackSideTitle = context.getString(R.string.id_card_scan_back_side_title)
        val scanFrontSideTitle = context.getString(R.string.id_card_scan_front_side_title)
        val startScanningTitle = context.getString(R.string.id_card_start_scanning_title)
        val scannedEverythingTitle = context.getString(R.string.id_card_scanned_everything)
        val confidenceValue = context.getString(R.string.id_card_confidence_value)
        val fieldsCountText = context.getString(R.string.id_card_fields_count)
        val imageTitle = context.getString(R.string.id_card_image_title)
        val noDataTitle = context.getString(R.string.id_card_no_data_title)

        // Each attribute must resolve in the current theme to a color resource; see
        // resolveThemeColor.
        val primaryColor = Configuration.resolveThemeColor(context, R.attr.details_color_primary)
        val fieldsCountTextColor = Configuration.resolveThemeColor(
            context,
            R.attr.id_card_fields_count_text_color
        )
        val fieldConfidenceHighColor = Configuration.resolveThemeColor(
            context,
            R.attr.id_card_field_confidence_high_color
        )
        val fieldConfidenceModerateColor = Configuration.resolveThemeColor(
            context,
            R.attr.id_card_field_confidence_moderate_color
        )
        val fieldConfidenceLowColor =
            Configuration.resolveThemeColor(context, R.attr.id_card_field_confidence_low_color)
        val fieldConfidenceTextColor = Configuration.resolveThemeColor(
            context,
            R.attr.id_card_field_confidence_text_color
        )
        val tipTextColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_tip_text_color)
        val tipBackgroundColor = Configuration.resolveThemeColor(
            context,
            R.attr.id_card_field_tip_background_color
        )

        // Maps every field type to its display label; kept mutable so entries in
        // customTranslationMap can be replaced later.
        val translations =
            mutableMapOf(
                IdScanResult.Field.Type.Address to context.getString(R.string.id_card_field_type_address),
                IdScanResult.Field.Type.BirthDate to context.getString(R.string.id_card_field_type_birth_date),
                IdScanResult.Field.Type.Birthplace to context.getString(R.string.id_card_field_type_birthplace),
                IdScanResult.Field.Type.EyeColor to context.getString(R.string.id_card_field_type_eye_color),
                IdScanResult.Field.Type.ExpiryDate to context.getString(R.string.id_card_field_type_expiry_date),
                IdScanResult.Field.Type.MaidenName to context.getString(R.string.id_card_field_type_maiden_name),
                IdScanResult.Field.Type.GivenNames to context.getString(R.string.id_card_field_type_given_names),
                IdScanResult.Field.Type.Height to context.getString(R.string.id_card_field_type_height),
                IdScanResult.Field.Type.ID to context.getString(R.string.id_card_field_type_id),
                IdScanResult.Field.Type.IssueDate to context.getString(R.string.id_card_field_type_issue_date),
                IdScanResult.Field.Type.IssuingAuthority to context.getString(R.string.id_card_field_type_issuing_authority),
                IdScanResult.Field.Type.MRZ to context.getString(R.string.id_card_field_type_mrz),
                IdScanResult.Field.Type.Nationality to context.getString(R.string.id_card_field_type_nationality),
                IdScanResult.Field.Type.PIN to context.getString(R.string.id_card_field_type_pin),
                IdScanResult.Field.Type.Photo to context.getString(R.string.id_card_field_type_photo),
                IdScanResult.Field.Type.Pseudonym to context.getString(R.string.id_card_field_type_pseudonym),
                IdScanResult.Field.Type.Signature to context.getString(R.string.id_card_field_type_signature),
                IdScanResult.Field.Type.Surname to context.getString(R.string.id_card_field_type_surname),
                IdScanResult.Field.Type.Gender to context.getString(R.string.id_card_field_type_gender),
                IdScanResult.Field.Type.PassportType to context.getString(R.string.id_card_field_type_passport_type),
                IdScanResult.Field.Type.CountryCode to context.getString(R.string.id_card_field_type_country_code)
            )

        configuration = Configuration(
            scanBackSideTitle = scanBackSideTitle,
            scanFrontSideTitle = scanFrontSideTitle,
            startScanningTitle = startScanningTitle,
            scannedEverythingTitle = scannedEverythingTitle,
            confidenceValue = confidenceValue,
            fieldsCountText = fieldsCountText,
            imageTitle = imageTitle,
            noDataTitle = noDataTitle,
            primaryColor = primaryColor,
            fieldsCountTextColor = fieldsCountTextColor,
            fieldConfidenceHighColor = fieldConfidenceHighColor,
            fieldConfidenceModerateColor = fieldConfidenceModerateColor,
            fieldConfidenceLowColor = fieldConfidenceLowColor,
            fieldConfidenceTextColor = fieldConfidenceTextColor,
            tipTextColor = tipTextColor,
            tipBackgroundColor = tipBackgroundColor,
            customTranslationMap = translations
        )

        findViewById<RecyclerView>(R.id.id_card_vertical_recycler_view)!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The lambda returns the same Configuration object each time, so in-place edits show up on
        // the next bind.
        adapter = FieldListAdapter(context) { configuration }
        findViewById<RecyclerView>(R.id.id_card_vertical_recycler_view)!!.adapter = adapter
        // Requires the sheet to be a CoordinatorLayout child whose behavior is a
        // BottomSheetBehavior; otherwise the casts throw ClassCastException.
        bottomSheetBehavior = findViewById<View>(R.id.id_card_bottom_sheet)!!.layoutParams
            .let {
                it as CoordinatorLayout.LayoutParams
                it.behavior as BottomSheetBehavior<View>
            }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {} // do nothing

            // Expanded shows the count and calls onCancelClicked, and hidden or collapsed hide it
            // and call onSubmitClicked. Other states only hide it, so dragging from expanded to
            // collapsed hides the count on dragging and calls onSubmitClicked once collapsed.
            override fun onStateChanged(bottomSheet: View, ns: Int) {
                // Started before the visibility change so the transition captures the old state
                // and animates the new one.
                beginFadeTransition()
                if (ns == BottomSheetBehavior.STATE_EXPANDED) {
                    findViewById<View>(R.id.id_card_fields_count)!!.visibility = View.VISIBLE
                    listener.onCancelClicked()
                } else {
                    findViewById<View>(R.id.id_card_fields_count)!!.visibility = View.INVISIBLE
                    if (ns == BottomSheetBehavior.STATE_HIDDEN || ns == BottomSheetBehavior.STATE_COLLAPSED) {
                        listener.onSubmitClicked()
                    }
                }
            }

            // Fades the field count for 100 ms; beginDelayedTransition animates the next layout
            // change inside the count's parent.
            private fun beginFadeTransition() {
                val transition = Fade().apply {
                    duration = 100
                }
                TransitionManager.beginDelayedTransition((findViewById<View>(R.id.id_card_fields_count)!!.parent as ViewGroup), transition)
            }
        })
    }

    /**
     * Each call adds three subscriptions without disposing earlier ones; everything stays in
     * disposables until the view is detached.
     */
    override fun render(newState: IIdCardFieldListView.State) {
        state = newState
        // Flowable pipeline: distinctUntilChanged drops consecutive equal values, so the consumer
        // runs only on change. RequestMax requests an unbounded number of items, and
        // ON_ERROR_MISSING sends stream errors to RxJava's global error handler.
        disposables.add(
            state.idCardFields
                .map(MapValuesFlattener.INSTANCE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(
                    FieldsListConsumer<Any>(this),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        // Same main-thread, change-only pipeline for the average confidence, with no mapping step.
        disposables.add(
            state.averageConfidence
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(
                    ConfidenceConsumer<Any>(this),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        // Same pipeline for the scanning step, delivered to ScanningStepConsumer.
        disposables.add(
            state.scanningStep
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(
                    ScanningStepConsumer<Any>(this),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
    }

    override fun setListener(listener: IIdCardFieldListView.Listener) {
        this.listener = listener
    }

    /**
     * After detach nothing is subscribed until render is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    /**
     * Tints the sheet's background drawable rather than replacing it.
     */
    fun setBottomSheetBackgroundColor(@ColorInt color: Int) {
        findViewById<View>(R.id.id_card_bottom_sheet)!!.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * The first matching state set wins, so the disabled entry must precede the empty catch-all
     * set. For a color of 0xFF2196F3, a disabled clear button shows 0x642196F3, which is alpha 100
     * of 255.
     */
    fun setBottomSheetPrimaryColor(@ColorInt color: Int) {
        val textColorStateList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), color)
        )
        findViewById<Button>(R.id.id_card_clear_button)!!.setTextColor(textColorStateList)
        findViewById<ImageView>(R.id.id_card_bottom_sheet_peek_arrow)!!.imageTintList = ColorStateList.valueOf(color)
        findViewById<TextView>(R.id.id_card_confidence_view)!!.setTextColor(color)
        // Stored in the shared Configuration, then every row is rebound so the adapter picks up
        // the new color.
        configuration.primaryColor = color
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * JvmStatic lets callers outside Kotlin call it without going through the companion
         * instance.
         */
        @JvmStatic
        fun showToast(view: IdCardFieldListView, msg: String) {
            with(view) {
                // The tip colors are reapplied on every call, so later Configuration edits reach
                // the next toast.
                findViewById<ToastView>(R.id.id_card_toast_view)!!.setToastBackgroundColor(configuration.tipBackgroundColor)
                findViewById<ToastView>(R.id.id_card_toast_view)!!.setTextColor(configuration.tipTextColor)
                findViewById<ToastView>(R.id.id_card_toast_view)!!.show(msg, ToastView.Duration.SHORT)
            }
        }
    }

    /**
     * Mutable holder shared by reference between the view and the adapter; copy() would break that
     * sharing.
     */
    data class Configuration(
        var scanBackSideTitle: String,
        var scanFrontSideTitle: String,
        var startScanningTitle: String,
        var scannedEverythingTitle: String,
        var confidenceValue: String,
        var fieldsCountText: String,
        var imageTitle: String,
        var noDataTitle: String,
        var primaryColor: Int,
        var fieldsCountTextColor: Int,
        var fieldConfidenceHighColor: Int,
        var fieldConfidenceModerateColor: Int,
        var fieldConfidenceLowColor: Int,
        var fieldConfidenceTextColor: Int,
        var tipTextColor: Int,
        var tipBackgroundColor: Int,
        val customTranslationMap: MutableMap<IdScanResult.Field.Type, String>
    ) {
        companion object {
            /**
             * Reads the attribute's resource id from the theme; recycle runs in finally so the
             * TypedArray is released even if the read throws. A missing attribute or a literal
             * color gives id 0, and ContextCompat.getColor then throws
             * Resources.NotFoundException.
             */
            fun resolveThemeColor(context: Context, @AttrRes colorAttribute: Int): Int {
                val resolvedAttr = context.obtainStyledAttributes(
                    intArrayOf(colorAttribute)
                )
                val colorRes = try {
                    resolvedAttr.getResourceId(0, 0)
                } finally {
                    resolvedAttr.recycle()
                }
                return ContextCompat.getColor(context, colorRes)
            }
        }
    }
}
