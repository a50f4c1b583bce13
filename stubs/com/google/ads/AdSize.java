/*
 * Stand-in for the ad SDK's banner size: only the size the activities ask for.
 */
package com.google.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    /** Height in dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
