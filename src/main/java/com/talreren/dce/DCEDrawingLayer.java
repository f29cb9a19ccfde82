package com.talreren.dce;

import java.util.ArrayList;

/**
 * Drawing layer is used to draw element when using {@link DCECameraView} or {@link DCEImageEditorView}.
 *<p>
 * Drawing layers are created and used as the followings:
 * <pre><code>
 * DCEDrawingLayer layer = dceView.getDrawingLayer(DCEDrawingLayer.DDN_LAYER_ID);
 * ArrayList<DrawingItem> items = new ArrayList<>();
 * //add your items into items ArrayList.
 * layer.addDrawingItems(items);
 * </code></pre>
 *<p>
 *There are three built-in drawing layers in {@link DCECameraView} and {@link DCEImageEditorView}. You can get them from {@link DCECameraView} and {@link DCEImageEditorView}.
 *<p>
 * Layer with layerId {@link DCEDrawingLayer#DDN_LAYER_ID} is for drawing element for document detection.<br>
 * Layer with layerId {@link DCEDrawingLayer#DBR_LAYER_ID} is for drawing element for barcode recognition.<br>
 * Layer with layerId {@link DCEDrawingLayer#DLR_LAYER_ID} is for drawing element for label recognition.<br>
 * You can create a user layer from {@link DCEImageEditorView} or {@link DCECameraView}.
 *
 */
public class DCEDrawingLayer {
    /**
     * The default layer which is for document detection.
     */
    public static final int DDN_LAYER_ID = 1;
    /**
     * The default layer which is for barcode recognition.
     */
    public static final int DBR_LAYER_ID = 2;
    /**
     * The default layer which is for label recognition.
     */
    public static final int DLR_LAYER_ID = 3;
    /**
     * The base id number of user drawing layer in {@link DCEDrawingLayer}
     */
    public static final int USER_DEFINED_LAYER_BASE_ID = 100;
    /**
     * Next id handed out for a user layer. It is static, so every container in the process draws
     * from the same counter. Only DCELayerContainer.createDrawingLayer advances it.
     */
    public static int USER_ID = USER_DEFINED_LAYER_BASE_ID;

    public DCELayerListener mListener;
    public final int mLayerId;
    public final ArrayList<DrawingItem> mDrawingItemList = new ArrayList<>();
    /**
     * Indexed as [state ordinal][media type ordinal]. It is sized from the enum counts, so every
     * state and media type pair has a slot.
     */
    public final int[][] mStyleIds = new int[EnumDrawingItemState.getCount()][EnumDrawingItemMediaType.getCount()];
    public boolean mIsVisible;

    /**
     * Set by setListener even when the listener passed is null. The views attach their listener
     * only while this is false, so a layer keeps the first view's listener.
     */
    public boolean ifHasListener;

    public DCEDrawingLayer(int id) {
        mIsVisible = true;
        mLayerId = id;

        // Row 0 holds the default-state style ids, row 1 the selected-state ones.
        for (int i = 0; i < EnumDrawingItemMediaType.getCount(); i++) {
            // Each built-in layer gets a fixed default/selected pair, for example DBR_LAYER_ID
            // gives 2 and 6. Any other id, including every user layer, gets 4 and 8.
            switch (id) {
                case DDN_LAYER_ID:
                    mStyleIds[0][i] = 1;
                    mStyleIds[1][i] = 5;
                    break;
                case DBR_LAYER_ID:
                    mStyleIds[0][i] = 2;
                    mStyleIds[1][i] = 6;
                    break;
                case DLR_LAYER_ID:
                    mStyleIds[0][i] = 3;
                    mStyleIds[1][i] = 7;
                    break;
                default:
                    mStyleIds[0][i] = 4;
                    mStyleIds[1][i] = 8;
                    break;
            }
        }
    }

    /**
     * Add drawing items in the layer.
     * @param items Drawing items.
     */
    public void addDrawingItems(ArrayList<DrawingItem> items) {
        if (items == null) {
            return;
        }
        for (DrawingItem item : items) {
            try {
                // The layer stores copies, not the caller's instances. The copy is a
                // field-by-field one, so area objects are still shared with the caller's items.
                DrawingItem clone = item.clone();
                // This flag decides how the editor view maps the item area. Ids of 100 and above
                // are user layers, whose areas are in dp from the image's top-left corner.
                clone.setOnUserDefinedLayer(mLayerId >= USER_DEFINED_LAYER_BASE_ID);
                mDrawingItemList.add(clone);
            } catch (CloneNotSupportedException exception) {
                // An item that fails to clone is logged and skipped, and the remaining items are
                // still added.
                exception.printStackTrace();
            }
        }
        if (mListener != null) {
            // needReset is false: appending keeps the current selection.
            mListener.invalidateLayerCanvas(mDrawingItemList, false);
        }
    }

