// Stand-in: Microblink BlinkID UX's frame analyzer (not served); k is R8's accessor of its scanning session.
package com.microblink.blinkid.ux.scanning

class BlinkIdAnalyzer(private val session: Any? = null) {
    companion object {
        @JvmStatic fun k(analyzer: BlinkIdAnalyzer): Any? = analyzer.session
    }
}
