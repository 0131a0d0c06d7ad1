// Stand-ins: react-native-screens' navigation state (h_2) and a screen's observer (i_2) under R8 names (not served).
package Ye

class h_2

interface i_2
