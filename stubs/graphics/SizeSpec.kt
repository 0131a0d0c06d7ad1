// Stand-in: an image pipeline's size spec (unidentified library): a size in [value] units.
package graphics

class SizeSpec(val value: Int)
