package json

/** Options of a JSON encoder being configured. */
class JsonBuilder {
    @JvmField var optionEnabled = false
}
