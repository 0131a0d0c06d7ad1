package settings

/** A help-center locale, as its URL segment (`en-us`, `fr`). */
class LocaleSetting(val code: String)
