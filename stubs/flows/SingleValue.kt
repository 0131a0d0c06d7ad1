// Stand-in: a one-value result of an image pipeline not served here.
package flows

class SingleValue(val value: Any?)
