/*
 * Lists the two drawing item states with codes 0 and 1, with DIS_DEFAULT exposed as DEFAULT.
 * fromValue scans values() and returns null for any other code, and ENUM_COUNT is a literal that
 * must match the number of constants.
 */
package com.talreren.dce;

/** 
* 
*  @ingroup talreren_enumeration 
*  @brief Drawing item state.
*/
public enum EnumDrawingItemState {
    /**
     *  Default state.
     */
    DIS_DEFAULT(0),

    /**
     *  Selected state.
     */
    DIS_SELECTED(1);

    public static final EnumDrawingItemState DEFAULT = DIS_DEFAULT;

    EnumDrawingItemState(int value) {
        this.value = value;
    }

    public static EnumDrawingItemState fromValue(int value) {
        for (EnumDrawingItemState entry : EnumDrawingItemState.values()) {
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

    public static final int ENUM_COUNT = 2;
}
