// Stand-in: the runner that SessionTask kind 3 hands a block and its source to (an R8-merged library part, not served): it runs the block on the source.
package app.flowrunner

import app.flow.FlowSource

class FlowRunner {
    suspend fun execute(source: FlowSource, block: suspend (Any?) -> Any?): Any? = block(source)
}
