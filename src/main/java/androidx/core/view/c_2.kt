package androidx.core.view

/** R8's merged value holder of the app (it sits in androidx's package): it holds [x]. */
class c_2<T>(@JvmField val x: T)
