/*
 * Maps four named camera resolutions to landscape pixel sizes, width first; for example,
 * Resolution1080p gives width 1920 and height 1080.
 */
package com.microblink.blinkid.ux.camera;

import Hh.b;

import kotlin.enums.EnumEntries;

public enum Resolution {
    Resolution720p(1280, 720),
    Resolution1080p(1920, 1080),
    Resolution2160p(3840, 2160),
    Resolution4320p(7680, 4320);

    /**
     * This initializer runs after the constants are built, because Java runs static initializers
     * in order, so values() already holds all four.
     */
    private static final EnumEntries $ENTRIES = b.j(values());
    private final int width;
    private final int height;

    private Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }
}
