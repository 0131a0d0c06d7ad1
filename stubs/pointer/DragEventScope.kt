// Stand-in: foundation's drag scope (not public API) that a drag's deltas are applied in.
package pointer

class DragEventScope
