/*
 * Holds an Android version as an int and an iOS version as a String, through plain getters and
 * setters. It is Serializable, so it can travel in a Bundle or an Intent.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class CheckVersion implements Serializable {
    public int AndroidVersion;
    public String IOSVersion;

    public int getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getIOSVersion() {
        return IOSVersion;
    }

    public void setIOSVersion(String IOSVersion) {
        this.IOSVersion = IOSVersion;
    }
}
