// Stand-in: react-native-video's CMCD props (not served): the transmission [mode] (0 query, 1 header).
package settings

class CmcdSettings(@JvmField val mode: Int)
