// Stand-in: the file cells' name for R8's string helpers (textsplit.StringSplitter), handed on to the stdlib.
package app.text

typealias StringSplitter = textsplit.StringSplitter
