// Stand-in: react-native-video's player view (not served): the CMCD [settings] it was given.
package player

class CmcdProvider(@JvmField val settings: Any?)
