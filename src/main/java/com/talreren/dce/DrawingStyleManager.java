/*
 * Keeps a process-wide registry of DrawingStyle objects keyed by id in a ConcurrentHashMap.
 * Callers create custom styles through Builder or createDrawingStyle; both construct the style
 * with the current USER_START_STYLE_ID, store it, advance the counter and return the id. Ids 1 to
 * 8 are preset styles that getDrawingStyle builds from color and dimension resources the first
 * time each is requested and then caches in the same map. Everything here reads resources through
 * CameraEnhancer.APPLICATION, which must be set before use.
 */
package com.talreren.dce;

import android.content.res.Resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * @ingroup talreren_class
 * @brief Manage all drawing styles.
 *
 */


public class DrawingStyleManager {
    /**
     * Next id to hand out; it starts above the preset range of 1 to 8, and this class only ever
     * increases it, by one for each created style.
     */
    public static int USER_START_STYLE_ID = 1024;

    /**
     * Holds both the preset styles, added lazily, and the custom ones; each id maps to one style,
     * and a later put under the same id replaces it.
     */
    public static final Map<Integer, DrawingStyle> mStylesMap = new ConcurrentHashMap<>();

    /**
     *
     * @ingroup talreren_builder
     * @brief Build your drawing style.
     */
    public static class Builder {
        public int strokeColor;
        public int fillColor;
        public int textColor;
        public float fontSize;
        public String fontFamily;
        public float strokeWidth;

        /**
         * Defaults are the user style border and fill colors, the text color resource, the default
         * stroke width dimension, size 14 and an empty, non-null font family, which DrawingStyle
         * passes on to Typeface.create.
         */
        public Builder() {
            Resources resources = CameraEnhancer.APPLICATION.getResources();
            strokeColor = resources.getColor(R.color.user_style_border);
            strokeWidth = resources.getDimension(R.dimen.default_stroke_width);
            fillColor = resources.getColor(R.color.user_style_fill);
            textColor = resources.getColor(R.color.text_color);
            fontSize = 14f;
            fontFamily = "";
        }

        public Builder setStrokeColor(int val) {
            strokeColor = val;
            return this;
        }

        public Builder setFillColor(int val) {
            fillColor = val;
            return this;
        }

        public Builder setTextColor(int val) {
            textColor = val;
            return this;
        }

        public Builder setFontSize(float val) {
            fontSize = val;
            return this;
        }

        public Builder setFontFamily(String val) {
            fontFamily = val;
            return this;
        }

        public Builder setStrokeWidth(float val) {
            strokeWidth = val;
            return this;
        }

        /**
         * Each call registers a new style and uses up an id, so calling build twice on one Builder
         * gives two styles with equal settings and consecutive ids, such as 1024 and 1025.
         */
        public int build() {
            DrawingStyle drawingStyle = new DrawingStyle(USER_START_STYLE_ID, strokeColor, strokeWidth, fillColor, textColor, fontSize, fontFamily);
            mStylesMap.put(USER_START_STYLE_ID, drawingStyle);
            ++USER_START_STYLE_ID;
            return drawingStyle.getId();
        }
    }
    /// DDN drawing style.
    public static final int STYLE_BLUE_STROKE = 1;
    /// DBR drawing style.
    public static final int STYLE_GREEN_STROKE = 2;
    /// DLR drawing style.
    public static final int STYLE_ORANGE_STROKE = 3;
    public static final int STYLE_YELLOW_STROKE = 4;
    /// DDN drawing style.
    public static final int STYLE_BLUE_STROKE_FILL = 5;
    /// DBR drawing style.
    public static final int STYLE_GREEN_STROKE_FILL = 6;
    /// DLR drawing style.
    public static final int STYLE_ORANGE_STROKE_FILL = 7;
    public static final int STYLE_YELLOW_STROKE_FILL = 8;

    /**
     * Follows the same steps as Builder.build but takes explicit values; the int fontSize is
     * widened to float for the constructor.
     */
    public static int createDrawingStyle(int strokeColor, float strokeWidth, int fillColor, int textColor, int fontSize, String fontFamily) {
        DrawingStyle drawingStyle = new DrawingStyle(USER_START_STYLE_ID, strokeColor, strokeWidth, fillColor, textColor, fontSize, fontFamily);
        mStylesMap.put(USER_START_STYLE_ID, drawingStyle);
        ++USER_START_STYLE_ID;
        return drawingStyle.getId();
    }

    public static DrawingStyle getDrawingStyle(int styleId) {
        DrawingStyle drawingStyle = mStylesMap.get(styleId);
        Resources resources = CameraEnhancer.APPLICATION.getResources();
        // Because of the range check, a missing id from 1 to 8 is built here, while any other
        // missing id, such as 0 or an unused custom id, returns null without touching the map.
        if (drawingStyle == null && styleId > 0 && styleId <= STYLE_YELLOW_STROKE_FILL) {
            switch (styleId) {
                case STYLE_BLUE_STROKE:
                    // Stroke-only presets pass 0 as the fill color, which as an ARGB int is fully
                    // transparent, so their fill paint draws nothing visible.
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.ddn_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), 0,
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_BLUE_STROKE_FILL:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.ddn_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), resources.getColor(R.color.ddn_style_fill),
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_GREEN_STROKE:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.dbr_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), 0,
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_GREEN_STROKE_FILL:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.dbr_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), resources.getColor(R.color.dbr_style_fill),
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_ORANGE_STROKE:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.dlr_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), 0,
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_ORANGE_STROKE_FILL:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.dlr_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), resources.getColor(R.color.dlr_style_fill),
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_YELLOW_STROKE:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.user_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), 0,
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                case STYLE_YELLOW_STROKE_FILL:
                    drawingStyle = new DrawingStyle(styleId, resources.getColor(R.color.user_style_border),
                            resources.getDimension(R.dimen.default_stroke_width), resources.getColor(R.color.user_style_fill),
                            resources.getColor(R.color.text_color), resources.getDimension(R.dimen.default_font_size), "");
                    break;
                default:
                    return drawingStyle;
            }
            // Caching means later lookups return this same instance, so changes made through its
            // setters persist for every user of the id.
            mStylesMap.put(styleId, drawingStyle);
        }

        return drawingStyle;
    }
}
