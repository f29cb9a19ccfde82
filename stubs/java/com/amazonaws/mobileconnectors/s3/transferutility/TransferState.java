package com.amazonaws.mobileconnectors.s3.transferutility;

/** Stand-in for the AWS transfer utility's transfer states. */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    RESUMED_WAITING,
    COMPLETED,
    CANCELED,
    FAILED,
    WAITING_FOR_NETWORK
}
