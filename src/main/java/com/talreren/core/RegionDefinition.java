/*
 * Plain holder for the four edges of a region plus the regionMeasuredByPercentage flag, all public
 * and mutable, with a toString that lists every field.
 */
package com.talreren.core;

/**
 * RegionDefinition defines the region of interest (ROI) of the image to be processed.
 */
public class RegionDefinition {
    public int regionLeft;
    public int regionTop;
    public int regionRight;
    public int regionBottom;
    /**
     * An int flag rather than a boolean; the no-argument constructor sets it to 1.
     */
    public int regionMeasuredByPercentage;

    /**
     * Defaults to 0 through 100 on both axes, with regionMeasuredByPercentage set to 1.
     */
    public RegionDefinition() {
        this(0, 0, 100, 100, 1);
    }

    public RegionDefinition(int regionLeft, int regionTop, int regionRight, int regionBottom, int regionMeasuredByPercentage) {
        this.regionLeft = regionLeft;
        this.regionTop = regionTop;
        this.regionRight = regionRight;
        this.regionBottom = regionBottom;
        this.regionMeasuredByPercentage = regionMeasuredByPercentage;
    }

    @Override
    public String toString() {
        return "RegionDefinition{" +
                "regionLeft=" + regionLeft +
                ", regionTop=" + regionTop +
                ", regionRight=" + regionRight +
                ", regionBottom=" + regionBottom +
                ", regionMeasuredByPercentage=" + regionMeasuredByPercentage +
                '}';
    }
}
