/*
 * Mutable int holder whose value starts at 1 when constructed.
 */
package com.talreren.ddn;

public class DDNLicenseNeedRefresh {
    public int value;

    public DDNLicenseNeedRefresh() {
        this.value = 1;
    }
}
