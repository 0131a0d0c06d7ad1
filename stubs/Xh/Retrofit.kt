// R8's names for Retrofit's Callback, Converter, Call, Response and HttpException, and the CompletableFuture its
// future call adapter completes: handed on to them.
package Xh

typealias g_2<T> = retrofit2.Callback<T>
typealias k_2<F, T> = retrofit2.Converter<F, T>
typealias d_2<T> = retrofit2.Call<T>
typealias P_2<T> = retrofit2.Response<T>
typealias h_2<T> = java.util.concurrent.CompletableFuture<T>
typealias o = retrofit2.HttpException
