package com.amazonaws.regions;

/** Stand-in for the AWS SDK's region enum: the regions the app names. */
public enum Regions {
    AP_SOUTH_1("ap-south-1"),
    CN_NORTH_1("cn-north-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
