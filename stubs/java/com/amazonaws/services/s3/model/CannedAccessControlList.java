package com.amazonaws.services.s3.model;

/** Stand-in for the AWS SDK's canned ACL enum: the ACL the app names. */
public enum CannedAccessControlList {
    Private("private");

    private final String cannedAclHeader;

    CannedAccessControlList(String cannedAclHeader) {
        this.cannedAclHeader = cannedAclHeader;
    }

    @Override
    public String toString() {
        return cannedAclHeader;
    }
}
