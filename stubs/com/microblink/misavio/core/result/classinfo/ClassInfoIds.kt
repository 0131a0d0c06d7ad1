// Stand-in: the Microblink SDK's document-class ids (Microblink is not served): a few plain values each.
package com.microblink.misavio.core.result.classinfo

enum class CountryId { CROATIA, GERMANY, USA }

enum class RegionId { BAVARIA, CALIFORNIA, TEXAS }

enum class DocumentTypeId { ID, PASSPORT, DRIVING_LICENSE }
