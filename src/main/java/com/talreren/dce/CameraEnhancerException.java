package com.talreren.dce;

public class CameraEnhancerException extends Exception {
    /**
     * Stays -10000 for every constructor that takes no error code.
     */
    public int errorCode = -10000;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 构造函数
     *
     * @param errorCode error code
     * @param message   error message
     */
    public CameraEnhancerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * @param errorCode error code
     * @param message   error message
     * @param cause     cause
     */
    public CameraEnhancerException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * @param e Exception
     */
    public CameraEnhancerException(Exception e) {
        super(e);
        e.printStackTrace();
    }

    /**
     * @param message error message
     */
    public CameraEnhancerException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message error message
     * @param cause   cause
     */
    public CameraEnhancerException(String message, Throwable cause) {
        super(message, cause);
    }

    public CameraEnhancerException() {
    }
}
