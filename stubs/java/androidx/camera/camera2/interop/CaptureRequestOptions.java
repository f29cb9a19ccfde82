// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CaptureRequestOptions {
    private final Map<CaptureRequest.Key<?>, Object> mOptions;

    CaptureRequestOptions(Map<CaptureRequest.Key<?>, Object> options) {
        mOptions = Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }

    @SuppressWarnings("unchecked")
    public <T> T getCaptureRequestOption(CaptureRequest.Key<T> key) {
        return (T) mOptions.get(key);
    }

    public Map<CaptureRequest.Key<?>, Object> getOptions() {
        return mOptions;
    }

    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> mOptions = new LinkedHashMap<>();

        public <T> Builder setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            mOptions.put(key, value);
            return this;
        }

        public CaptureRequestOptions build() {
            return new CaptureRequestOptions(mOptions);
        }
    }
}
