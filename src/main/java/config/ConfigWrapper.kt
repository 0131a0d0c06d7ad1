package config

/** A built configuration over its [builder]. */
class ConfigWrapper(val builder: Builder) {
    class Builder {
        var enabled = true
    }
}
