/*
 * Holds a text string and the rectangle it occupies as a DIMT_TEXT drawing item, and getItemArea
 * returns that rectangle. The constructor copies and sorts the rectangle, so (50, 40, 10, 0) is
 * stored as (10, 0, 50, 40). Nothing in this class sets the two public TextView fields.
 */
package com.talreren.dce;

import android.graphics.Rect;
import android.widget.TextView;

/**
 *
 * @ingroup talreren_class
 * @brief Represents a text drawing item.
 *
 */
public class TextDrawingItem extends DrawingItem {

    public TextView textViewForCameraView;
    public TextView textViewForEditorView;

    public final String text;

    public final Rect textRect;

    public TextDrawingItem(String text, Rect rect) {
        this.text = text;

        this.textRect = new Rect(rect);
        textRect.sort();
    }

    @Override
    public Object getItemArea() {
        return textRect;
    }

    @Override
    public EnumDrawingItemMediaType getMediaType() {
        return EnumDrawingItemMediaType.DIMT_TEXT;
    }

    public String getText() {
        return text;
    }

    public Rect getTextRect() {
        return textRect;
    }
}
