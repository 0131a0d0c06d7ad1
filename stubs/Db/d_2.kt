// R8's name for Material's CollapsingTextHelper, handed on to it.
package Db

typealias d_2 = com.google.android.material.internal.CollapsingTextHelper
