// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseGroup {
    private final ViewPort mViewPort;
    private final List<UseCase> mUseCases;

    UseCaseGroup(ViewPort viewPort, List<UseCase> useCases) {
        mViewPort = viewPort;
        mUseCases = useCases;
    }

    public ViewPort getViewPort() {
        return mViewPort;
    }

    public List<UseCase> getUseCases() {
        return mUseCases;
    }

    public static final class Builder {
        private ViewPort mViewPort;
        private final List<UseCase> mUseCases = new ArrayList<>();

        public Builder setViewPort(ViewPort viewPort) {
            mViewPort = viewPort;
            return this;
        }

        public Builder addUseCase(UseCase useCase) {
            mUseCases.add(useCase);
            return this;
        }

        public UseCaseGroup build() {
            if (mUseCases.isEmpty()) throw new IllegalArgumentException("UseCase must not be empty.");
            return new UseCaseGroup(mViewPort, mUseCases);
        }
    }
}
