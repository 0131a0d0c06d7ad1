/*
 * Lets code name app.ui.theme.PropertyKey as MessagingThemes; both are one type.
 */
package app.chat.theme

typealias MessagingThemes = app.ui.theme.PropertyKey
