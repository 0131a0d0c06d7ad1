// R8's name for kotlinx-coroutines' FlowCollector, handed on to it.
package B0

typealias L_2 = kotlinx.coroutines.flow.FlowCollector<Any?>
