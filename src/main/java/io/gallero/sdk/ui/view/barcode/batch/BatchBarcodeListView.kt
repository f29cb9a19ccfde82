/*
 * A FrameLayout inflates a barcode bottom sheet and shows scanned barcodes in a vertical
 * RecyclerView. It forwards clear and submit clicks, plus settled expand or collapse transitions
 * of the sheet, to a listener that can be replaced. render subscribes a BatchBarcodeListUpdater to
 * the new state's barcodes stream and drops any earlier subscription; detaching also drops it. The
 * nested ListAdapter matches rows by text and format, and binds either formatted title and
 * subtitle or raw text with loading text and a spinner. An ItemTouchHelper draws left swipes on
 * the holder's swipeable child only.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.barcode.batch.BatchBarcodeListContract
import app.barcode.batch.BatchBarcodeListUpdater
import app.barcode.result.BarcodeItem2 as BarcodeItem
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.string as StringIds
import cydanex.mylab.coviself.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BatchBarcodeListView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    BatchBarcodeListContract {

    private val adapter: VerticalBarcodeAdapter
    private var itemsCountPlaceholder: String? = null
    /**
     * Starts as the no-op listener, so clicks and sheet transitions that happen before setListener
     * do nothing instead of failing.
     */
    private var listener: BatchBarcodeListContract.Listener = BatchBarcodeListContract.Listener.NO_OP_LISTENER
    private val disposables = CompositeDisposable()
    private var state: BatchBarcodeListContract.State = BatchBarcodeListContract.State()
    /**
     * Assigned in init from the sheet's CoordinatorLayout params, so it is set once construction
     * finishes.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var items = emptyList<BarcodeItem>()

    init {
        // Inflating with attachToRoot true makes the lookups below search this layout; each !!
        // fails construction at once if an id is missing.
        LayoutInflater.from(context).inflate(LayoutIds.gallero_sdk_batch_barcode_list_view, this, true)

        findViewById<Button>(ViewIds.batch_barcode_clear_button)!!.setOnClickListener {
            listener.onClearClicked()
        }

        findViewById<Button>(ViewIds.batch_barcode_submit_button)!!.setOnClickListener {
            listener.onSubmitClicked()
        }

        val verticalRecyclerView = findViewById<RecyclerView>(ViewIds.batch_barcode_vertical_recycler_view)!!
        verticalRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        adapter = VerticalBarcodeAdapter(context)
        verticalRecyclerView.adapter = adapter

        // Swiping moves only the swipeable part of the item, not the whole row
        val itemTouchHandler = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT
        ) {
            // Drag direction flags are 0 and this returns false, so rows can never be reordered.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // Undoes only the swipeable child's translation, to match onChildDraw. The cast
                // holds because the adapter only creates BarcodeItemViewHolder.
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView((viewHolder as SwipeableViewHolder).swipeableView)
            }

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // The default UI util translates just swipeableView by dX, so the rest of the row,
                // such as a background behind it, stays in place.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                    canvas,
                    recyclerView,
                    (viewHolder as SwipeableViewHolder).swipeableView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        })

        itemTouchHandler.attachToRecyclerView(verticalRecyclerView)

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Any insertion, including the first submitted list, jumps to position 0 so the
                // first row is visible.
                verticalRecyclerView.scrollToPosition(0)
            }
        })


        findViewById<View>(ViewIds.batch_barcode_bottom_sheet)!!.run {
            // This cast throws unless the sheet is a direct CoordinatorLayout child with a
            // BottomSheetBehavior.
            bottomSheetBehavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            listener.onBottomSheetExpanded()
                        }
                        // Hidden counts as collapsed. Dragging, settling and half-expanded are
                        // ignored, so the listener only hears about these settled states.
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                            listener.onBottomSheetCollapsed()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the current subscription but leaves the container usable, so a render
        // after reattaching can subscribe again.
        disposables.clear()
    }

    override fun setListener(listener: BatchBarcodeListContract.Listener) {
        this.listener = listener
    }

    override fun render(newState: BatchBarcodeListContract.State) {

        this.state = newState

        // Each render replaces the previous subscription, which lives until the next render or
        // detach. Updates are observed on the main thread because the updater touches views.
        disposables.clear()
        disposables.add(
            newState.barcodes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(BatchBarcodeListUpdater(this))
        )
    }

    fun setItemsCountTextColor(color: Int) {
        val itemsCountTextView = findViewById<TextView>(ViewIds.batch_barcode_codes_count)!!
        itemsCountTextView.setTextColor(color)
    }

    fun setItemsCountTextPlaceholder(placeholder: String) {
        itemsCountPlaceholder = placeholder
    }

    fun setBottomSheetPrimaryColor(color: Int) {
        val clearButton = findViewById<Button>(ViewIds.batch_barcode_clear_button)!!
        // ColorStateList picks the first matching state set. Disabled comes first, and the empty
        // set matches everything else. Disabled text uses alpha 100 of 255, about 39%: 0xFF2196F3
        // becomes 0x642196F3.
        val buttonColors = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(
                Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)),
                color
            )
        )
        clearButton.setTextColor(buttonColors)

        val markerView = findViewById<ImageView>(ViewIds.batch_barcode_bottom_sheet_peek_arrow)!!
        markerView.imageTintList = ColorStateList.valueOf(color)

        val placeholderView = findViewById<TextView>(ViewIds.batch_barcode_vertical_empty_view)!!
        placeholderView.setTextColor(color)

        // The adapter applies the primary color whenever a row is bound.
        adapter.setPrimaryColor(color)

        // Rebinding every visible row lets holders that already exist take the new color through
        // onBindViewHolder.
        adapter.notifyDataSetChanged()
    }

    fun setBottomSheetBackgroundColor(color: Int) {
        val bottomSheet = findViewById<LinearLayout>(ViewIds.batch_barcode_bottom_sheet)!!
        bottomSheet.backgroundTintList = ColorStateList.valueOf(color)

        // The background tint is only read in onCreateViewHolder, so holders that already exist
        // keep their old tint until they are created again.
        adapter.setBackgroundColor(color)
    }

    fun setItemsLoadingText(text: String) {
        adapter.setLoadingText(text)
    }

    /**
     * Identity is text plus format, so two scans that share both count as the same row.
     * formattedData only affects contents, so when it arrives the row is rebound in place instead
     * of being removed and inserted again.
     */
    class BarcodeItemDiffCallback : DiffUtil.ItemCallback<BarcodeItem>() {
        override fun areContentsTheSame(oldItem: BarcodeItem, newItem: BarcodeItem): Boolean {
            return oldItem.text == newItem.text && oldItem.format == newItem.format && oldItem.formattedData == newItem.formattedData
        }

        override fun areItemsTheSame(oldItem: BarcodeItem, newItem: BarcodeItem): Boolean {
            return oldItem.text == newItem.text && oldItem.format == newItem.format
        }

    }


    class VerticalBarcodeAdapter(private val context: Context) :
        ListAdapter<BarcodeItem, RecyclerView.ViewHolder>(BarcodeItemDiffCallback()) {

        private var primaryColor: Int? = null
        private var backgroundColor: Int? = null
        /**
         * Comes from the string resource until setLoadingText replaces it. It is shown as the
         * subtitle while formattedData is null.
         */
        private var loadingText: String = context.getString(StringIds.batch_barcode_item_fetching)

        fun setPrimaryColor(color: Int) {
            primaryColor = color
        }

        fun setBackgroundColor(color: Int) {
            backgroundColor = color
        }

        fun setLoadingText(text: String) {
            loadingText = text
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(
                    LayoutIds.gallero_sdk_barcode_item_vertical, parent, false
                )
            val holder = BarcodeItemViewHolder(view)
            // Colors set before the holder is created are applied here. The primary color is
            // applied again on every bind, but the background is not.
            applyPrimaryColor(holder)
            backgroundColor?.let { color ->
                holder.swipeableView.backgroundTintList = ColorStateList.valueOf(color)
            }
            return holder
        }

        private fun applyPrimaryColor(holder: BarcodeItemViewHolder) {
            primaryColor?.let { color ->
                holder.titleView?.setTextColor(color)
                holder.subtitleView?.setTextColor(color)
                holder.progressBar?.indeterminateTintList = ColorStateList.valueOf(color)
                // The image background uses the primary color at alpha 100, the same faded tint as
                // the disabled clear button text.
                holder.barcodeImage.backgroundTintList = ColorStateList.valueOf(
                    Color.argb(
                        100, Color.red(color), Color.green(color), Color.blue(color)
                    )
                )
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            (holder as BarcodeItemViewHolder).run {
                // Applying this again on each bind lets recycled holders pick up a primary color
                // that changed after they were created. A null color leaves the current tints as
                // they are.
                applyPrimaryColor(this)
                val item = getItem(position)
                val formattedData = item.formattedData
                barcodeImage.setImageBitmap(item.bitmap)
                // With formatted data, the spinner becomes INVISIBLE and keeps its layout space,
                // and title and subtitle come from that data. Without it, the raw text and loading
                // text show beside a visible spinner.
                if (formattedData != null) {
                    progressBar?.visibility = View.INVISIBLE
                    titleView?.text = formattedData.title
                    subtitleView?.text = formattedData.subtitle
                } else {
                    progressBar?.visibility = View.VISIBLE
                    titleView?.text = item.text
                    subtitleView?.text = loadingText
                }
            }
        }
    }

    open class SwipeableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every row layout must contain this id. Otherwise the !! throws when the holder is
         * created.
         */
        val swipeableView: View = itemView.findViewById(ViewIds.batch_barcode_swipeable)!!
    }

    class BarcodeItemViewHolder(itemView: View) : SwipeableViewHolder(itemView) {
        val barcodeImage: ImageView = itemView.findViewById(ViewIds.gallero_barcode_image)!!
        /**
         * Title, subtitle and progress may be missing from the layout, and bind reaches them
         * through safe calls. The barcode image is required.
         */
        val titleView: TextView? = itemView.findViewById(ViewIds.gallero_barcode_title)
        val subtitleView: TextView? = itemView.findViewById(ViewIds.gallero_barcode_subtitle)
        val progressBar: ProgressBar? = itemView.findViewById(ViewIds.gallero_barcode_progress)
    }
}
