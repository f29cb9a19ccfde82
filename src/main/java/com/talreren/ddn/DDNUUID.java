package com.talreren.ddn;

/**
 * Pairs a device identifier string with an ifSoft flag, both public and mutable.
 */
public class DDNUUID {
    public String deviceId;
    public boolean ifSoft;


    public DDNUUID(String deviceId, boolean ifSoft) {
        this.deviceId = deviceId;
        this.ifSoft = ifSoft;
    }
}
