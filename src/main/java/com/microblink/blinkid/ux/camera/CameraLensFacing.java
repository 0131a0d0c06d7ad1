/*
 * Names the two camera lens directions, back and front, and exposes them as a Kotlin EnumEntries
 * list built once when the class loads.
 */
package com.microblink.blinkid.ux.camera;

import Hh.b;

import kotlin.enums.EnumEntries;

public enum CameraLensFacing {
    LensFacingBack,
    LensFacingFront;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        CameraLensFacing[] entries = values();
        $ENTRIES = b.j(entries);
    }
}
