// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final List<MeteringPoint> mPointsAf;
    private final List<MeteringPoint> mPointsAe;
    private final List<MeteringPoint> mPointsAwb;

    /**
     * Unlike CameraX, no auto-cancel duration is kept here, and the builder cannot add more
     * points; CameraX cancels the action after five seconds by default.
     */
    FocusMeteringAction(Builder builder) {
        mPointsAf = Collections.unmodifiableList(builder.mPointsAf);
        mPointsAe = Collections.unmodifiableList(builder.mPointsAe);
        mPointsAwb = Collections.unmodifiableList(builder.mPointsAwb);
    }

    public List<MeteringPoint> getMeteringPointsAf() {
        return mPointsAf;
    }

    public List<MeteringPoint> getMeteringPointsAe() {
        return mPointsAe;
    }

    public List<MeteringPoint> getMeteringPointsAwb() {
        return mPointsAwb;
    }

    public static class Builder {
        final List<MeteringPoint> mPointsAf = new ArrayList<>();
        final List<MeteringPoint> mPointsAe = new ArrayList<>();
        final List<MeteringPoint> mPointsAwb = new ArrayList<>();

        public Builder(MeteringPoint point, int meteringMode) {
            if (meteringMode < FLAG_AF || meteringMode > (FLAG_AF | FLAG_AE | FLAG_AWB)) {
                throw new IllegalArgumentException("Invalid metering mode " + meteringMode);
            }
            if ((meteringMode & FLAG_AF) != 0) mPointsAf.add(point);
            if ((meteringMode & FLAG_AE) != 0) mPointsAe.add(point);
            if ((meteringMode & FLAG_AWB) != 0) mPointsAwb.add(point);
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
