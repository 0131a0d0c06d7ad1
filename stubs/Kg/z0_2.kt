// R8's name for kotlinx.coroutines.Job, handed on to it.
package Kg

typealias z0_2 = kotlinx.coroutines.Job
