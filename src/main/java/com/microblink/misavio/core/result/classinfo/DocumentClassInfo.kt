/*
 * Builds a serializable description of a document's class from a native handle: country, region,
 * document type, plus country name and ISO codes. fromHandle reads each value through the external
 * native functions. Country, region and document type each pair an optional enum id with a
 * required raw string. A part is left null when its raw string is null, even if an ordinal was
 * reported for it.
 */
package com.microblink.misavio.core.result.classinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DocumentClassInfo")
data class DocumentClassInfo(
    val country: @Serializable Country?,
    val region: @Serializable Region?,
    val documentType: @Serializable DocumentType?,
    val countryName : String?,
    val isoAlpha3CountryCode : String?,
    val isoAlpha2CountryCode : String?,
    val isoNumericCountryCode : String?
) {
    /**
     * Country, Region and DocumentType share one shape but have separate serial names, so each
     * stays distinct when serialized.
     */
    @Serializable
    @SerialName("DocumentClassCountry")
    data class Country(
        val id: CountryId?,
        val rawValue: String
    )

    @Serializable
    @SerialName("DocumentClassRegion")
    data class Region(
        val id: RegionId?,
        val rawValue: String
    )

    @Serializable
    @SerialName("DocumentClassDocumentType")
    data class DocumentType(
        val id: DocumentTypeId?,
        val rawValue: String
    )

    companion object {
        /**
         * Fills the caller's array in place; fromHandle passes exactly three slots, in the order
         * country, region, document type.
         */
        private external fun nativeGetEnums(handle: Long, outEnums: IntArray)

        private external fun nativeGetCountryRawValue(handle: Long): String?

        private external fun nativeGetRegionRawValue(handle: Long): String?

        private external fun nativeGetDocumentTypeRawValue(handle: Long): String?

        private external fun nativeGetCountryName(handle: Long): String?

        private external fun nativeGetIsoAlpha3CountryCode(handle: Long): String?

        private external fun nativeGetIsoAlpha2CountryCode(handle: Long): String?

        private external fun nativeGetIsoNumericCountryCode(handle: Long): String?

        fun fromHandle(handle: Long): DocumentClassInfo? {
            // A zero handle returns null before any native call is made.
            if (handle == 0L) {
                return null
            }

            // Ordinals of the country, region and document type ids; -1 means no id
            val outEnums = IntArray(3)
            nativeGetEnums(handle, outEnums)

            val countryRawValue = nativeGetCountryRawValue(handle)
            val regionRawValue = nativeGetRegionRawValue(handle)
            val documentTypeRawValue = nativeGetDocumentTypeRawValue(handle)

            // Ordinals index straight into the Kotlin enum, so they must match its declaration
            // order: ordinal 5 becomes CountryId.entries[5], the sixth entry. A raw value with
            // ordinal -1 keeps its string with a null id.
            val country = if (countryRawValue != null) Country(
                id = outEnums[0].takeIf { it != -1 }?.let { CountryId.entries[it] },
                rawValue = countryRawValue
            ) else null

            val region = if (regionRawValue != null) Region(
                id = outEnums[1].takeIf { it != -1 }?.let { RegionId.entries[it] },
                rawValue = regionRawValue
            ) else null

            val documentType = if (documentTypeRawValue != null) DocumentType(
                id = outEnums[2].takeIf { it != -1 }?.let { DocumentTypeId.entries[it] },
                rawValue = documentTypeRawValue
            ) else null

            // These four strings are passed through as returned, null included, and do not depend
            // on whether the country part above exists.
            val countryName = nativeGetCountryName(handle)
            val isoAlpha3CountryCode = nativeGetIsoAlpha3CountryCode(handle)
            val isoAlpha2CountryCode = nativeGetIsoAlpha2CountryCode(handle)
            val isoNumericCountryCode = nativeGetIsoNumericCountryCode(handle)

            return DocumentClassInfo(country, region, documentType, countryName, isoAlpha3CountryCode, isoAlpha2CountryCode, isoNumericCountryCode)
        }
    }
}
