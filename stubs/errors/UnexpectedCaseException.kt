// R8-merged name of Kotlin's NoWhenBranchMatchedException (the Int is R8's merged-constructor tag), handed on to it.
package errors

class UnexpectedCaseException(@Suppress("UNUSED_PARAMETER") tag: Int) : NoWhenBranchMatchedException()
