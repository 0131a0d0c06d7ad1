// R8's name for Material's CancelableFontCallback.ApplyFont, handed on to it.
package Jb

typealias a_2 = com.google.android.material.resources.CancelableFontCallback.ApplyFont
