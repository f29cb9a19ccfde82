/*
 * Checked exception that carries a numeric error code with its message and optional cause;
 * constructors that take no code leave errorCode at -10000.
 */
package com.talreren.core;

public class CoreException extends Exception{
    /**
     * Public and mutable; LicenseManager treats a value of 0 as success.
     */
    public int errorCode = -10000;

    public CoreException() {
    }

    public  CoreException(int errorCode, String errorMsg){
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public CoreException(int errorCode, String errorMsg,Throwable throwable){
        super(errorMsg,throwable);
        this.errorCode = errorCode;
    }

    public CoreException(String errorMsg) {
        super(errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CoreException(String errorMsg,Throwable throwable) {
        super(errorMsg,throwable);
    }

}
