package app.textlinks

/** What a tap on a text cell hit: an e-mail address, a phone number, a web link or plain text. */
sealed class LinkTarget

class EmailLink(val address: String) : LinkTarget()

class PhoneLink(val number: String) : LinkTarget()

class WebLink(val url: String) : LinkTarget()

class PlainText(val text: CharSequence) : LinkTarget()
