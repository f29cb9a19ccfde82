/*
 * Wraps a quadrilateral as a drawing item of type DIMT_QUADRILATERAL. The constructor stores a new
 * Quadrilateral made from the argument rather than the argument itself, and getItemArea and
 * getQuad both return that stored instance.
 */
package com.talreren.dce;

import com.talreren.core.Quadrilateral;

/**
 * 
 * @ingroup talreren_class
 * @brief Represents a quadrilateral drawing item.
 *
 */
public class QuadDrawingItem extends DrawingItem {

    public Quadrilateral quad;
    
    public QuadDrawingItem(Quadrilateral quad) {
        this.quad = new Quadrilateral(quad);
    }
    
    @Override
    public Object getItemArea() {
        return quad;
    }
    
    @Override
    public EnumDrawingItemMediaType getMediaType() {
        return EnumDrawingItemMediaType.DIMT_QUADRILATERAL;
    }

    public Quadrilateral getQuad() {
        return quad;
    }
}
