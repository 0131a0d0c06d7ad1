package app.compose

/** The app's composition locals that ProviderFactory reads. */
object LocalValues {
    @JvmField val defaultLocal = U0.S0_2()
}

/** Default value that ProviderFactory id 1 provides. */
object CameraGraphSession

/** Default value that ProviderFactory id 3 provides. */
class DefaultProvidedValue

/** Default state that ProviderFactory id 4 provides. */
class DefaultProvidedState

/** Default holder that ProviderFactory id 7 provides. */
class DefaultProvidedHolder
