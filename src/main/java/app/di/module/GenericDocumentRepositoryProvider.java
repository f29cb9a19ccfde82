/*
 * Selects, from the upstream set of result mappers, the one whose getType is
 * GenericDocument.class.
 */
package app.di.module;

import app.result.ResultMapper;
import dagger.internal.Preconditions;
import io.gallero.genericdocument.entity.GenericDocument;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class GenericDocumentRepositoryProvider implements Provider {
    public final Provider<Set<ResultMapper<Object>>> repositoriesProvider;
    public final GenericDocumentModule module;

    public GenericDocumentRepositoryProvider(GenericDocumentModule module,


                                             Provider<Set<ResultMapper<Object>>> repositoriesProvider) {
        super();
        this.module = module;
        this.repositoriesProvider = repositoriesProvider;
    }

    @Override
    public Object get() {
        GenericDocumentModule module = this.module;
        Set<ResultMapper<Object>> repositories = this.repositoriesProvider.get();
        if (module == null) {
            throw null;
        }
        // Picks the first repository that handles generic documents.
        for (ResultMapper<Object> repository : repositories) {
            if (Objects.equals(repository.getType(), GenericDocument.class)) {
                Preconditions.checkNotNullFromProvides(repository);
                return repository;
            }
        }
        // Reached for an empty set, or when every mapper reports some other type.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
