package androidx.activity

import android.app.NotificationChannel
import android.app.slice.Slice
import android.app.slice.SliceSpec
import android.content.res.Configuration
import android.net.Uri
import android.view.autofill.AutofillManager
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m_3() {}

    @JvmStatic
    fun m(topLevelColumns: String?, attributeToPropertyIdMap: CharSequence?, numProperties: Int): NotificationChannel {
        return NotificationChannel(topLevelColumns, attributeToPropertyIdMap, numProperties)
    }

    @JvmStatic
    fun m(slice: Slice.Builder?): Slice.Builder {
        return Slice.Builder(slice)
    }

    @JvmStatic
    fun m(uri: Uri?, pagerSnapEnd: SliceSpec?): Slice.Builder {
        return Slice.Builder(uri, pagerSnapEnd)
    }

    @JvmStatic
    fun m(sliceInput: String?, padding: Int): SliceSpec {
        return SliceSpec(sliceInput, padding)
    }

    /**
     * Unchecked downcast: a null or an object of another type throws rather than returning null.
     */
    @JvmStatic
    fun m(oldEmails: Any?): AutofillManager.AutofillCallback {
        return oldEmails as AutofillManager.AutofillCallback
    }

    @JvmStatic
    fun m(): InspectionCompanion.UninitializedPropertyMapException {
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    /**
     * Named m_2 because an m taking a single Any? already exists; the cast behaves the same way as
     * above.
     */
    @JvmStatic
    fun m_2(entryEffect: Any?): OnBackInvokedCallback {
        return entryEffect as OnBackInvokedCallback
    }

    @JvmStatic
    fun m(this24h: ComponentDialog): OnBackInvokedDispatcher {
        return this24h.getOnBackInvokedDispatcher()
    }

    /**
     * Assigns the whole colorMode field, replacing any bits already set rather than merging them.
     */
    @JvmStatic
    fun m(m: Configuration, newPhoto: Int) {
        m.colorMode = newPhoto
    }
}
