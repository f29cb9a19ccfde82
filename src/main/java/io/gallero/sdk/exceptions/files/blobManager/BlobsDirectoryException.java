/*
 * A BlobsException subtype, so it is checked and must be caught or declared.
 */
package io.gallero.sdk.exceptions.files.blobManager;

public class BlobsDirectoryException extends BlobsException {
    public BlobsDirectoryException(String message) {
        super(message);
    }
}
