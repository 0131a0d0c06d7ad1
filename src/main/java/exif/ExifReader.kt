package exif

/** AndroidX's ExifInterface, which reads an image's orientation. */
typealias ExifReader = androidx.exifinterface.media.ExifInterface
