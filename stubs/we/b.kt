// Stand-in: react-native-blur's switch view under its R8 name (not served).
package we

class b
