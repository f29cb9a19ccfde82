/*
 * Holds a device identifier string and an ifSoft flag set by its creator.
 */
package com.talreren.core;

public class CoreUUID {
    public String deviceId;
    public boolean ifSoft;

    public CoreUUID(String uuid, boolean soft) {
        deviceId = uuid;
        ifSoft = soft;
    }
}
