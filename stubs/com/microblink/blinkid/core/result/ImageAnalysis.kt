// Stand-in: BlinkID's input-image analysis result and its detection status (Microblink is not served).
package com.microblink.blinkid.core.result

enum class ImageAnalysisDetectionStatus { NOT_AVAILABLE, NOT_DETECTED, DETECTED }

class InputImageAnalysisResult {
    companion object
}
