/*
 * Carries an integer error code with the message, so native calls can return a status object that
 * callers inspect or throw; the code stays DM_UNKNOWN unless a code-taking constructor sets it.
 */
package com.talreren.ddn;

public class DocumentNormalizerException extends Exception{
    /**
     * error code
     */
    public int errorCode = EnumDDNErrorCode.DM_UNKNOWN;
    public int getErrorCode(){
        return errorCode;
    }
    public DocumentNormalizerException() {
        super();
    }

    public DocumentNormalizerException(String message) {
        super(message);
    }

    public DocumentNormalizerException(String message, Throwable cause) {
        super(message, cause);
    }
    public DocumentNormalizerException(int code, String message) {
        super(message);
        errorCode = code;
    }
    public DocumentNormalizerException(int code, String message, Throwable cause) {
        super(message, cause);
        errorCode = code;
    }
}
