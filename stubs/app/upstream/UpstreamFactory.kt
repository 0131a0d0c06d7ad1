// Media3's DataSource.Factory (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.upstream

typealias UpstreamFactory = androidx.media3.datasource.DataSource.Factory
