package connection

import config.ConfigWrapper
import javax.inject.Provider

/** Holds where configuration builders come from. */
class ProviderHolder(val builderSource: Provider<ConfigWrapper.Builder>)

/** An action a view sends up, by its [code]. */
data class ViewAction(val code: Int)
