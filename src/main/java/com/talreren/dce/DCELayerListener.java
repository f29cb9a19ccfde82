/*
 * Lets a layer ask its view to redraw items, optionally resetting selection.
 */
package com.talreren.dce;

import java.util.ArrayList;

/**
 * @suppress
 */
public interface DCELayerListener {
    void invalidateLayerCanvas(ArrayList<DrawingItem> drawingItems, boolean needReset);
}
