// Stand-in: R8's name for kotlinx.serialization.json.Json, handed on to the real one.
package Zg

typealias c_2 = kotlinx.serialization.json.Json
