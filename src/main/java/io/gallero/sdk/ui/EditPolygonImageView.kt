/*
 * Shows an image and lets the user reshape a four-cornered polygon over it by dragging corners or
 * whole edges, with dragged edges snapping to supplied candidate lines. The polygon is held twice:
 * a normalized copy in [0..1] that callers set and read, and four pixel-space PointF objects that
 * touch handling moves and drawing renders. polygonScaler, sized by updateImageTransform from the
 * view and drawable, links the two forms. Edge objects share those same PointF instances, so
 * moving a point moves every edge that references it. Touch down picks a corner or edge, each move
 * updates it and redraws, and up or cancel clears the selection.
 */
package io.gallero.sdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import app.scanner.ScannerConfig
import cydanex.mylab.coviself.R.dimen as DimensionIds
import cydanex.mylab.coviself.R.styleable as StyleableAttrs
import ui.geometry.ImageFit
import app.sdk.common.util.bitmap.toBitmap
import app.geometry.ContourTransform

import io.gallero.sdk.core.contourdetector.Line2D

import java.util.ArrayList
import java.util.PriorityQueue

import kotlin.math.abs
import kotlin.math.atan2

class EditPolygonImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val edgePaint: Paint

    private val edgeOnLinePaint: Paint
    private val bitmapPaint: Paint

    /**
     * Candidate snap lines: entry i of horizontalConstraints measures the distance and entry i of
     * horizontalLines supplies the endpoints to snap to, so the lines list needs an entry for
     * every constraint index; the vertical pair works the same way.
     */
    val horizontalLines: MutableList<Line2D> = mutableListOf()
    val verticalLines: MutableList<Line2D> = mutableListOf()
    val horizontalConstraints: MutableList<ContourTransform.LineEquation> = mutableListOf()
    val verticalConstraints: MutableList<ContourTransform.LineEquation> = mutableListOf()
    /**
     * When false, onTouchEvent consumes every event without changing the polygon.
     */
    var pointsDraggable: Boolean = true

    /**
     * During an edge drag, the point the edge center should follow: set to the edge center on
     * touch down and shifted by each move's touch delta.
     */
    val touchOffset: PointF = PointF()

    /**
     * Polygon with points mapped to [0..1] interval.
     */
    private var polygon: List<PointF> = listOf()

    /**
     * Initialized in the ctor.
     */
    private val points: MutableList<PointF>

    /**
     * Initialized in the ctor.
     */
    private val edges: MutableList<ContourTransform.Rectangle>

    /**
     * Margin in view pixels of the centered image; touch coordinates subtract it and drawing
     * translates by it, so points hold image-local pixels.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private var cornerBitmap: Bitmap? = null
    private var edgeBitmap: Bitmap? = null
    private var handleSize = 0
    /**
     * Corner being dragged, one of the shared objects in points; null when no corner is held.
     */
    private var draggedPoint: PointF? = null
    private var selectedEdge: ContourTransform.Rectangle? = null
    /**
     * Corners of the selected edge saved before each move step, so a step that would make the edge
     * collinear with a neighbour can be undone.
     */
    private val edgeBackupA: PointF = PointF()
    private val edgeBackupB: PointF = PointF()
    /**
     * Centroid of the four points, written before angleSortQueue is filled because its comparator
     * reads these fields.
     */
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Orders points by angle around the centroid, smallest first. With centroid (50,50), (0,0)
     * gives -135°, (100,0) -45°, (100,100) 45° and (0,100) 135°, so points come out top-left,
     * top-right, bottom-right, bottom-left.
     */
    private val angleSortQueue: PriorityQueue<PointF> = PriorityQueue(4) { o1, o2 ->
        compareValues(
            atan2(o1.y.toDouble() - centerY, o1.x.toDouble() - centerX),
            atan2(o2.y.toDouble() - centerY, o2.x.toDouble() - centerX)
        )
    }
    /**
     * Converts between the normalized polygon and pixel points; updateImageTransform sets its
     * scaleX and scaleY to the displayed image size in pixels.
     */
    val polygonScaler: ContourTransform

    private val matrixValues: FloatArray = FloatArray(9)
    private val touchRect = RectF()
    /**
     * -1 until the first draw with a drawable, so that draw always triggers updateImageTransform.
     */
    private var intrinsicWidth = -1
    private var intrinsicHeight = -1

    // Image scale used while the view is rotated by 90 or 270 degrees
    private var _scaleY: Float = 1f

    // Image scale used while the view is not rotated by 90 or 270 degrees
    private var _scaleX: Float = 1f

    private var edgeColor: Int

    private var edgeColorOnLine: Int
    private var cornerDrawable: Drawable?
    private var edgeDrawable: Drawable?
    private var magneticThreshold: Float
    private var edgeStrokeWidth: Float
    /**
     * True while the polygon contains all four corners of the unit square; kept current by
     * updateFullPolygonSelected.
     */
    var fullPolygonSelected: Boolean = false

    @JvmField
    internal var animationEndListener: EditPolygonAnimationEndListener? = null

    private var dragListener: EditPolygonDragListener? = null

    companion object {
        @JvmStatic
        val defaultPolygon: List<PointF>
            get() = object : ArrayList<PointF>() {
                init {
                    add(PointF(0f, 0f))
                    add(PointF(1f, 0f))
                    add(PointF(1f, 1f))
                    add(PointF(0f, 1f))
                }
            }
    }


    init {
        // Edit mode, as in a layout preview, skips the SDK check so the view can still render.
        if (!this.isInEditMode && !ScannerConfig.enabled) {
            throw IllegalStateException(
                "Gallero SDK is not initialized. Please use GalleroSDKInitializer.class for the first SDK initialization."
            )
        }



        val attributes = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.EditPolygonImageView, 0, 0)

        try {
            edgeColor = attributes.getColor(StyleableAttrs.EditPolygonImageView_edgeColor, 0)
            // Falls back to edgeColor, so without this attribute snapped edges look the same as
            // free ones.
            edgeColorOnLine =
                attributes.getColor(StyleableAttrs.EditPolygonImageView_edgeColorOnLine, edgeColor)
            cornerDrawable = attributes.getDrawable(StyleableAttrs.EditPolygonImageView_cornerImageSrc)
            edgeDrawable = attributes.getDrawable(StyleableAttrs.EditPolygonImageView_edgeImageSrc)
            magneticThreshold =
                attributes.getDimension(
                    StyleableAttrs.EditPolygonImageView_magneticLineTreshold,
                    resources.getDimension(DimensionIds.magnetic_line_treshold)
                )
            edgeStrokeWidth = attributes.getDimension(
                StyleableAttrs.EditPolygonImageView_editPolygonStrokeWidth,
                resources.getDimension(DimensionIds.polygon_stroke_width)
            )
            handleSize = attributes.getDimensionPixelSize(
                StyleableAttrs.EditPolygonImageView_editPolygonHandleSize,
                resources.getDimensionPixelSize(DimensionIds.edit_polygon_handle_size)
            )
        } finally {
            // In finally so the typed array is returned even if a lookup throws.
            attributes.recycle()
        }

        edgePaint = Paint().apply {
            color = edgeColor
            style = Paint.Style.STROKE
            strokeWidth = edgeStrokeWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }
        edgeOnLinePaint = Paint().apply {
            color = edgeColorOnLine
            style = Paint.Style.STROKE
            strokeWidth = edgeStrokeWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }
        bitmapPaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        polygonScaler = ContourTransform()

        // Exactly four points are created once; edge wiring and the angle sort in onTouchEvent
        // rely on that count.
        points = ArrayList()
        for (i in 0..3) {
            points.add(PointF())
        }

        // Constructing a list of edges out of the list of points
        edges = ArrayList()
        var a = 0
        while (a < points.size) {
            // Edge a runs from points[a] to the next point, with cornerC the previous point and
            // cornerD the opposite one; for a = 0 that is A = p0, B = p1, C = p3, D = p2.
            val e = ContourTransform.Rectangle().apply {
                cornerA = points[a]
                cornerB = points[(a + 1) % 4]
                cornerC = points[(a + 3) % 4]
                cornerD = points[(a + 2) % 4]
            }
            edges.add(e)
            a++
        }
    }

    /**
     * Compares the normalized polygon with the unit square's corners by PointF equality, so order
     * does not matter but values must be exactly 0 or 1; a corner at 0.0001 counts as not full.
     * The listener fires only when the flag changes.
     */
    private fun updateFullPolygonSelected() {
        val full = arrayOf(
            PointF(0f, 0f),
            PointF(0f, 1f),
            PointF(1f, 1f),
            PointF(1f, 0f)
        ).asList()
        val isFullSelected = getPolygon().containsAll(full)
        if (this.fullPolygonSelected != isFullSelected) {
            dragListener?.onFullPolygonSelectedChanged(isFullSelected)
            this.fullPolygonSelected = isFullSelected
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val drawable = drawable
        if (drawable != null) {
            // A changed intrinsic size means a different image, so offsets and polygonScaler are
            // recomputed before drawing.
            if (drawable.intrinsicWidth != intrinsicWidth || drawable.intrinsicHeight != intrinsicHeight) {
                intrinsicWidth = drawable.intrinsicWidth
                intrinsicHeight = drawable.intrinsicHeight
                updateImageTransform()
            }
        }

        // Nothing is drawn over the image until setPolygon has supplied a non-empty polygon.
        if (polygon.isNotEmpty()) {

            canvas.save()
            canvas.translate(offsetX, offsetY)
            for (edge in edges) {
                canvas.drawLine(
                    edge.cornerA.x, edge.cornerA.y, edge.cornerB.x, edge.cornerB.y,
                    if (edge.valid) edgeOnLinePaint else edgePaint
                )
            }
            // While a corner is dragged only its handle is drawn and the magnifier is pointed at
            // it.
            if (draggedPoint != null) {
                // Draw halo around corner point when moving:
                drawHandle(canvas, draggedPoint!!, cornerBitmap, 0f)
                canvas.save()
                canvas.translate(-offsetX, -offsetY)
                if (magnifier != null) {
                    // Position as a fraction of the image area; with width 1080 and offsetX 90, a
                    // point at x 450 gives 450 / 900 = 0.5.
                    val relativePoint = PointF(
                        draggedPoint!!.x / (width.toFloat() - 2 * offsetX),
                        draggedPoint!!.y / (height.toFloat() - 2 * offsetY)
                    )
                    magnifier?.apply {
                        zoomPoint = relativePoint
                        invalidate()
                    }
                }
                canvas.restore()
            } else {
                if (selectedEdge != null) {
                    // Draw halo around edge center when moving:
                    val center = selectedEdge!!.computeCenter()
                    drawHandle(canvas, center, edgeBitmap, selectedEdge!!.angle())
                } else {
                    // With nothing selected every edge center and corner gets a handle, edges
                    // first so corners draw on top.
                    for (edge in edges) {
                        val center = edge.computeCenter()
                        drawHandle(canvas, center, edgeBitmap, edge.angle())
                    }
                    for (corner in points) {
                        drawHandle(canvas, corner, cornerBitmap, 0f)
                    }
                }
            }
            canvas.restore()
        }


    }

    /**
     * Fits the drawable into the view, centers it with offsets, and resizes polygonScaler and
     * points to match, so it must run whenever view size or drawable size changes.
     */
    private fun updateImageTransform() {
        if (drawable != null) {

            offsetX = 0f
            offsetY = 0f

            imageMatrix.getValues(matrixValues)

            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            val intrinsicWidthF: Float = intrinsicWidth.toFloat()
            val intrinsicHeightF: Float = intrinsicHeight.toFloat()
            val fitRect1 = RectF(0f, 0f, intrinsicWidthF * scaleX, intrinsicHeightF * scaleY)
            val widthScale = ImageFit.computeFitScale(this, 0.0f, fitRect1)
            val heightScale = ImageFit.computeFitScale(this, 90f, fitRect1)
            _scaleX = widthScale * scaleX
            _scaleY = heightScale * scaleY


            // Centers the image horizontally: width 1080 and a 1000 px image at scale 0.9 give
            // (1080 - 900) / 2 = 90.
            if (_scaleX * intrinsicWidthF < width) {
                offsetX = (width - (intrinsicWidthF * _scaleX).toInt()).shr(1).toFloat()

            }
            if (_scaleX * intrinsicHeightF < height) {
                offsetY = (height - (intrinsicHeightF * _scaleX).toInt()).shr(1).toFloat()
            }


            // Sets polygonScaler to the displayed image size in pixels, rounded up; 1000 px at
            // scale 0.9 gives 900.
            polygonScaler.apply {
                scaleX = Math.ceil(intrinsicWidth.toDouble() * _scaleX).toInt()
                scaleY = Math.ceil(intrinsicHeight.toDouble() * _scaleX).toInt()
            }
            // Afterwards _scaleX is 1 and _scaleY holds the 90-degree scale relative to the
            // 0-degree one, which getScaleForRotation returns for quarter turns.
            _scaleY /= _scaleX
            _scaleX = 1f

            if (getRotation() / 90 % 2 == 1f) {
                setScaleX(_scaleY)
                setScaleY(_scaleY)
            }

            // Re-maps the stored normalized polygon into the new pixel space so the corners stay
            // on the same image spots after a resize.
            if (polygon.isNotEmpty()) {
                polygonScaler.scalePoints(polygon, points)
            }

        }
    }

    @JvmField
    internal var magnifier: MagnifierView? = null

    fun setMagnifier(magnifier: MagnifierView?) {
        // Redraws so the new magnifier is updated on the next corner drag.
        this.magnifier = magnifier
        invalidate()
    }

    /**
     * Set color of polygon edges.
     * @param color edge color
     */
    fun setEdgeColor(color: Int) {
        this.edgePaint.color = color
    }

    fun setEdgeColorOnLine(color: Int) {
        this.edgeOnLinePaint.color = color
    }

    fun setEdgeWidth(width: Float) {
        this.edgeStrokeWidth = width
        this.edgePaint.strokeWidth = width
        this.edgeOnLinePaint.strokeWidth = width
    }

    fun setEditPolygonAnimationEndListener(listener: EditPolygonAnimationEndListener?) {
        animationEndListener = listener
    }

    fun setEditPolygonDragListener(listener: EditPolygonDragListener?) {
        dragListener = listener
    }

    /**
     * Returns the edited polygon.
     * Its points are mapped to [0..1] interval.
     */
    fun getPolygon(): List<PointF> {
        // Writes normalized values back into the PointF objects of polygon in place and returns
        // that same list, so a caller keeping an earlier result sees it change; with
        // polygonScaler.scaleX 900, a point at x 450 becomes 0.5.
        if (points.isNotEmpty() && polygon.isNotEmpty()) {
            val points = this.points
            val p = polygonScaler
            if (p.scaleX > 0 || p.scaleY > 0) {
                for (a in points.indices) {
                    polygon[a].x = points[a].x / p.scaleX.toFloat()
                    polygon[a].y = points[a].y / p.scaleY.toFloat()
                }
            }
        }
        return polygon
    }

    /**
     * Set polygon which should be edited.
     * Polygon must be a list of points mapped to [0..1] interval.
     * @param newPolygon list of points
     */
    fun setPolygon(newPolygon: List<PointF>) {
        // Posted to run later on the UI thread, after pending layout work; the input is copied, so
        // later changes to newPolygon's points do not reach the view. An empty list is ignored.
        post {
            if (newPolygon.isNotEmpty()) {
                polygon = newPolygon.map { PointF(it.x, it.y) }
                if (points.isNotEmpty()) {
                    polygonScaler.scalePoints(newPolygon, points)
                }
                updateFullPolygonSelected()
                invalidate()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pointsDraggable) {
            return true
        }
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Check if any of corner points should be dragged
                val scaledHandleSize = handleSize shr 1
                touchRect.set(
                    event.x - offsetX - scaledHandleSize,
                    event.y - offsetY - scaledHandleSize,
                    event.x - offsetX + scaledHandleSize,
                    event.y - offsetY + scaledHandleSize
                )
                // Corners are tested before edge centers, and the first hit in list order wins.
                for (corner in points) {
                    if (touchRect.contains(corner.x, corner.y)) {
                        draggedPoint = corner
                        invalidate()
                        return true
                    }
                }
                // Check if any of polygon edges should be dragged
                for (edge in edges) {
                    val c = edge.computeCenter()
                    if (touchRect.contains(c.x, c.y)) {
                        selectedEdge = edge

                        // The edge's width and height hold the last touch position, from which
                        // each move computes its delta.
                        selectedEdge!!.width = event.x
                        selectedEdge!!.height = event.y


                        // edgeB runs through cornerA and the previous corner, edgeC through
                        // cornerB and the next one; they stay fixed during the drag and are
                        // intersected with the moved edge to place its new corners.
                        selectedEdge!!.edgeB.setFromPoints(selectedEdge!!.cornerA, selectedEdge!!.cornerC)
                        selectedEdge!!.edgeC.setFromPoints(selectedEdge!!.cornerB, selectedEdge!!.cornerD)

                        touchOffset.set(c)
                        invalidate()
                        return true
                    }
                }

                // Returning false when nothing was hit gives up the gesture, so no moves arrive
                // for it.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggedPoint != null) {
                    // Move corner point
                    draggedPoint!!.set(event.x - offsetX, event.y - offsetY)
                    clampToBounds(draggedPoint!!)
                    var x = 0f
                    var y = 0f
                    // Centroid of the four corners, the pivot for the angle sort that keeps the
                    // polygon from crossing itself after a drag.
                    for (p in points) {
                        x += p.x
                        y += p.y
                    }
                    centerX = x / 4
                    centerY = y / 4
                    // Adding four and removing four leaves the queue empty for the next move.
                    angleSortQueue.addAll(points)
                    var swapped = false
                    for (a in 0..3) {
                        val b = angleSortQueue.remove()
                        if (b != points[a]) {
                            swapped = true
                        }
                        points[a] = b
                    }
                    // Update polygon edges
                    if (swapped) {
                        var a = 0
                        while (a < points.size) {
                            val e = edges[a]
                            e.cornerA = points[a]
                            e.cornerB = points[(a + 1) % 4]
                            e.cornerC = points[(a + 3) % 4]
                            e.cornerD = points[(a + 2) % 4]
                            a++
                        }
                    }
                    invalidate()
                } else if (selectedEdge != null) {
                    // Move selected edge
                    touchOffset.offset(
                        event.x - selectedEdge!!.width,
                        event.y - selectedEdge!!.height
                    )
                    edgeBackupA.set(selectedEdge!!.cornerA)
                    edgeBackupB.set(selectedEdge!!.cornerB)
                    var magneticLine: Line2D? = null
                    var distSq = Double.MAX_VALUE

                    // An edge spanning more in x than in y is matched against
                    // horizontalConstraints, otherwise against verticalConstraints; the nearest
                    // one is kept.
                    val vertical =
                        abs(selectedEdge!!.cornerB.x - selectedEdge!!.cornerA.x) > abs(selectedEdge!!.cornerB.y - selectedEdge!!.cornerA.y)
                    if (vertical) {
                        for (i in horizontalConstraints.indices) {
                            val dist = horizontalConstraints[i].distanceTo(touchOffset)
                            if (dist < distSq) {
                                magneticLine = horizontalLines[i]
                                distSq = dist
                            }
                        }
                    } else {
                        for (i in verticalConstraints.indices) {
                            val dist = verticalConstraints[i].distanceTo(touchOffset)
                            if (dist < distSq) {
                                magneticLine = verticalLines[i]
                                distSq = dist
                            }
                        }
                    }

                    // On a snap the edge takes the candidate line's endpoints; otherwise it is
                    // translated so its center lands on touchOffset.
                    if (magneticLine != null && distSq < magneticThreshold) {

                        selectedEdge!!.cornerA.set(magneticLine.start)
                        selectedEdge!!.cornerB.set(magneticLine.end)
                        selectedEdge!!.valid = true
                    } else {
                        selectedEdge!!.valid = false
                        val center = selectedEdge!!.computeCenter()
                        val offX = touchOffset.x - center.x
                        val offY = touchOffset.y - center.y
                        selectedEdge!!.cornerA.offset(offX, offY)
                        selectedEdge!!.cornerB.offset(offX, offY)
                    }

                    // Update edge constraints
                    selectedEdge!!.edgeA.setFromPoints(selectedEdge!!.cornerA, selectedEdge!!.cornerB)
                    // Intersect with neighbours
                    val intersectionA: PointF = selectedEdge!!.edgeA.intersectWith(selectedEdge!!.edgeB)
                    if (intersectionA.x.isNaN() || intersectionA.y.isNaN()) {
                        // Revert changes, we don't allow edges in 1 line (== division by 0)
                        restoreSelectedEdge()
                        return false
                    }
                    selectedEdge!!.cornerA.set(intersectionA)
                    val intersectionB: PointF = selectedEdge!!.edgeA.intersectWith(selectedEdge!!.edgeC)
                    if (intersectionB.x.isNaN() || intersectionB.y.isNaN()) {
                        // Revert changes, we don't allow edges in 1 line (== division by 0)
                        restoreSelectedEdge()
                        return false
                    }
                    selectedEdge!!.cornerB.set(intersectionB)
                    // Intersections can fall outside the image, so both corners are clamped
                    // afterwards.
                    clampToBounds(selectedEdge!!.cornerA)
                    clampToBounds(selectedEdge!!.cornerB)

                    // Remember the touch position for the next move
                    selectedEdge!!.width = event.x
                    selectedEdge!!.height = event.y

                    invalidate()
                }
                // Runs after every move so the listener learns right away when a drag reaches or
                // leaves the full image.
                updateFullPolygonSelected()
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Ends any drag and stops the magnifier from showing a zoom point.
                draggedPoint = null
                selectedEdge = null

                magnifier?.apply {
                    zoomPoint = null
                    invalidate()
                }


                invalidate()
                return true
            }
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event)
    }

    /**
     * Draws a handle bitmap centered on pts, rotated by angle around it and scaled by the inverse
     * of the rotation scale so it keeps its on-screen size when setRotation scales the view. A
     * null bitmap draws nothing.
     */
    private fun drawHandle(canvas: Canvas, pts: PointF, halohandle: Bitmap?, angle: Float) {
        if (halohandle != null) {

            canvas.save()
            if (angle != 0f) {
                canvas.rotate(angle, pts.x, pts.y)
            }
            var scale = 1 / getScaleForRotation(getRotation(), 0f)
            canvas.scale(scale, scale, pts.x, pts.y)
            canvas.drawBitmap(
                halohandle,
                pts.x - halohandle.width.shr(1),
                pts.y - halohandle.height.shr(1),
                bitmapPaint
            )
            canvas.restore()

        }
    }

    /**
     * Sums the angles and checks for a quarter turn: 90 + 0 gives 90 / 90 = 1, odd, so _scaleY;
     * 180 gives 2, even, so _scaleX.
     */
    fun getScaleForRotation(rotation: Float, newRotation: Float): Float {
        return if (abs((rotation + newRotation) % 360) / 90 % 2 == 0f) _scaleX else _scaleY
    }

    /**
     * Handle bitmaps are made from the styled drawables on attach and recycled on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (cornerDrawable != null) {
            cornerBitmap = cornerDrawable!!.toBitmap()
        }
        if (edgeDrawable != null) {
            edgeBitmap = edgeDrawable!!.toBitmap()
        }
    }

    /**
     * Recycles the handle bitmaps and drops both listeners; onAttachedToWindow makes new bitmaps
     * if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (cornerBitmap != null) {
            cornerBitmap!!.recycle()
        }
        if (edgeBitmap != null) {
            edgeBitmap!!.recycle()
        }
        animationEndListener = null
        dragListener = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The fit depends on the measured size, so offsets and polygonScaler are recomputed after
        // every measure.
        this.updateImageTransform()
    }

    /**
     * Keeps a point in the image area, view width less both horizontal margins by view height less
     * both vertical ones; width 1080 and offsetX 90 allow x in 0..900.
     */
    private fun clampToBounds(point: PointF) {
        point.set(
            point.x.coerceIn(0f, width.toFloat() - 2 * offsetX),
            point.y.coerceIn(0f, height - 2 * offsetY)
        )
    }

    /**
     * Puts the selected edge back to the corners saved at the start of the move step and rebuilds
     * its line from them.
     */
    private fun restoreSelectedEdge() {
        if (selectedEdge != null) {
            selectedEdge!!.cornerA.set(edgeBackupA)
            selectedEdge!!.cornerB.set(edgeBackupB)
            selectedEdge!!.edgeA.setFromPoints(selectedEdge!!.cornerA, selectedEdge!!.cornerB)
        }
    }

    /**
     * Told whenever the polygon starts or stops covering the whole image.
     */
    interface EditPolygonDragListener {
        fun onFullPolygonSelectedChanged(selected: Boolean)
    }

    interface EditPolygonAnimationEndListener {
        fun onAnimationEnd()
    }

    /**
     * Ignores angles that are not multiples of 90. The view scale is set before super.setRotation,
     * while this.rotation still holds the old angle used by the scale lookup, and the magnifier
     * receives the new angle.
     */
    override fun setRotation(rotation: Float) {
        if (rotation % 90 != 0f) {
            return
        }
        val newRotation = this.rotation - rotation

        val scale = getScaleForRotation(this.rotation, newRotation)
        magnifier?.setImageRotation(rotation)
        setScaleX(scale)
        setScaleY(scale)
        invalidate()

        super.setRotation(rotation)

    }
}
