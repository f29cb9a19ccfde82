package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * Stand-in for the AWS SDK's S3 client: it only carries the credentials provider to the upload
 * stand-in (TransferUtility), which talks to the backend stand-in's storage.
 */
public class AmazonS3Client {
    private final CognitoCachingCredentialsProvider credentialsProvider;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
