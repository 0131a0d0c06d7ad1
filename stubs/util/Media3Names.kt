// The app's names for media3 classes; handed on to them.
package util

typealias Assertions = androidx.media3.common.util.Assertions
typealias MathUtils = androidx.media3.common.util.Util
