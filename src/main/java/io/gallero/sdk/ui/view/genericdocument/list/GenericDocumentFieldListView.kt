/*
 * Shows recognized generic-document fields in a list inside a bottom sheet, and passes the sheet's
 * button clicks and state changes to a presenter listener. At construction it inflates the layout,
 * reads strings and theme colors into a mutable Configuration, connects the RecyclerView adapter
 * and registers a bottom sheet callback. render subscribes on the main thread to three streams of
 * the given state (documents, average confidence and scanning step) and hands each to an updater
 * object built with this view. buildListItems flattens a document tree into section headers and
 * field items, using the display maps in Configuration. Child views are found once through
 * getChildView and then cached, and render's subscriptions live in one CompositeDisposable that
 * render and detaching clear.
 */
package io.gallero.sdk.ui.view.genericdocument.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.generic.list.FieldListItem
import app.generic.list.FieldListUpdater
import app.generic.list.ConfidenceConsumer
import app.generic.list.RecognitionStepConsumer
import app.generic.list.ListItem
import app.generic.list.GenericDocumentPresenter
import app.generic.list.SectionHeaderItem
import app.generic.list.GenericDocumentFieldAdapter
import app.scanner.ui.core.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.genericdocument.entity.DocumentProperties
import io.gallero.genericdocument.entity.Field
import io.gallero.genericdocument.entity.FieldProperties
import io.gallero.genericdocument.entity.GenericDocument
import io.gallero.genericdocument.entity.ModelConstants
import io.gallero.sdk.ui.view.widget.ToastView

class GenericDocumentFieldListView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), GenericDocumentPresenter {

