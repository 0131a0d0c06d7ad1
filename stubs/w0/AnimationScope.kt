// R8's name for Compose animation-core's AnimationScope of a Float animation; handed on.
package w0

typealias g_2 = androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>
