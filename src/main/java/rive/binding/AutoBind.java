/*
 * Immutable key holding one boolean; equals, hashCode and toString all depend on that flag alone,
 * so any two instances built with the same value are equal.
 */
package rive.binding;

import props.PropertyKey;

public final class AutoBind extends PropertyKey {
    public final boolean autoBind;

    public AutoBind(boolean autoBind) {
        super(18);
        this.autoBind = autoBind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only AutoBind instances can match, so an Index never equals an AutoBind even though both
        // are keys.
        if (!(obj instanceof AutoBind)) {
            return false;
        }
        return this.autoBind == ((AutoBind) obj).autoBind;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.autoBind);
    }

    @Override
    public final String toString() {
        return "AutoBind(autoBind=" + this.autoBind + ")";
    }
}
