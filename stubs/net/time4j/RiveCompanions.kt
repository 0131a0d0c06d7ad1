// Stand-ins: R8's names for the companion types of react-native-rive's LoopMode (Y_2) and PropertyKind (c0_2),
// filed under a date library's package.
package net.time4j

interface Y_2

interface c0_2
