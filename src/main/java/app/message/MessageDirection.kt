/*
 * Lets this package use message.MessageDirection under its own package name.
 */
package app.message

typealias MessageDirection = message.MessageDirection
