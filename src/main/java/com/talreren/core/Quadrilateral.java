/*
 * Holds four corner points and computes their axis-aligned bounding box; the point-containment
 * test runs in native code through CoreManager.
 */
package com.talreren.core;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;

public class Quadrilateral {
    public Point[] points = new Point[4];

    public Quadrilateral() {
        for (int i = 0; i < 4; i++) {
            points[i] = new Point();
        }
    }

    /**
     * Slot order is left-top, right-top, left-bottom, right-bottom, and the given Point objects
     * are stored, not copied.
     */
    public Quadrilateral(Point startLT, Point startRT, Point startLB, Point startRB) {
        this.points[0] = startLT;
        this.points[1] = startRT;
        this.points[2] = startLB;
        this.points[3] = startRB;
    }

    /**
     * Copies each point, so later changes to either quad leave the other alone.
     */
    public Quadrilateral(Quadrilateral quad) {
        for (int i = 0; i < 4; i++) {
            this.points[i] = new Point(quad.points[i]);
        }
    }

    /**
     * Takes the min and max over all four corners; for (10,5), (50,8), (12,40) and (48,44) it
     * gives left 10, top 5, right 50 and bottom 44.
     */
    public Rect getBoundingRect() {
        int left = Math.min(Math.min(points[0].x, points[1].x),
                Math.min(points[2].x, points[3].x));

        int right = Math.max( Math.max( points[0].x, points[1].x ), Math.max( points[2].x, points[3].x ) );
        int top = Math.min( Math.min( points[0].y, points[1].y ),Math.min( points[2].y, points[3].y ) );
        int bottom = Math.max( Math.max( points[0].y, points[1].y ), Math.max( points[2].y, points[3].y ));
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

    public boolean isPointInQuadrilateral(Point point) {

        return CoreManager.nativeIsPointInQuadrilateral(point, this);
    }

    @Override
    public String toString() {
        return "Quadrilateral{" +
                "points=" + Arrays.toString(points) +
                '}';
    }
}
