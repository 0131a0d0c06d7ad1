// Media3's ExtractorsFactory (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.datasource

typealias DataFactory = androidx.media3.extractor.ExtractorsFactory
