/*
 * Rotates a polygon about (0.5, 0.5), the centre of a unit square, then shifts the order of its
 * points by whole quarter turns.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonRotator {

    public static final List<PointF> rotatePolygon(List<? extends PointF> polygon, float angle) {
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        ArrayList<PointF> list = new ArrayList();
        float radians = (float) (angle * Math.PI / 180);
        for (PointF pointF : polygon) {
            // Example at 90 degrees: the point (1, 0.5) becomes (0.5, 1).
            list.add(new PointF(((pointF.x - 0.5f) * ((float) Math.cos(radians))) + 0.5f + ((0.5f - pointF.y) * ((float) Math.sin(radians))), ((pointF.y - 0.5f) * ((float) Math.cos(radians))) + 0.5f + ((pointF.x - 0.5f) * ((float) Math.sin(radians)))));
        }
        // angle / 90 truncates toward zero, so 90 moves the last point to the front and 45 leaves
        // the order unchanged.
        Collections.rotate(list, (int) (angle / 90));
        return list;
    }
}
