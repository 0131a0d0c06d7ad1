// R8's name for Material's BottomSheetDialog; handed on.
package tb

typealias d_2 = com.google.android.material.bottomsheet.BottomSheetDialog
