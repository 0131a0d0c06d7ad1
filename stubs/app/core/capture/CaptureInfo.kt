// Stand-in: CameraX's capture result info (not served): its capture result, tags and timestamp.
package app.core.capture

import app.core.impl.TagSet

class CaptureInfo(val result: Any?, val tags: TagSet, val timestamp: Long)
