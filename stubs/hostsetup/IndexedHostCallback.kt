// Stand-in: React Native's default turbo-module manager delegate builder (R8's merged callback, kind 20).
package hostsetup

class IndexedHostCallback(@JvmField val kind: Int)
