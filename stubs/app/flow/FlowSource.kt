// Stand-in: the source that SessionTask kind 3 runs a block on (an R8-merged library part, not served).
package app.flow

class FlowSource
