/*
 * Tracks whether the app as a whole is in the foreground and records session events around that
 * boundary. onStart and onStop each post their work to DependencyInjector.lcsHandler, so state
 * checks, event writes and changes to the shared companion fields happen in posting order on that
 * handler. A start that finds the SDK not disabled marks the app as foregrounded, may start
 * foreground location collection, and stores an app-displayed event plus a conditional bau event.
 * A stop that finds the process back at CREATED clears the flag, stores a background event with
 * the session length, and stops any foreground receiver.
 */
package com.galteria.hurricanetracker.lu.helpers

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.country_code.AndroidTimeZoneCountryCodeFetcher
import com.galteria.hurricanetracker.lu.daos.AndroidBauCountriesDao
import com.galteria.hurricanetracker.lu.daos.AndroidForegroundConfigDao
import com.galteria.hurricanetracker.lu.daos.AndroidLastBauTimeDao
import com.galteria.hurricanetracker.lu.db.entities.BackgroundEvent
import com.galteria.hurricanetracker.lu.db.entities.EventName
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName
import com.galteria.hurricanetracker.lu.initialization.AndroidCollectLocationConsentDao
import com.galteria.hurricanetracker.lu.initialization.AndroidSdkEnabledDao
import com.galteria.hurricanetracker.lu.initialization.AndroidUserIdsDao
import com.galteria.hurricanetracker.lu.initialization.DependencyInjector

import java.util.concurrent.TimeUnit

/**
 * The companion fields are shared by every instance, so registering more than one observer still
 * gives a single foreground flag and start time.
 */
internal class AppLifecycleObserver(val context: Context) : DefaultLifecycleObserver
{
    companion object {
        /**
         * Set only inside handler-posted blocks. While true, onStart skips the foreground setup so
         * it does not run twice in a row.
         */
        var isInForeground = false
            private set
        /**
         * Wall-clock milliseconds of the latest start. createBackgroundEvent reads it to compute
         * the session length and then resets it to 0.
         */
        var startTime = 0L
        /**
         * Holds the receiver started by the last foreground-only session so that onStop can stop
         * it. It is not cleared after stopping.
         */
        var foregroundReceiverHelper: ForegroundReceiverHelper? = null
        const val TAG = "AppLifecycleObserver"
    }

    override fun onStart(owner: LifecycleOwner) {
        try {
            // Captured before posting so the recorded start reflects when onStart fired, not when
            // the handler reached the task.
            val uiStartTime = System.currentTimeMillis()
            startTime = uiStartTime
            Logger.debug(TAG, "set ui starting time to: $startTime")
            DependencyInjector.lcsHandler.post {
            try {
            // Set again here, since a background task still running when onStart fired clears it.
            startTime = uiStartTime
            val sdkState = checkSdkState()
            // Both conditions matter: a disabled SDK records nothing, and an app already marked as
            // foregrounded skips repeat starts.
            if (sdkState != SdkStateHelper.SdkStateEnum.SDK_DISABLED && !isInForeground) {
                Logger.debug(TAG, "UI Started!")
                isInForeground = true
                val foregroundConfigDao = AndroidForegroundConfigDao(DependencyInjector.getStorageAccessor())
                // Collection starts only in the foreground-location state and only when the stored
                // foreground config enables it. Other enabled states record events without
                // starting collection.
                if (sdkState == SdkStateHelper.SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND && foregroundConfigDao.enabled) {
                    Logger.debug(TAG, "has only foreground location permission, starting foreground collection")
                    foregroundReceiverHelper = ForegroundReceiverHelper(
                        Config(
                            AndroidForegroundConfigDao(
                                DependencyInjector.getStorageAccessor()
                            ), DependencyInjector.androidLocationFetcherManager, AndroidDateUtils()
                        )
                    ).also {
                        it.start(startTime)
                    }
                }
                if (sdkState == SdkStateHelper.SdkStateEnum.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND && !foregroundConfigDao.enabled) {
                    Logger.debug(TAG, "not starting foreground collection since config disables it")
                }
                // Runs for every state that is not disabled, whether or not collection started.
                createAppOpenEvent()
            }
            }
            catch (ex: Exception){
                Logger.error(TAG, "error on onStart() while running handler - ${ex.message}")
            }
        }
        } catch (e: Exception) {
            Logger.error(TAG, "error on onStart() - ${e.message}")
        }
        // Called outside the try block, so the parent callback runs even if posting throws.
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Deferred to the handler, so the process state is read only after any onStart work queued
        // earlier has run.
        DependencyInjector.lcsHandler.post {
            // Only treat it as going to background when the whole process is no longer started
            val isCreated = ProcessLifecycleOwner.get().lifecycle.currentState ==
                    Lifecycle.State.CREATED
            val isAtLeastStarted = ProcessLifecycleOwner.get().lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
            // Goes ahead only when the process lifecycle is at CREATED, meaning no activity is
            // started any more.
            if (isCreated && !isAtLeastStarted) {
                isInForeground = false
                val sdkState = checkSdkState()
                if (sdkState != SdkStateHelper.SdkStateEnum.SDK_DISABLED)
                    createBackgroundEvent()
                // The receiver is stopped whatever the state is now: permission, consent or the
                // SDK switch may have changed since onStart started it.
                foregroundReceiverHelper?.stopForegroundReceiver()
                Logger.debug(TAG, "MOVING TO BACKGROUND")
            }
        }
        super.onStop(owner)
    }

