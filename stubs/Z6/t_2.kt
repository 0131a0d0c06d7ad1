// Stand-in: react-native-video's ReactExoplayerView under its R8 name (not served).
package Z6

class t_2
