/*
 * Groups stateless static helpers that each forward their arguments to one platform call. The
 * calls are a constructor for notification channels, slice builders or slice specs, a cast of an
 * untyped value to an autofill or back-invocation callback, a read of a dialog's back-invoked
 * dispatcher, or a write of a configuration's color mode. No state is kept between calls, so they
 * can be made in any order.
 */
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
    fun m(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(parent: Slice.Builder?): Slice.Builder {
        return Slice.Builder(parent)
    }

    @JvmStatic
    fun m(uri: Uri?, spec: SliceSpec?): Slice.Builder {
        return Slice.Builder(uri, spec)
    }

    @JvmStatic
    fun m(type: String?, revision: Int): SliceSpec {
        return SliceSpec(type, revision)
    }

    @JvmStatic
    fun m(callback: Any?): AutofillManager.AutofillCallback {
        // A null argument or one of another type makes this cast throw, and the same holds for the
        // callback cast in m_2.
        return callback as AutofillManager.AutofillCallback
    }

    @JvmStatic
    fun m(): InspectionCompanion.UninitializedPropertyMapException {
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    @JvmStatic
    fun m_2(callback: Any?): OnBackInvokedCallback {
        return callback as OnBackInvokedCallback
    }

    @JvmStatic
    fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        // Writes straight into the passed Configuration, so the caller's object is changed in
        // place.
        configuration.colorMode = colorMode
    }
}
