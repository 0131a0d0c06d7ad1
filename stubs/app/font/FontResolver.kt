// Name for Compose UI text's FontFamily.Resolver, handed on to it.
package app.font

typealias FontResolver = androidx.compose.ui.text.font.FontFamily.Resolver
