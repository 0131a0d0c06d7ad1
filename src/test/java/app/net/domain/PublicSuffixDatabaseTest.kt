/*
 * registrableDomain returns a host's public suffix plus one more label, or null when the host is
 * itself a public suffix; the tests cover plain, wildcard, exception and default rules and a
 * trailing dot, and splitDomain breaks a host into labels.
 */
package app.net.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PublicSuffixDatabaseTest {
    private val database = PublicSuffixDatabase.defaultInstance

    @Test
    fun registrableDomainOfAHost() {
        assertEquals("example.co.uk", database.registrableDomain("a.b.example.co.uk"))
        // The trailing root dot is ignored.
        assertEquals("example.com", database.registrableDomain("example.com."))
    }

    @Test
    fun suffixesWildcardsAndExceptions() {
        // A host that is only a public suffix has no registrable domain.
        assertNull(database.registrableDomain("co.uk"))
        assertNull(database.registrableDomain("com"))
        // *.ck is a wildcard rule with the exception !www.ck.
        assertNull(database.registrableDomain("foo.ck"))
        // Under the wildcard, foo.ck is itself a suffix, so one more label gives bar.foo.ck.
        assertEquals("bar.foo.ck", database.registrableDomain("a.bar.foo.ck"))
        assertEquals("www.ck", database.registrableDomain("a.www.ck"))
        // A host under no listed suffix falls back to the default rule "*".
        assertEquals("example.invalidtld", database.registrableDomain("a.example.invalidtld"))
    }

    @Test
    fun splitsHostIntoLabels() {
        // A trailing dot yields no empty last label.
        assertEquals(listOf("a", "example", "com"), PublicSuffixDatabase.splitDomain("a.example.com."))
    }
}
