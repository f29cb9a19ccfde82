/*
 * Checked IOException subtype with a message; any IOException handler also catches it.
 */
package io.gallero.sdk.exceptions.files.blobManager;

import java.io.IOException;

public class BlobsException extends IOException {
    public BlobsException(String message) {
        super(message);
    }
}
