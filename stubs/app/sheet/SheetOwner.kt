// Kotlin's () -> Unit, as SessionConfig names the sheet owner's native-dismiss callback: handed on.
package app.sheet

typealias SheetOwner = () -> Unit
