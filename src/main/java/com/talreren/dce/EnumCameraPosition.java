package com.talreren.dce;

/** 
* 
*  @ingroup talreren_enumeration 
*  @brief Camera position enumeration.
*/
public enum EnumCameraPosition {
    /**
     *  Front facing camera.
     */
    CP_FRONT(0),

    /**
     *  Back facing camera.
     */
    CP_BACK(1);

    EnumCameraPosition(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants. Returns null when no constant has the given value.
     */
    public static EnumCameraPosition fromValue(int value) {
        for (EnumCameraPosition entry : EnumCameraPosition.values()) {
            if (entry.value == value) {
                return entry;
            }
        }
        return null;
    }

    public int value;
}
