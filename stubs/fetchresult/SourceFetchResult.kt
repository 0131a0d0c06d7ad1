// Name for Coil's fetch result of a source, handed on to Coil 2's SourceResult.
package fetchresult

typealias SourceFetchResult = coil.fetch.SourceResult
