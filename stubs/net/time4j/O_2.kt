// Media3's SubtitleParser.Factory, under its R8 name (Media3/Guava are served): the name SessionConfig gives it, handed on.
package net.time4j

typealias O_2 = androidx.media3.extractor.text.SubtitleParser.Factory
