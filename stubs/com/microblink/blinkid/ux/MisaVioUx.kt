// Stand-ins: Microblink BlinkID UX's scanning view model (not served).
package com.microblink.blinkid.ux

class MisaVioUxViewModel
