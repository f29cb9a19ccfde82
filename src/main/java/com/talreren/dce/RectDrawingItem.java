package com.talreren.dce;

import android.graphics.Rect;

/**
 *
 * @ingroup talreren_class
 * @brief Represents a rectangular drawing item.
 *
 */
public class RectDrawingItem extends DrawingItem {

    public Rect rect;

    /**
     * Constructor method, sets the drawing item position.
     * 
     * @param aRect Drawing item position.
     */
    public RectDrawingItem(Rect aRect) {
        this.rect = new Rect(aRect);
        // Normalises the corners. For example, (50, 80, 10, 20) becomes (10, 20, 50, 80), so left
        // ≤ right and top ≤ bottom.
        rect.sort();
    }

    @Override
    public Object getItemArea() {
        return rect;
    }
    
    @Override
    public EnumDrawingItemMediaType getMediaType() {
        return EnumDrawingItemMediaType.DIMT_RECTANGLE;
    }

    /**
     *
     * Gets the drawing item position.
     * 
     * @return Drawing item position.
     */
    public Rect getRect() {
        // Returns the stored Rect, not a copy, so changes to it change this item.
        return rect;
    }
}
