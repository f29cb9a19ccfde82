package com.talreren.dce;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a text out in lines that fit a box, then draws it.
 */
public class TextRect {
    public Paint mPaint = new Paint();
    public final List<String> mLines = new ArrayList<>();

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    /**
     * Breaks the text into lines no wider than maxWidth, keeping only the lines that fit in maxHeight.
     */
    public void prepare(String text, int maxWidth, int maxHeight) {
        mLines.clear();
        if (text == null || maxWidth <= 0 || maxHeight <= 0) return;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int maxLines = Math.max(1, (int) (maxHeight / Math.max(1f, lineHeight)));
        int start = 0;
        while (start < text.length() && mLines.size() < maxLines) {
            int count = mPaint.breakText(text, start, text.length(), true, maxWidth, null);
            if (count <= 0) count = 1;
            mLines.add(text.substring(start, start + count));
            start += count;
        }
    }

    public void draw(Canvas canvas, int left, int top) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = top - fm.ascent;
        for (String line : mLines) {
            canvas.drawText(line, left, y, mPaint);
            y += fm.descent - fm.ascent;
        }
    }
}
