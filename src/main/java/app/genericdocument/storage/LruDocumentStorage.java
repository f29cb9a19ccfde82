/*
 * A ResultSink that keeps GenericDocuments in an in-memory LRU cache keyed by result id, evicting
 * the least recently used entries once the cache is full.
 */
package app.genericdocument.storage;

import android.util.LruCache;

import app.result.ResultSink;

import io.gallero.genericdocument.entity.GenericDocument;

import kotlin.jvm.internal.Intrinsics;

public final class LruDocumentStorage implements ResultSink {
    public final LruCache<String, GenericDocument> cache;

    public LruDocumentStorage() {
        // With LruCache's default sizeOf each entry counts as 1, so this limit is a maximum number
        // of entries.
        LruCache<String, GenericDocument> lruCache = new LruCache<>(33554432);
        this.cache = lruCache;
    }

    @Override
    public void put(String resultId, Object value) {
        GenericDocument result = (GenericDocument) value;
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Intrinsics.checkNotNullParameter(result, "result");
        // An existing id is overwritten, and the entry becomes the most recently used.
        this.cache.put(resultId, result);
    }
}
