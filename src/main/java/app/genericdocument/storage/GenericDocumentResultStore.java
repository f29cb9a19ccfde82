/*
 * Stores each recognized GenericDocument in the given sink under a newly generated random UUID. It
 * returns a wrapper that carries that id and the GenericDocument class, so the document can later
 * be identified by id.
 */
package app.genericdocument.storage;

import app.result.ResultMapper;
import app.result.ResultSink;
import app.result.ResultWrapper;

import io.gallero.genericdocument.entity.GenericDocument;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class GenericDocumentResultStore implements ResultMapper {
    public final ResultSink<GenericDocument> storage;

    public GenericDocumentResultStore(ResultSink<GenericDocument> storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }

    @Override
    public ResultWrapper wrap(Object value) {
        GenericDocument result = (GenericDocument) value;
        Intrinsics.checkNotNullParameter(result, "result");
        // A new random id per call, so wrapping the same document twice stores it twice under
        // different keys.
        String resultId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(resultId, "UUID.randomUUID().toString()");

        storage.put(resultId, result);

        // The wrapper holds only the id and type, not the document itself.
        return new ResultWrapper<>(resultId, getType());
    }

    @Override
    public Class<GenericDocument> getType() {
        return GenericDocument.class;
    }
}
