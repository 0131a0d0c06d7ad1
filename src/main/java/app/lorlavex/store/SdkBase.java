/*
 * Empty abstract base class with no members; it only supplies a common supertype.
 */
package app.lorlavex.store;

public abstract class SdkBase {
}
