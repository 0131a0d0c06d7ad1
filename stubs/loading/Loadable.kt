// Stand-in: Sentry's loadable initialiser (not served here).
package loading

interface Loadable {
    fun load()
}
