/*
 * Maps each transition kind to its Play services int. UNKNOWN carries -1 and is what
 * Converters.toTransitionType returns for a stored int that matches neither real constant.
 */
package com.galteria.hurricanetracker.lu.activity

import com.google.android.gms.location.ActivityTransition

/**
 * The transition kinds, each holding its Play services ActivityTransition constant.
 */
enum class UserActivityTransitionType(private val intValue: Int) {
    ACTIVITY_TRANSITION_ENTER(ActivityTransition.ACTIVITY_TRANSITION_ENTER),
    ACTIVITY_TRANSITION_EXIT(ActivityTransition.ACTIVITY_TRANSITION_EXIT),
    UNKNOWN(-1);

    fun getIntValue(): Int = intValue
}
