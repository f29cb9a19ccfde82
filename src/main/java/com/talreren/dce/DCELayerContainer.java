/*
 * Keeps the drawing layers of one view by layer id, in a concurrent map that the editor view also
 * hands to its canvas for drawing.
 */
package com.talreren.dce;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DCELayerContainer {

    public Map<Integer, DCEDrawingLayer> mLayers = new ConcurrentHashMap<>();

    public DCEDrawingLayer createDrawingLayer() {
        // USER_ID is static, so ids rise across all containers: the first call anywhere gives 100,
        // the next 101.
        DCEDrawingLayer drawingLayer = new DCEDrawingLayer(DCEDrawingLayer.USER_ID);
        mLayers.put(DCEDrawingLayer.USER_ID, drawingLayer);
        DCEDrawingLayer.USER_ID++;
        return drawingLayer;
    }

    /**
     * Any other id returns null unless it was created here.
     */
    public DCEDrawingLayer getDrawingLayer(int layerId) {
        DCEDrawingLayer drawingLayer = mLayers.get(layerId);
        // Built-in layers are created lazily on first request.
        if (layerId == DCEDrawingLayer.DDN_LAYER_ID ||
                layerId == DCEDrawingLayer.DBR_LAYER_ID ||
                layerId == DCEDrawingLayer.DLR_LAYER_ID) {
            if (drawingLayer == null) {
                drawingLayer = new DCEDrawingLayer(layerId);
                mLayers.put(layerId, drawingLayer);
            }
        }
        return drawingLayer;
    }
}
