// The app's names for media3 classes; handed on to them.
package datasource

typealias DataSource = androidx.media3.datasource.DataSource
typealias DataSourceFactory = androidx.media3.datasource.DataSource.Factory
typealias PreparedDataSource = androidx.media3.datasource.DataSource
