// R8-merged name of the Runnable a message loop runs, handed on to it.
package messages

typealias Message = Runnable
