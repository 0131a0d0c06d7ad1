// Stand-in: React Native's default-host holder, which keeps the one host of the process.
package hostcache

import com.facebook.react.runtime.ReactHostImpl

object ReactHostCache {
    @JvmField var host: ReactHostImpl? = null
}
