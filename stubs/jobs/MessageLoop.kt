// R8-merged name of android.os.Handler (a thread's message loop), handed on to it.
package jobs

typealias MessageLoop = android.os.Handler
