// Media3's LoadErrorHandlingPolicy (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.policy

typealias ErrorPolicy = androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
