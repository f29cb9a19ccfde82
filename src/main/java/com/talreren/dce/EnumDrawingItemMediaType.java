/*
 * Lists the kinds of drawing item, each with an int code. fromValue maps a code back by scanning
 * values() and returns null for an unknown code such as 3. ENUM_COUNT is a fixed literal, so
 * adding a constant also requires updating it.
 */
package com.talreren.dce;

/** 
* 
*  @ingroup talreren_enumeration 
*  @brief Supported drawing item types.
*/
public enum EnumDrawingItemMediaType {
    /**
     *  Rectangle type.
     */
    DIMT_RECTANGLE(0),
    /**
     *  Quadrilateral type.
     */
    DIMT_QUADRILATERAL(1),
    /**
     *  Text type.
     */
    DIMT_TEXT(2);

    EnumDrawingItemMediaType(int value) {
        this.value = value;
    }

    public static EnumDrawingItemMediaType fromValue(int value) {
        for (EnumDrawingItemMediaType entry : EnumDrawingItemMediaType.values()) {
            if (entry.value == value) {
                return entry;
            }
        }
        return null;
    }

    public static int getCount() {
        return ENUM_COUNT;
    }

public int value;

public static final int ENUM_COUNT = 3;
}
