/*
 * Publishes a table sized to PropertyKind's constant count in which only slot 4 maps to case 1;
 * every other kind reads 0.
 */
package rive.binding;

import net.time4j.c0_2;

public abstract class PropertyKindSwitchMap {
    public static final int[] $SwitchMap$binding$PropertyKind;

    static {
        int[] propertyKindMapping = new int[PropertyKind.values().length];
        try {
            c0_2 companion = PropertyKind.Companion;
            propertyKindMapping[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$binding$PropertyKind = propertyKindMapping;
    }
}
