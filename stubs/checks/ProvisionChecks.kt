// Stand-in: Dagger's Preconditions (checkNotNullFromProvides as `checkProvided`).
package checks

object ProvisionChecks {
    fun <T> checkProvided(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
