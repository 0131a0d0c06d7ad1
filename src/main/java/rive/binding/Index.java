/*
 * Immutable key holding one int index, compared and hashed by that int only, so Index(3) equals
 * any other Index(3).
 */
package rive.binding;

import props.PropertyKey;

import app.dispatch.MiscUtils;

public final class Index extends PropertyKey {
    public final int index;

    public Index(int index) {
        // Hands the superclass the same constant as AutoBind, so the class check in equals is what
        // keeps the two key types apart.
        super(18);
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Index)) {
            return false;
        }
        return this.index == ((Index) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return MiscUtils.i("Index(index=", this.index, ")");
    }
}
