// The humanised name in DispatchRunnable of the main-thread handler of Auth0's thread switcher: Android's Handler.
package threading

typealias ViewModelKind = android.os.Handler
