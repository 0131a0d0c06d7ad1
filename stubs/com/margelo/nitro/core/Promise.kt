// Stand-in: Nitro Modules' Promise (react-native-nitro-modules is not served); it keeps how it was settled.
package com.margelo.nitro.core

class Promise<T> {
    var result: T? = null
    var error: Throwable? = null

    fun resolve(value: T) {
        result = value
    }

    fun reject(error: Throwable) {
        this.error = error
    }
}
