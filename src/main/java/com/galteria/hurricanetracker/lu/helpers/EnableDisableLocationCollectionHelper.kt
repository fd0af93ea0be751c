/*
 * Returns SdkStateHelper's state, computed afresh on each call.
 */
package com.galteria.hurricanetracker.lu.helpers

class EnableDisableLocationCollectionHelper(private val sdkStateHelper: SdkStateHelper) {
    fun getSdkState(): SdkStateHelper.SdkStateEnum = sdkStateHelper.checkState()
}