    /**
     * Starts as the no-op listener, so clicks and sheet callbacks that happen before setListener
     * reach a listener that does nothing.
     */
    private var listener: GenericDocumentPresenter.Listener = GenericDocumentPresenter.Listener.Listeners.NO_OP_LISTENER
    /**
     * Last state passed to render, replaced on each call.
     */
    private var state = GenericDocumentPresenter.State()
    val adapter: GenericDocumentFieldAdapter
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Holds the three subscriptions made by render. It is cleared before each render and on
     * detach, so streams from an earlier state stop pushing into the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created on first use by getChildView; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The var fields can change after construction, as setBottomSheetPrimaryColor does with
     * primaryColor. The adapter receives a lambda that returns this object, not a copy of its
     * values.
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
            val fieldsDisplayMap: MutableMap<String, FieldProperties>,
            val documentDisplayMap: MutableMap<String, DocumentProperties>
    ) {

        companion object {
            // Resolves a color attribute of the current theme to a color value.
            fun resolveColor(context: Context, attributeId: Int): Int {
                // Reads the resource id the attribute points to, or 0 when it has none. The typed
                // array is recycled in finally, even if the read throws. The attribute must
                // reference a color resource, because an id of 0 makes getColor fail.
                val attrs = context.obtainStyledAttributes(intArrayOf(attributeId))
                val resourceId = try {
                    attrs.getResourceId(0, 0)
                } finally {
                    attrs.recycle()
                }
                return ContextCompat.getColor(context, resourceId)
            }
        }
    }

    val configuration: Configuration

    init {
        // Inflates into this view with attachToRoot set to true, so each findViewById below
        // searches the inflated children. This must run before any getChildView call.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_generic_document_list_view, this, true)
        (getChildView(R.id.generic_document_clear_button) as Button).setOnClickListener(ClickListener(ClickListener.CLEAR_BUTTON, this))
        (getChildView(R.id.generic_document_submit_button) as Button).setOnClickListener(ClickListener(ClickListener.SUBMIT_BUTTON, this))
        (getChildView(R.id.generic_document_confidence_view) as TextView).setOnClickListener(ClickListener(ClickListener.CONFIDENCE_VIEW, this))
        (getChildView(R.id.generic_document_bottom_sheet_peek_arrow) as ImageView).setOnClickListener(ClickListener(ClickListener.BOTTOM_SHEET_PEEK_ARROW, this))

        // Titles and labels come from string resources, and the colors below come from theme
        // attributes through resolveColor.
        val scanBackSideTitle = context.getString(R.string.generic_document_scan_back_side_title)
        val scanFrontSideTitle = context.getString(R.string.generic_document_scan_front_side_title)
        val startScanningTitle = context.getString(R.string.generic_document_start_scanning_title)
        val scannedEverythingTitle = context.getString(R.string.generic_document_scanned_everything)
        val confidenceValue = context.getString(R.string.generic_document_confidence_value)
        val fieldsCountText = context.getString(R.string.generic_document_fields_count)
        val imageTitle = context.getString(R.string.generic_document_image_title)
        val noDataTitle = context.getString(R.string.generic_document_no_data_title)

        val primaryColor = Configuration.resolveColor(context, R.attr.details_color_primary)
        val fieldsCountTextColor = Configuration.resolveColor(context, R.attr.generic_document_fields_count_text_color)
        val fieldConfidenceHighColor = Configuration.resolveColor(context, R.attr.generic_document_field_confidence_high_color)
        val fieldConfidenceModerateColor = Configuration.resolveColor(context, R.attr.generic_document_field_confidence_moderate_color)
        val fieldConfidenceLowColor = Configuration.resolveColor(context, R.attr.generic_document_field_confidence_low_color)
        val fieldConfidenceTextColor = Configuration.resolveColor(context, R.attr.generic_document_field_confidence_text_color)
        val tipTextColor = Configuration.resolveColor(context, R.attr.generic_document_field_tip_text_color)
        val tipBackgroundColor = Configuration.resolveColor(context, R.attr.generic_document_field_tip_background_color)

        // Copies of the shared model maps, so changes made through configuration stay in this
        // view's copies.
        val fieldsDisplayMap = HashMap(ModelConstants.fieldProps)
        val documentDisplayMap = HashMap(ModelConstants.docProps)

        configuration = Configuration(
                scanBackSideTitle,
                scanFrontSideTitle,
                startScanningTitle,
                scannedEverythingTitle,
                confidenceValue,
                fieldsCountText,
                imageTitle,
                noDataTitle,
                primaryColor,
                fieldsCountTextColor,
                fieldConfidenceHighColor,
                fieldConfidenceModerateColor,
                fieldConfidenceLowColor,
                fieldConfidenceTextColor,
                tipTextColor,
                tipBackgroundColor,
                fieldsDisplayMap,
                documentDisplayMap
        )

        val fieldsRecyclerView = getChildView(R.id.generic_document_vertical_recycler_view) as RecyclerView
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        fieldsRecyclerView.layoutManager = layoutManager
        // The adapter gets a lambda that returns the current configuration rather than its values
        // at this moment.
        adapter = GenericDocumentFieldAdapter(context, { configuration })
        (getChildView(R.id.generic_document_vertical_recycler_view) as RecyclerView).adapter = adapter

        // The bottom sheet must be a child of a CoordinatorLayout whose layout params carry a
        // BottomSheetBehavior. Otherwise these casts throw during construction.
        bottomSheetBehavior = (getChildView(R.id.generic_document_bottom_sheet) as LinearLayout).let { bottomSheet ->
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            (params.behavior as BottomSheetBehavior<View>)
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) { }

            // Each state change fades the fields count. Expanded shows the count and calls
            // onRetryClicked. Collapsed or hidden hide it and call onCloseClicked. Other states,
            // such as dragging or settling, only hide it.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                fadeFieldsCount()

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    (getChildView(R.id.generic_document_fields_count) as TextView).visibility = View.VISIBLE
                    listener.onRetryClicked()
                } else {
                    (getChildView(R.id.generic_document_fields_count) as TextView).visibility = View.INVISIBLE
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                        listener.onCloseClicked()
                    }
                }
            }

            // Starts a 100 ms fade on the count's parent before its visibility is set, so the
            // visibility change that follows is animated rather than instant.
            private fun fadeFieldsCount() {
                val fade = Fade()
                fade.setDuration(100L)
                (getChildView(R.id.generic_document_fields_count) as TextView).let { view ->
                    TransitionManager.beginDelayedTransition(view.parent as ViewGroup, fade)
                }
            }
        })
    }

    /**
     * Finds a view by id once and caches it. A missing id is stored as null, which reads back as a
     * miss, so it is searched for again on the next call.
     */
    fun getChildView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var result = viewCache?.get(id)
        if (result == null) {
            result = findViewById(id)
            viewCache?.put(id, result)
        }
        return result
    }

    /**
     * Uses the display text registered for the document type's normalized name. It falls back to
     * the raw type name when the map has no entry or the entry has no text.
     */
    private fun getDocumentTitle(document: GenericDocument) = configuration.documentDisplayMap[document.type.normalizedName]?.defaultDisplayText ?: document.type.name

    fun isFieldVisible(field: Field): Boolean {
        // Display states by position: the second one shows only fields with text, the third one always shows them.
        return when (configuration.fieldsDisplayMap[field.type.normalizedName]?.defaultDisplayState?.ordinal) {
            1 -> !field.value?.text.isNullOrBlank()
            2 -> true
            else -> false
        }
    }

    // Each document with visible fields gets a section header with its fields, followed by the items of its children.
    fun buildListItems(docs: List<GenericDocument>, parentDoc: GenericDocument? = null): List<ListItem> {
        val listItems = mutableListOf<ListItem>()
        docs.forEach { d ->
            val visibleFields = d.fields
                    .filter { isFieldVisible(it) }
                    .map { FieldListItem(it) }

            // Children are built first but appended after this document's own items. For a
            // document P with child C, the result is P's header and fields, then the header "P —
            // C" and C's fields. A grandchild's header names only its direct parent. A document
            // with no visible fields adds no header, but its children still appear.
            val sectionFields = buildListItems(d.children, d)
            if (visibleFields.isNotEmpty()) {
                listItems.add(SectionHeaderItem(parentDoc?.let { "${getDocumentTitle(it)} \u2014 ${getDocumentTitle(d)}" }
                        ?: getDocumentTitle(d)))
                listItems.addAll(visibleFields)
            }
            listItems.addAll(sectionFields)
        }
        return listItems
    }

    override fun render(newState: GenericDocumentPresenter.State) {
        // Drops the subscriptions to the previous state before subscribing to the new one, so only
        // the latest state's streams update the view.
        disposables.clear()
        state = newState
        // Each stream is subscribed and observed on the main thread, and distinctUntilChanged
        // skips any emission equal to the one before it.
        disposables.add(
                newState.documents.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(FieldListUpdater<Any>(this))
        )
        disposables.add(
                state.averageConfidence.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(ConfidenceConsumer<Any>(this))
        )
        disposables.add(
                state.scanningStep.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(RecognitionStepConsumer<Any>(this))
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear, unlike dispose, leaves the container usable, so a later render can subscribe
        // again.
        disposables.clear()
    }

    override fun setListener(listener: GenericDocumentPresenter.Listener) {
        this.listener = listener
    }

    fun setBottomSheetBackgroundColor(color: Int) {
        (getChildView(R.id.generic_document_bottom_sheet) as LinearLayout).backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setBottomSheetPrimaryColor(color: Int) {
        // The disabled state gets the color with alpha 100 out of 255, and all other states get it
        // unchanged; for 0xFF2196F3 the disabled color is 0x642196F3. The empty state set matches
        // any state, so it must come last.
        val colorStateList = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), color))
        (getChildView(R.id.generic_document_clear_button) as Button).setTextColor(colorStateList)
        (getChildView(R.id.generic_document_bottom_sheet_peek_arrow) as ImageView).imageTintList = ColorStateList.valueOf(color)
        (getChildView(R.id.generic_document_confidence_view) as TextView).setTextColor(color)
        // The color is stored in configuration and then notifyDataSetChanged is called, so every
        // row is rebound while configuration holds the new color.
        configuration.primaryColor = color
        adapter.notifyDataSetChanged()
    }

    /**
     * Applies the tip colors from configuration on every call, so a change to them takes effect
     * with the next toast.
     */
    fun showToast(text: String) {
        (getChildView(R.id.generic_document_toast_view) as ToastView).setToastBackgroundColor(configuration.tipBackgroundColor)
        (getChildView(R.id.generic_document_toast_view) as ToastView).setTextColor(configuration.tipTextColor)
        (getChildView(R.id.generic_document_toast_view) as ToastView).show(text, ToastView.Duration.SHORT)
    }

    // Handles the clicks of the bottom sheet controls; the confidence view and the peek arrow toggle the sheet.
    private class ClickListener(val action: Int, val owner: Any) : View.OnClickListener {

        /**
         * owner is cast to the outer view in each branch, so this listener works only when created
         * with a GenericDocumentFieldListView. Submit calls onSaveClicked and clear calls
         * onDocumentsChanged. The confidence view and the peek arrow collapse an expanded sheet
         * and expand it from any other state, including hidden.
         */
        override fun onClick(v: View) {
            when (action) {
                SUBMIT_BUTTON -> (owner as GenericDocumentFieldListView).listener.onSaveClicked()
                CLEAR_BUTTON -> (owner as GenericDocumentFieldListView).listener.onDocumentsChanged()
                CONFIDENCE_VIEW -> {
                    val bottomSheetBehavior = (owner as GenericDocumentFieldListView).bottomSheetBehavior
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
                BOTTOM_SHEET_PEEK_ARROW -> {
                    val bottomSheetBehavior = (owner as GenericDocumentFieldListView).bottomSheetBehavior
                    if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        }

        /**
         * Action codes passed to the constructor in init, one for each clickable view.
         */
        companion object {
            const val SUBMIT_BUTTON = 1
            const val CLEAR_BUTTON = 0
            const val CONFIDENCE_VIEW = 2
            const val BOTTOM_SHEET_PEEK_ARROW = 3
        }
    }
}
