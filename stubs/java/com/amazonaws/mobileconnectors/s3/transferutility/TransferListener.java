package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stand-in for the AWS transfer utility's listener: told of a transfer's state, progress and errors. */
public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
