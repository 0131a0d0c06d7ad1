// The app's name for Guava's CharMatcher (handed on), and a stand-in for Splitter's private splitting iterator:
// the pieces of [toSplit] between [pattern]'s matches, through Guava's own splitter.
package matching

import com.google.common.base.Splitter

typealias CharPattern = com.google.common.base.CharMatcher

class MatchingIterator(splitter: Splitter, toSplit: CharSequence, pattern: CharPattern) :
    Iterator<String> by Splitter.on(pattern).split(toSplit).iterator()
