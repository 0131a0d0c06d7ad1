// R8's name for androidx.core's DifferentialMotionFlingTarget, handed on to it.
package androidx.core.view

typealias j_2 = DifferentialMotionFlingTarget
