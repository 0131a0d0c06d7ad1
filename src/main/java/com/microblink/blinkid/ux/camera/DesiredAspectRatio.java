/*
 * Lists the two preview aspect ratios a camera setup may request, with a Kotlin EnumEntries view
 * built once when the class loads.
 */
package com.microblink.blinkid.ux.camera;

import Hh.b;

import kotlin.enums.EnumEntries;

public enum DesiredAspectRatio {
    RATIO_16_9,
    RATIO_4_3;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        DesiredAspectRatio[] entries = values();
        $ENTRIES = b.j(entries);
    }
}
