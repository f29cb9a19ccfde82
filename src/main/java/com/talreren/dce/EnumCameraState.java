package com.talreren.dce;

/** 
* 
*  @ingroup talreren_enumeration 
*  @brief Camera state enumeration.
*/
public enum EnumCameraState {
    /**
     *  Camera is opening.
     */
    OPENING(0),

    /**
     *  Camera is opened.
     */
    OPENED(1),

    /**
     *  Camera is closing.
     */
    CLOSING(2),

    /**
     *  Camera is closed.
     */
    CLOSED(3);

    /**
     * A camera that has not been opened yet is treated as CLOSED.
     */
    public static final EnumCameraState DEFAULT = CLOSED;

    EnumCameraState(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants. Returns null for values outside 0..3.
     */
    public static EnumCameraState fromValue(int value) {
        for (EnumCameraState entry : EnumCameraState.values()) {
            if (entry.value == value) {
                return entry;
            }
        }
        return null;
    }

    public int value;
}
