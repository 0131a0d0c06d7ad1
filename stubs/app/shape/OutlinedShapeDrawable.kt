// A name of Material's MaterialShapeDrawable, handed on to it.
package app.shape

typealias OutlinedShapeDrawable = com.google.android.material.shape.MaterialShapeDrawable
