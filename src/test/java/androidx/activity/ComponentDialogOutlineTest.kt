/*
 * Robolectric test that calls the three overloads reached through outline and checks what comes
 * back. It expects a NotificationChannel carrying the given id, name and importance, a
 * Configuration whose colorMode now holds the passed value, and a ClassCastException for a plain
 * Any.
 */
package androidx.activity

import android.app.NotificationManager
import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentDialogOutlineTest {
    private val outline = `ComponentDialog$$ExternalSyntheticApiModelOutline0`

    /** The factories build the platform objects from the given values; the cast rejects another type. */
    @Test
    fun factoriesForwardAndCastChecks() {
        val channel = outline.m("id", "Name", NotificationManager.IMPORTANCE_LOW)
        assertEquals(listOf<Any>("id", "Name", NotificationManager.IMPORTANCE_LOW), listOf(channel.id, channel.name, channel.importance))
        // The Configuration starts at COLOR_MODE_HDR_YES and must end exactly equal to
        // COLOR_MODE_WIDE_COLOR_GAMUT_YES, so the earlier HDR bits may not survive alongside the
        // new value.
        val config = Configuration().apply { colorMode = Configuration.COLOR_MODE_HDR_YES }
        outline.m(config, Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_YES)
        assertEquals(Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_YES, config.colorMode)
        assertEquals(ClassCastException::class.java, runCatching { outline.m(Any()) }.exceptionOrNull()?.javaClass)
    }
}
