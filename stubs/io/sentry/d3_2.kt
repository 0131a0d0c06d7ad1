// Stand-in: an obfuscated Sentry class (R8 name d3_2) that CompositeHandler only keeps.
package io.sentry

class d3_2
