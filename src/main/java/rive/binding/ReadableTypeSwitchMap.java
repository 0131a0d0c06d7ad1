/*
 * Fills two ordinal tables when the class loads and publishes the second: the ReadableType values
 * Null, Boolean, Number, String, Map and Array map to cases 1 to 6 in that order, and unmapped
 * types read 0.
 */
package rive.binding;

import com.facebook.react.bridge.ReadableType;

import net.time4j.c0_2;

public abstract class ReadableTypeSwitchMap {
    // Holds the ReadableType mapping; the PropertyKind mapping is built but not stored
    public static final int[] $SwitchMap$binding$PropertyKind;

    static {
        // Uses fixed positions 1, 2, 0, 3, 5, 4 for cases 1 to 6, so PropertyKind needs six or
        // more constants; the catches cover missing fields, not a short array.
        int[] propertyKindMapping = new int[PropertyKind.values().length];
        try {
            propertyKindMapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[5] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[4] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Looked up by ordinal, so case numbers follow the constants themselves; for example a Map
        // value reads case 5 whatever its position in the enum.
        int[] readableTypeMapping = new int[ReadableType.values().length];
        try {
            readableTypeMapping[ReadableType.Null.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            readableTypeMapping[ReadableType.Boolean.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            readableTypeMapping[ReadableType.Number.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            readableTypeMapping[ReadableType.String.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            readableTypeMapping[ReadableType.Map.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            readableTypeMapping[ReadableType.Array.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$binding$PropertyKind = readableTypeMapping;
    }
}
