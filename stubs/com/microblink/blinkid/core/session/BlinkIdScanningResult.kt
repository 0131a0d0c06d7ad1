// Stand-in: BlinkID's scanning result (the SDK is not served): the fields read from the document.
package com.microblink.blinkid.core.session

class BlinkIdScanningResult(val fields: Map<String, String>)
