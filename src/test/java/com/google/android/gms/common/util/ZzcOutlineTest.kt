/*
 * Checks that the two factories pass their argument through: the first gives a builder whose audio
 * focus request reports the given focus gain, the second one whose track change event reports the
 * given track type.
 */
package com.google.android.gms.common.util

import android.media.AudioManager
import android.media.metrics.TrackChangeEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZzcOutlineTest {
    /** The factories build the platform objects for the given values. */
    @Test
    fun factoriesForwardValues() {
        val focus = `zzc$$ExternalSyntheticApiModelOutline0`.m(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, focus.focusGain)
        val track = `zzc$$ExternalSyntheticApiModelOutline0`.m_3(TrackChangeEvent.TRACK_TYPE_VIDEO).build()
        assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, track.trackType)
    }
}
