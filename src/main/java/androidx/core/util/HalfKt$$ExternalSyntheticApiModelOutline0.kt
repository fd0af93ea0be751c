/*
 * Gathers stateless static helpers that wrap single platform calls. These are constructors for a
 * job work item and for precomputed-text parameter, content-info and editor-bounds builders, plus
 * casts of untyped values to image-decoder header listeners and outcome receivers. Calls can come
 * in any order.
 */
package androidx.core.util

import android.app.job.JobWorkItem
import android.content.ClipData
import android.content.Intent
import android.graphics.ImageDecoder
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.ContentInfo
import android.view.inputmethod.EditorBoundsInfo

object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m_3() {}

    @JvmStatic
    fun m(intent: Intent?): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(listener: Any?): ImageDecoder.OnHeaderDecodedListener {
        return listener as ImageDecoder.OnHeaderDecodedListener
    }

    @JvmStatic
    fun m_2(it: Any?): OutcomeReceiver<*, *> {
        // The star-projected cast checks only the receiver's class, not its type arguments, and a
        // null or differently typed value throws.
        return it as OutcomeReceiver<*, *>
    }

    @JvmStatic
    fun m(paint: TextPaint?): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    fun m(clip: ClipData?, source: Int): ContentInfo.Builder {
        return ContentInfo.Builder(clip, source)
    }

    @JvmStatic
    fun m(other: ContentInfo?): ContentInfo.Builder {
        return ContentInfo.Builder(other)
    }

    @JvmStatic
    fun m(): EditorBoundsInfo.Builder {
        return EditorBoundsInfo.Builder()
    }
}
