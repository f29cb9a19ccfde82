/*
 * Bundles the colors, font and stroke settings of one drawing style with three anti-aliased Paint
 * objects built from them: one for outline, one for fill and one for text. The constructor reads
 * resources through CameraEnhancer.APPLICATION, so that must be set first. It scales stroke width
 * and font size by the base dp and sp dimensions. Each setter updates both the stored field and
 * its paint so the two stay in step, while writing the public fields directly changes only the
 * field.
 */
package com.talreren.dce;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 *
 * @ingroup talreren_class
 * @brief Drawing style definition.
 *
 */

public class DrawingStyle {
    /**
     * Key under which DrawingStyleManager stores this style in its map; it cannot change after
     * construction.
     */
    public final int id;
    public final Paint paintStroke;
    public final Paint paintFill;
    public final Paint paintText;

    public int strokeColor;
    public int fillColor;
    public int textColor;
    public float fontSize;
    public String fontFamily;
    public float strokeWidth;
    public Typeface typeface;

    public DrawingStyle(int id, int strokeColor, float strokeWidth, int fillColor, int textColor, float fontSize, String fontFamily) {
        Resources resources = CameraEnhancer.APPLICATION.getResources();

        this.id = id;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;

        // Stores the scaled size, unlike strokeWidth, which keeps the caller's value; with a base
        // sp dimension of 2 px, a fontSize of 14 becomes 28 px here and on the text paint.
        this.fontSize = resources.getDimension(R.dimen.base_unit_sp) * fontSize;

        this.fontFamily = fontFamily;

        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(fillColor);
        paintFill.setAntiAlias(true);

        paintStroke = new Paint();
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(resources.getDimension(R.dimen.base_unit_dp) * strokeWidth);
        paintStroke.setColor(strokeColor);
        paintStroke.setAntiAlias(true);

        paintText = new Paint();
        paintText.setColor(textColor);
        paintText.setTextSize(resources.getDimension(R.dimen.base_unit_sp) * fontSize);
        paintText.setAntiAlias(true);

        // A null family leaves typeface null, and setting a null typeface gives the text paint its
        // default face.
        if (fontFamily != null) {
            typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        }
        paintText.setTypeface(typeface);
    }

    public int getId() {
        return id;
    }

    public Paint getPaintStroke() {
        return paintStroke;
    }

    public Paint getPaintFill() {
        return paintFill;
    }

    public Paint getPaintText() {
        return paintText;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        paintFill.setColor(this.fillColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        paintStroke.setColor(this.strokeColor);
    }

    public void setTextColor(int textColor) {
        paintText.setColor(textColor);
        this.textColor = textColor;
    }

    public void setFontFamily(String fontFamily) {
        // A null family keeps whatever typeface was set before, so the paint does not revert to
        // the default face.
        if (fontFamily != null) {
            typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        }
        paintText.setTypeface(typeface);
        this.fontFamily = fontFamily;
    }

    public void setFontSize(float fontSize) {
        // The value goes to the paint and the field as given, with no base sp scaling applied.
        paintText.setTextSize(fontSize);
        this.fontSize = fontSize;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The value is scaled by the base dp unit on the paint, as the constructor does.
        paintStroke.setStrokeWidth(CameraEnhancer.APPLICATION.getResources().getDimension(R.dimen.base_unit_dp) * this.strokeWidth);
    }
}