    /**
     * Clear all the drawing items in current drawing layer.
     */
    public void clearDrawingItems() {
        mDrawingItemList.clear();
        if (mListener != null) {
            // needReset is true, so the selection is cleared along with the items it may point to.
            mListener.invalidateLayerCanvas(mDrawingItemList, true);
        }
    }

    /**
     * Get all the drawing items
     */
    public ArrayList<DrawingItem> getDrawingItems() {
        // The list is new, but the items in it are the layer's own, so changing them changes what
        // is drawn.
        return new ArrayList<>(mDrawingItemList);
    }

    /**
     * Get the drawing style id of the given state and media type of current drawing layer.
     */
    public int getDrawingStyleId(EnumDrawingItemState state, EnumDrawingItemMediaType mediaType) {
        // state and mediaType must be non-null. Indexing relies on their ordinals matching the
        // array layout.
        return mStyleIds[state.ordinal()][mediaType.ordinal()];
    }

    /**
     * Get layer ID.
     */
    public int getId() {
        return mLayerId;
    }

    /**
     * Check whether the drawing layer is visible or not.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Asks the listener to redraw the items of this layer and reset the selected item.
     * */
    public void resetItemsDrawingArea() {
        if (mListener != null) {
            mListener.invalidateLayerCanvas(mDrawingItemList, true);
        }
    }

    /**
     * Set drawing items.
     * Previous drawing items will be cleared.
     * @param items Drawing items.
     */
    public void setDrawingItems(ArrayList<DrawingItem> items) {
        // The old items are cleared before the null check, so passing null empties the layer.
        mDrawingItemList.clear();
        if (items == null) {
            if (mListener != null) {
                mListener.invalidateLayerCanvas(mDrawingItemList, true);
            }
            return;
        }
        for (DrawingItem item : items) {
            try {
                DrawingItem clone = item.clone();
                clone.setOnUserDefinedLayer(mLayerId >= USER_DEFINED_LAYER_BASE_ID);
                mDrawingItemList.add(clone);
            } catch (CloneNotSupportedException exception) {
                exception.printStackTrace();
            }
        }
        if (mListener != null) {
            mListener.invalidateLayerCanvas(mDrawingItemList, true);
        }
    }

    /**
     * Set the drawing style id of default state and all media types of current drawing layer.
     * @param styleId The drawing style id.
     */
    public void setDrawingStyleId(int styleId) {
        for (int i = 0; i < EnumDrawingItemMediaType.getCount(); i++) {
            // Only row 0, the default state, is written. Selected-state ids keep their values.
            mStyleIds[0][i] = styleId;
        }
        if (mListener != null) {
            mListener.invalidateLayerCanvas(mDrawingItemList, false);
        }
    }

    /**
     * Set the drawing style id of the <code>state</code> state and all media type of current drawing layer.
     * @param styleId The drawing style id.
     * @param state Drawing item state.
     */
    public void setDrawingStyleId(int styleId, EnumDrawingItemState state) {
        for (int i = 0; i < EnumDrawingItemMediaType.getCount(); i++) {
            mStyleIds[state.ordinal()][i] = styleId;
        }
        if (mListener != null) {
            mListener.invalidateLayerCanvas(mDrawingItemList, false);
        }
    }

    /**
     * Set the drawing style id of <code>state</code> state and <code>mediaType</code> media type of current drawing layer.
     * @param styleId The drawing style id.
     * @param state Drawing item state.
     * @param mediaType Drawing item media type.
     */
    public void setDrawingStyleId(int styleId, EnumDrawingItemState state, EnumDrawingItemMediaType mediaType) {
        mStyleIds[state.ordinal()][mediaType.ordinal()] = styleId;
        if (mListener != null) {
            mListener.invalidateLayerCanvas(mDrawingItemList, false);
        }
    }

    /**
     * @suppress
     */
    public void setListener(DCELayerListener listener) {
        mListener = listener;
        ifHasListener = true;
    }

    /**
     * Set current drawing layer visible or not.
     * @param isVisible true if current drawing layer is visible.
     */
    public void setVisible(boolean isVisible) {
        this.mIsVisible = isVisible;

        if (mListener != null) {
            // Any visibility change also clears the selected item.
            mListener.invalidateLayerCanvas(mDrawingItemList, true);
        }
    }
}
