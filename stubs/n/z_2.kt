// R8's name for AppCompat's AppCompatDialog; handed on.
package n

typealias z_2 = androidx.appcompat.app.AppCompatDialog
