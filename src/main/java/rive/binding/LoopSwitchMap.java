/*
 * Builds, once at class load, an int table indexed by Loop ordinal that gives ONESHOT, LOOP,
 * PINGPONG and AUTO the case numbers 1 to 4; any slot left at 0 means no case.
 */
package rive.binding;

import app.rive.runtime.kotlin.core.Loop;

import net.time4j.Y_2;

public abstract class LoopSwitchMap {
    public static final int[] $SwitchMap$app$rive$runtime$kotlin$core$Loop;

    static {
        int[] loopMapping = new int[Loop.values().length];
        // Each store has its own try, so a constant absent at run time raises NoSuchFieldError and
        // just leaves its slot at 0 instead of failing class setup.
        try {
            loopMapping[Loop.ONESHOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loopMapping[Loop.LOOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loopMapping[Loop.PINGPONG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            loopMapping[Loop.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$rive$runtime$kotlin$core$Loop = loopMapping;
        // The LoopMode mapping is built but not stored
        int[] loopModeMapping = new int[LoopMode.values().length];
        try {
            // Writes fixed slots 0 to 3, not ordinals, so LoopMode needs at least four constants
            // or an ArrayIndexOutOfBoundsException escapes these catches.
            loopModeMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Y_2 companion = LoopMode.Companion;
            loopModeMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Y_2 companion = LoopMode.Companion;
            loopModeMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Y_2 companion = LoopMode.Companion;
            loopModeMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
