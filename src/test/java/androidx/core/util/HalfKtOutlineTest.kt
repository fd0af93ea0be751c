/*
 * Robolectric test of the three overloads reached through outline. It expects a builder around the
 * very Intent passed in, a ContentInfo builder whose built result keeps the given clip and source,
 * and a ClassCastException for a plain Any.
 */
package androidx.core.util

import android.content.ClipData
import android.content.Intent
import android.view.ContentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HalfKtOutlineTest {
    private val outline = `HalfKt$$ExternalSyntheticApiModelOutline0`

    /** The factories build the platform objects from the given values; the cast rejects another type. */
    @Test
    fun factoriesForwardAndCastChecks() {
        val intent = Intent("a")
        // assertSame requires the identical Intent object, not just an equal one.
        assertSame(intent, outline.m(intent).intent)
        val clip = ClipData.newPlainText("label", "text")
        val info = outline.m(clip, ContentInfo.SOURCE_CLIPBOARD).build()
        assertEquals(listOf(clip, ContentInfo.SOURCE_CLIPBOARD), listOf(info.clip, info.source))
        assertEquals(ClassCastException::class.java, runCatching { outline.m(Any()) }.exceptionOrNull()?.javaClass)
    }
}
