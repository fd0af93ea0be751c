/*
 * Robolectric test that the two request factories pass their arguments into the ad-selection
 * request objects, read back from the built requests' getters.
 */
package androidx.emoji2.text

import android.adservices.adselection.ReportEventRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConcurrencyHelpersOutlineTest {
    /** The factories hand the given values to the platform constructors. */
    @Test
    fun factoriesForwardValues() {
        // adSelectionId is a long, so the expected value is written as 7L; assertEquals on a boxed
        // Int would not match.
        assertEquals(7L, `ConcurrencyHelpers$Handler28Impl$$ExternalSyntheticApiModelOutline0`.newReportImpressionRequest(7).adSelectionId)
        val destination = ReportEventRequest.FLAG_REPORTING_DESTINATION_SELLER
        val event = `ConcurrencyHelpers$Handler28Impl$$ExternalSyntheticApiModelOutline0`
            .newReportEventRequestBuilder(8, "click", "{}", destination).build()
        // listOf<Any> lets the Long id, the strings and the int flag sit in one list and be
        // compared in a single assertion.
        assertEquals(listOf<Any>(8L, "click", "{}", destination), listOf(event.adSelectionId, event.key, event.data, event.reportingDestinations))
    }
}
