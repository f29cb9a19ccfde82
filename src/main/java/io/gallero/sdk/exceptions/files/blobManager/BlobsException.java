package io.gallero.sdk.exceptions.files.blobManager;

public class BlobsException extends Exception {
    public BlobsException(String message) {
        super(message);
    }
}
