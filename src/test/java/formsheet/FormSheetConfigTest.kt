/*
 * Plain JVM tests of FormSheetConfig's value semantics and of equality between Supported statuses.
 */
package formsheet

import feature.status.FeatureSupportStatus
import feature.status.Supported
import featuregroup.FeatureGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FormSheetConfigTest {
    @Test
    fun equalsOverAllFieldsWithOrderedDetents() {
        val config = FormSheetConfig(listOf(0.5, 1.0), isOpen = true, prefersGrabberVisible = false)
        val same = FormSheetConfig(listOf(0.5, 1.0), isOpen = true, prefersGrabberVisible = false)
        assertEquals(config, same)
        assertEquals(config.hashCode(), same.hashCode())
        assertNotEquals(config, FormSheetConfig(listOf(1.0, 0.5), isOpen = true, prefersGrabberVisible = false))
        assertNotEquals(config, FormSheetConfig(listOf(0.5, 1.0), isOpen = false, prefersGrabberVisible = false))
        assertNotEquals(config, FormSheetConfig(listOf(0.5, 1.0), isOpen = true, prefersGrabberVisible = true))
        assertEquals("FormSheetConfig(isOpen=true, detents=[0.5, 1.0], prefersGrabberVisible=false)", config.toString())
    }

    @Test
    fun featureStatusCarriesItsGroup() {
        // Two Supported statuses with the same group are equal.
        val group = FeatureGroup()
        val status: FeatureSupportStatus = Supported(group)
        assertTrue(status == Supported(group))
    }
}
