// Stand-ins: PostHog's config as the replay code reads its logger, and its context action (kind 4: the context an image
// source decodes in); the SDK is not served.
package support

import android.content.Context

class ReplayLogger(val logger: Kd.t_2)

class ContextAction(val context: Context, val kind: Int)
