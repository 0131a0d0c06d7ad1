// Stand-ins: CameraX's Config.OptionPriority and the value type of an option (not served).
package app.options

enum class ConfigTags { ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL }

typealias OptionValue = Any?
