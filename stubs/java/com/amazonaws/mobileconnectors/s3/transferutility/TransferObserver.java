package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stand-in for the AWS transfer utility's observer of one transfer: holds its bucket, key and
 * current state, and passes each update to the listener set on it (on the main thread).
 */
public class TransferObserver {
    private final int id;
    private final String bucket;
    private final String key;
    private TransferListener transferListener;
    private TransferState state = TransferState.WAITING;
    private long bytesTransferred;
    private long bytesTotal;

    TransferObserver(int id, String bucket, String key, long bytesTotal) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
        this.bytesTotal = bytesTotal;
    }

    public void setTransferListener(TransferListener listener) {
        this.transferListener = listener;
    }

    /** Stops passing updates on: the listener set before is dropped. */
    public void cleanTransferListener() {
        this.transferListener = null;
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    void updateState(TransferState newState) {
        state = newState;
        if (transferListener != null) {
            transferListener.onStateChanged(id, newState);
        }
    }

    void updateProgress(long current, long total) {
        bytesTransferred = current;
        bytesTotal = total;
        if (transferListener != null) {
            transferListener.onProgressChanged(id, current, total);
        }
    }

    void updateError(Exception e) {
        if (transferListener != null) {
            transferListener.onError(id, e);
        }
    }
}
