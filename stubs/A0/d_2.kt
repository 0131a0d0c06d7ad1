// Stand-in: R8's name for a channel's undelivered-element callback (element, cause).
package A0

typealias d_2 = (Any?, Throwable?) -> Unit
