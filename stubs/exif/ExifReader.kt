// R8-merged name of AndroidX's ExifInterface, handed on to it.
package exif

typealias ExifReader = androidx.exifinterface.media.ExifInterface
