/*
 * Names why analysis timed out, either a step or inactivity; ImageAnalyzer.timeoutAnalysis takes
 * one of these values.
 */
package com.microblink.blinkid.ux.camera;

import Hh.b;

import kotlin.enums.EnumEntries;

public enum TimeoutCause {
    Step,
    Inactivity;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        TimeoutCause[] entries = values();
        $ENTRIES = b.j(entries);
    }
}