    private fun createBackgroundEvent()
    {
        val endTime = System.currentTimeMillis()
        // Session length in whole seconds, truncated: a start at 1000 ms and an end at 6500 ms
        // gives 5500 ms, stored as 5.
        val backgroundEvent = BackgroundEvent(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime),
        ForegroundReceiverHelper.getNumberOfSignalsInCurrentSession())
        // Cleared after use so that a later background event cannot reuse this session's start
        // time.
        startTime = 0L
        val userIdsDao = AndroidUserIdsDao(DependencyInjector.getStorageAccessor())
        AndroidEventEntityGenerator(context).createAndStoreGenericEvent(userIdsDao, GenericEventSubName.BACKGROUND_EVENT, backgroundEvent)
    }

    private fun createAppOpenEvent()
    {
        val androidPermissionChecker = AndroidPermissionChecker(context)
        val timeZoneCountryCodeFetcher = AndroidTimeZoneCountryCodeFetcher()
        val timeZone = timeZoneCountryCodeFetcher.timeZone
        val locationConsentDao = AndroidCollectLocationConsentDao(AndroidStorageAccessor(context))
        val locationPermissionDataGenerator = LocationPermissionDataGenerator(
            AndroidPermissionChecker(
                context
            ), AndroidBuildVersionChecker()
        )
        val androidUserIdsDao = AndroidUserIdsDao(AndroidStorageAccessor(context))
        val eventEntityGenerator = AndroidEventEntityGenerator(context)
        eventEntityGenerator
            .generateAndStoreEventEntity(EventName.APP_DISPLAYED, timeZone, locationPermissionDataGenerator,
                locationConsentDao.hasLocationCollectionConsent, androidUserIdsDao)
        val bauHelper = BauHelper(
            BauHelper.Config(
                this.context,
                androidPermissionChecker,
                AndroidLastBauTimeDao(DependencyInjector.getStorageAccessor()),
                AndroidCollectLocationConsentDao(DependencyInjector.getStorageAccessor()),
                timeZoneCountryCodeFetcher,
                AndroidBauCountriesDao(DependencyInjector.getStorageAccessor()),
                AndroidDateUtils(),
                eventEntityGenerator,
                locationPermissionDataGenerator,
                androidUserIdsDao,
                AndroidSdkEnabledDao(
                    DependencyInjector.getStorageAccessor()
                )
            )
        )
        // generateBauEventIfNeeded decides whether an event is due. The last-bau time is updated
        // only when it returns true, so a false result leaves the next start free to try again.
        if(bauHelper.generateBauEventIfNeeded())
        {
            Logger.debug(TAG, "bau was stored to DB!")
            bauHelper.setLastBauTime(System.currentTimeMillis())
        }
    }

    // Builds fresh checkers on every call, so the state reflects the current permissions, consent,
    // stored SDK switch and time-zone country rather than a cached value.
    private fun checkSdkState(): SdkStateHelper.SdkStateEnum {
        val androidPermissionChecker = AndroidPermissionChecker(context)
        val buildVersionChecker = AndroidBuildVersionChecker()
        val locationPermissionDataGenerator =
            LocationPermissionDataGenerator(
                androidPermissionChecker,
                buildVersionChecker
            )
        val countryCodeChecker =
            ValidCountryChecker(
                AndroidBauCountriesDao(DependencyInjector.getStorageAccessor()),
                AndroidTimeZoneCountryCodeFetcher()
            )
        return SdkStateHelper(
            SdkStateHelper.Config(
                countryCodeChecker,
                AndroidSdkEnabledDao(DependencyInjector.getStorageAccessor()),
                AndroidCollectLocationConsentDao(DependencyInjector.getStorageAccessor()),
                locationPermissionDataGenerator
            )
        ).checkState()
    }
}
