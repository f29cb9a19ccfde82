/*
 * Base for elements drawn on a layer: subclasses give the source area and media type, and the
 * views cache mapped areas on each item for the camera or editor view.
 */
package com.talreren.dce;

/**
 * Represents an element to draw.
 * <p>
 * Subclasses provide the item area and the media type.
 */
public abstract class DrawingItem implements Cloneable {

    /**
     * Set by the layer on its stored clone, true for ids of 100 and up; the editor view then
     * scales the area by density and offsets it instead of using its matrix.
     */
    public boolean isOnUserDefinedLayer;
    /**
     * Null until the editor view maps the area, then a PointF[4] for quadrilaterals or a RectF;
     * user-layer items are mapped only while this is null.
     */
    public Object drawingAreaForEditorView;
    public Object drawingAreaForCameraView;
    public Object preAreaForCameraView;
    public EnumDrawingItemState state = EnumDrawingItemState.DEFAULT;
    public int drawingStyleId = -1;
    public EnumDrawingItemMediaType mediaType;

    /**
     * Shallow copy from Object.clone, so area objects are shared with the original until a setter
     * replaces a cached reference.
     */
    @Override
    public DrawingItem clone() throws CloneNotSupportedException {
        return (DrawingItem) super.clone();
    }

    public Object getDrawingAreaForCameraView() {
        return drawingAreaForCameraView;
    }

    public Object getDrawingAreaForEditorView() {
        return drawingAreaForEditorView;
    }

    public int getDrawingStyleId() {
        return drawingStyleId;
    }

    public abstract Object getItemArea();

    public abstract EnumDrawingItemMediaType getMediaType();

    public Object getPreAreaForCameraView() {
        return preAreaForCameraView;
    }

    public EnumDrawingItemState getState() {
        return state;
    }

    public boolean isOnUserDefinedLayer() {
        return isOnUserDefinedLayer;
    }

    public void setDrawingAreaForCameraView(Object area) {
        drawingAreaForCameraView = area;
    }

    public void setDrawingAreaForEditorView(Object area) {
        drawingAreaForEditorView = area;
    }

    /**
     * Set the drawing style id of current drawing item.
     * @param drawingStyleId The drawing style id.
     */
    public void setDrawingStyleId(int drawingStyleId) {
        this.drawingStyleId = drawingStyleId;
    }

    public void setOnUserDefinedLayer(boolean onUserDefinedLayer) {
        isOnUserDefinedLayer = onUserDefinedLayer;
    }

    public void setPreAreaForCameraView(Object area) {
        preAreaForCameraView = area;
    }

    public void setState(EnumDrawingItemState state) {
        this.state = state;
    }

}
