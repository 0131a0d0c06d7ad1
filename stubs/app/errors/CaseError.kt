// R8 name of Kotlin's NoWhenBranchMatchedException (its throw site's number kept), handed on to it.
package app.errors

class CaseError(val site: Int) : NoWhenBranchMatchedException()
