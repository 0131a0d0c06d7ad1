// Names of Retrofit's Call, Callback and Response, handed on to them, and a stand-in for Retrofit's
// package-private ExecutorCallbackCall: a call whose callbacks run on its callback executor.
package http

typealias HttpCall = retrofit2.Call<Any?>
typealias HttpCallback = retrofit2.Callback<Any?>
typealias HttpResponse = retrofit2.Response<Any?>

class ExecutorHttpCall(@JvmField val callbackExecutor: java.util.concurrent.Executor, @JvmField val delegate: HttpCall) :
    HttpCall by delegate
