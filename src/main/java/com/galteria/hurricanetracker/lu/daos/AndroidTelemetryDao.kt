/*
 * Keeps a set of persistent telemetry counters and one start timestamp in the SharedPreferences
 * returned by storageAccessor.getLcsSharedPreferences(), and implements TelemetryDao. Each value
 * has a string key in the companion object and a private in-memory copy that is loaded from
 * storage when the instance is built. A setter compares the new value with that copy and, only
 * when they differ, updates the copy, logs a debug line and writes the key through the androidx
 * edit extension. A getter re-reads its key from storage, defaulting to 0 (or to the current time
 * for the start time), stores the result in the copy and returns it. clearAll drives every setter
 * to reset the whole set.
 */
package com.galteria.hurricanetracker.lu.daos

import androidx.core.content.edit
import com.galteria.hurricanetracker.lu.Logger
import com.galteria.hurricanetracker.lu.helpers.StorageAccessor

/**
 * Every method asks storageAccessor for the preferences again instead of holding the
 * SharedPreferences object, so all reads and writes go through getLcsSharedPreferences() each
 * time.
 */
class AndroidTelemetryDao(val storageAccessor: StorageAccessor) : TelemetryDao {
    /**
     * The string values are the persisted preference keys. Changing one leaves data stored under
     * the old key unread by this class, and that counter restarts from its default. START_TIME is
     * the only key written with putLong and read with getLong. The other keys use putInt and
     * getInt. SharedPreferences throws ClassCastException when a key is read as a different type
     * than it was stored.
     */
    private companion object {
        const val NUMBER_OF_DELETED_LOCATIONS = "number_of_deleted_locations"
        const val NUMBER_OF_DELETED_EVENTS = "number_of_deleted_events"
        /**
         * Used only as the Logger tag, never as a storage key.
         */
        const val TAG = "AndroidTelemetryDao"
        const val NUMBER_OF_DELETED_USER_ACTIVITIES = "number_of_deleted_user_activities"
        const val NUMBER_OF_RECEIVED_USER_ACTIVITY_TRANSITIONS =
            "number_of_received_user_activity_transitions"
        const val NUMBER_OF_RECEIVED_USER_ACTIVITY_SAMPLES =
            "number_of_received_user_activity_samples"
        const val NUMBER_OF_REPORTED_SUSPECTED_VISITS = "number_of_reported_suspected_visits"
        const val NUMBER_OF_HALCS = "number_of_halcs"
        const val NUMBER_OF_LOGIN_WORKER_WAKEUPS = "number_of_login_worker_wakeups"
        const val NUMBER_OF_STOP_HALC_WORKER_WAKEUPS = "number_of_stop_halc_worker_wakeups"
        const val NUMBER_OF_DATA_UPLOAD_WORKER_WAKEUPS =
            "number_of_data_upload_worker_wakeups"
        const val NUMBER_OF_WIFI_WORKER_WAKEUPS = "number_of_wifi_worker_wakeups"
        const val NUMBER_OF_ONETIMELOCATION_WORKER_WAKEUPS =
            "number_of_onetimelocation_worker_wakeups"
        const val NUMBER_OF_LOW_MEMORY_INCIDENTS = "number_of_low_memory_incidents"
        /**
         * This is the key behind numberOfReceivedLocations and its two accessors; its stored text
         * is "num_of_locations", unlike the "number_of_" prefix on the other counters.
         */
        const val NUM_OF_LOCATIONS = "num_of_locations"
        const val NUMBER_OF_FAILED_DATA_ATTEMPTS = "number_of_failed_data_attempts"
        const val NUMBER_OF_FAILED_LOGIN_ATTEMPTS = "number_of_failed_login_attempts"
        const val NUMBER_OF_START_WIFI_SCANS = "number_of_start_wifi_scans"
        const val NUMBER_OF_NEW_WIFI_SCANS_RESULTS = "number_of_new_wifi_scans_results"
        /**
         * Holds a millisecond epoch timestamp from System.currentTimeMillis(), the only Long value
         * kept here.
         */
        const val START_TIME = "telemetry_dao_start_time"
        const val NUMBER_OF_REPORTED_LOCATION_SIGNALS = "number_of_reported_location_signals"
        const val NUMBER_OF_STARTED_FOREGROUND_SERVICE = "number_of_started_foreground_service"
        const val NUMBER_OF_FOREGROUND_SERVICE_STOPPED_VIA_NOTIFICATION =
            "number_of_foreground_service_stopped_via_notification"
    }

    /**
     * Each field below is an in-memory copy of its key, read once at construction, with 0 when the
     * key is absent. The copies matter only to the setters' change check; getters always overwrite
     * them from storage before returning.
     */
    private var numberOfHalcs = storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_HALCS, 0)
    private var numberOfWifiWorkerWakeUps =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_WIFI_WORKER_WAKEUPS, 0)
    private var numberOfLoginWorkerWakeUps =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_LOGIN_WORKER_WAKEUPS, 0)
    private var numberOfStopHALCWorkerWakeUps =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_STOP_HALC_WORKER_WAKEUPS, 0)
    private var numberOfDataUploadWorkerWakeUps =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DATA_UPLOAD_WORKER_WAKEUPS, 0)
    private var numberOfOneTimeLocationWorkerWakeUps = storageAccessor.getLcsSharedPreferences()
        .getInt(NUMBER_OF_ONETIMELOCATION_WORKER_WAKEUPS, 0)
    private var numberOfLowMemoryIncidents = storageAccessor.getLcsSharedPreferences()
        .getInt(NUMBER_OF_LOW_MEMORY_INCIDENTS, 0)
    private var numberOfDeletedLocations =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_LOCATIONS, 0)
    private var numberOfDeletedEvents =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_EVENTS, 0)
    private var numberOfReceivedUserActivityTransitions = storageAccessor
        .getLcsSharedPreferences().getInt(NUMBER_OF_RECEIVED_USER_ACTIVITY_TRANSITIONS, 0)
    private var numberOfReceivedUserActivitySamples = storageAccessor
        .getLcsSharedPreferences().getInt(NUMBER_OF_RECEIVED_USER_ACTIVITY_SAMPLES, 0)
    private var numberOfDeletedUserActivities =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_USER_ACTIVITIES, 0)
    private var numberOfReportedSuspectedVisits =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_REPORTED_SUSPECTED_VISITS, 0)
    private var numberOfReceivedLocations =
        storageAccessor.getLcsSharedPreferences().getInt(NUM_OF_LOCATIONS, 0)
    private var numberOfFailedDataAttempts =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_FAILED_DATA_ATTEMPTS, 0)
    private var numberOfFailedLoginAttempts =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_FAILED_LOGIN_ATTEMPTS, 0)
    private var numberOfStartWifiScans =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_START_WIFI_SCANS, 0)
    private var numberOfNewWifiScanResults =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_NEW_WIFI_SCANS_RESULTS, 0)
    /**
     * When START_TIME has never been written, this becomes the construction time, but nothing is
     * persisted. getStartTime therefore returns whatever the clock reads when it is called: built
     * at 1000 ms and read at 5000 ms gives 5000. This lasts until setStartTime or clearAll stores
     * a value.
     */
    private var startTime =
        storageAccessor.getLcsSharedPreferences().getLong(START_TIME, System.currentTimeMillis())

    private var numberOfReportedLocationSignals =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_REPORTED_LOCATION_SIGNALS, 0)
    private var numberOfStartedForegroundService =
        storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_STARTED_FOREGROUND_SERVICE, 0)
    private var numberOfForegroundServiceStoppedViaNotification =
        storageAccessor.getLcsSharedPreferences()
            .getInt(NUMBER_OF_FOREGROUND_SERVICE_STOPPED_VIA_NOTIFICATION, 0)

    /**
     * Saves TelemetryDao's number of halcs.
     */
    override fun setNumberOfHalcs(value: Int) {
        // The write is skipped when the value equals the in-memory copy, which mirrors storage
        // only as of this instance's last get or set. Example: with copy 4, setNumberOfHalcs(4)
        // logs nothing and writes nothing. No range check is made, so negative values are stored
        // as given, and an Int a caller pushed past 2147483647 arrives already wrapped to a
        // negative number.
        if (numberOfHalcs != value) {
            numberOfHalcs = value
            Logger.debug(TAG, "Storing numberOfHalcs = $value")
            // The androidx.core edit { } extension finishes with apply() by default. The change is
            // visible to readers of these preferences at once but reaches disk asynchronously, and
            // apply() reports no failure to the caller.
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_HALCS,value)}
        }
    }

    /**
     * Restores TelemetryDao's number of halcs
     */
    override fun getNumberOfHalcs(): Int {
        // The method reads storage instead of returning the copy, so the value reflects any write
        // to this key since construction. The refreshed copy also keeps the next setter's
        // comparison in line with storage.
        numberOfHalcs = storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_HALCS, 0)
        return numberOfHalcs
    }

    /**
     * Saves TelemetryDao's numberOfWifiWorkerWakeUps
     */
    override fun setNumberOfWifiWorkerWakeUps(value: Int) {
        // Calling this twice in a row with 7 stores once: only the first call logs and writes, and
        // the second sees the copy already at 7.
        if (numberOfWifiWorkerWakeUps != value) {
            numberOfWifiWorkerWakeUps = value
            Logger.debug(TAG, "Storing numberOfWifiWorkerWakeUps = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_WIFI_WORKER_WAKEUPS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfWifiWorkerWakeUps
     */
    override fun getNumberOfWifiWorkerWakeUps(): Int {
        numberOfWifiWorkerWakeUps =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_WIFI_WORKER_WAKEUPS, 0)
        return numberOfWifiWorkerWakeUps
    }

    /**
     * Saves TelemetryDao's numberOfLoginWorkerWakeUps
     */
    override fun setNumberOfLoginWorkerWakeUps(value: Int) {
        if (numberOfLoginWorkerWakeUps != value) {
            numberOfLoginWorkerWakeUps = value
            Logger.debug(TAG, "Storing numberOfLoginWorkerWakeUps = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_LOGIN_WORKER_WAKEUPS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfLoginWorkerWakeUps
     */
    override fun getNumberOfLoginWorkerWakeUps(): Int {
        // Returns 0 when the key is absent, for example on a fresh install or after the
        // preferences file has been emptied by other code.
        numberOfLoginWorkerWakeUps =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_LOGIN_WORKER_WAKEUPS, 0)
        return numberOfLoginWorkerWakeUps
    }

    /**
     * Saves TelemetryDao's numberOfStopHALCWorkerWakeUps
     */
    override fun setNumberOfStopHALCWorkerWakeUps(value: Int) {
        if (numberOfStopHALCWorkerWakeUps != value) {
            numberOfStopHALCWorkerWakeUps = value
            Logger.debug(TAG, "Storing numberOfStopHALCWorkerWakeUps = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_STOP_HALC_WORKER_WAKEUPS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfStopHALCWorkerWakeUps
     */
    override fun getNumberOfStopHALCWorkerWakeUps(): Int {
        numberOfStopHALCWorkerWakeUps =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_STOP_HALC_WORKER_WAKEUPS, 0)
        return numberOfStopHALCWorkerWakeUps
    }

    /**
     * Saves TelemetryDao's numberOfDataUploadWorkerWakeUps
     */
    override fun setNumberOfDataUploadWorkerWakeUps(value: Int) {
        if (numberOfDataUploadWorkerWakeUps != value) {
            numberOfDataUploadWorkerWakeUps = value
            Logger.debug(TAG, "Storing numberOfDataUploadWorkerWakeUps = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_DATA_UPLOAD_WORKER_WAKEUPS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfDataUploadWorkerWakeUps
     */
    override fun getNumberOfDataUploadWorkerWakeUps(): Int {
        numberOfDataUploadWorkerWakeUps =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DATA_UPLOAD_WORKER_WAKEUPS, 0)
        return numberOfDataUploadWorkerWakeUps
    }

    /**
     * Saves TelemetryDao's numberOfOneTimeLocationWorkerWakeUps
     */
    override fun setNumberOfOneTimeLocationWorkerWakeUps(value: Int) {
        if (numberOfOneTimeLocationWorkerWakeUps != value) {
            numberOfOneTimeLocationWorkerWakeUps = value
            Logger.debug(TAG, "Storing numberOfOneTimeLocationWorkerWakeUps = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_ONETIMELOCATION_WORKER_WAKEUPS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfOneTimeLocationWorkerWakeUps
     */
    override fun getNumberOfOneTimeLocationWorkerWakeUps(): Int {
        numberOfOneTimeLocationWorkerWakeUps = storageAccessor.getLcsSharedPreferences()
            .getInt(NUMBER_OF_ONETIMELOCATION_WORKER_WAKEUPS, 0)
        return numberOfOneTimeLocationWorkerWakeUps
    }

    /**
     * Saves TelemetryDao's numberOfLowMemoryIncidents
     */
    override fun setNumberOfLowMemoryIncidents(value: Int) {
        if (numberOfLowMemoryIncidents != value) {
            numberOfLowMemoryIncidents = value
            Logger.debug(TAG, "Storing numberOfLowMemoryIncidents = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_LOW_MEMORY_INCIDENTS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfLowMemoryIncidents
     */
    override fun getNumberOfLowMemoryIncidents(): Int {
        numberOfLowMemoryIncidents =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_LOW_MEMORY_INCIDENTS, 0)
        return numberOfLowMemoryIncidents
    }

    /**
     * Saves TelemetryDao's numberOfDeletedLocations
     */
    override fun setNumberOfDeletedLocations(value: Int) {
        // The setter takes the full new total, not an increment. A caller adding 5 deleted
        // locations to a stored 10 must read 10 through the getter and pass 15; passing 5 replaces
        // the total.
        if (numberOfDeletedLocations != value) {
            numberOfDeletedLocations = value
            Logger.debug(TAG, "Storing numberOfDeletedLocations = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_DELETED_LOCATIONS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfDeletedLocations
     */
    override fun getNumberOfDeletedLocations(): Int {
        numberOfDeletedLocations =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_LOCATIONS, 0)
        return numberOfDeletedLocations
    }

    /**
     * Saves TelemetryDao's numberOfDeletedEvents
     */
    override fun setNumberOfDeletedEvents(value: Int) {
        if (numberOfDeletedEvents != value) {
            numberOfDeletedEvents = value
            Logger.debug(TAG, "Storing numberOfDeletedEvents = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_DELETED_EVENTS,value)}
        }
    }

    /**
     * Restores TelemetryDao's numberOfDeletedEvents
     */
    override fun getNumberOfDeletedEvents(): Int {
        numberOfDeletedEvents =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_EVENTS, 0)
        return numberOfDeletedEvents
    }

    /**
     * Saves TelemetryDao's numberOfReceivedUserActivityTransitions
     */
    override fun setNumberOfReceivedUserActivityTransitions(value: Int) {
        // Unlike the setters above, the debug line names the stored key instead of the field, for
        // example "Storing number_of_received_user_activity_transitions = 3".
        if (numberOfReceivedUserActivityTransitions != value) {
            numberOfReceivedUserActivityTransitions = value
            Logger.debug(
                TAG, "Storing $NUMBER_OF_RECEIVED_USER_ACTIVITY_TRANSITIONS = $value"
            )
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_RECEIVED_USER_ACTIVITY_TRANSITIONS,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfReceivedUserActivityTransitions
     */
    override fun getNumberOfReceivedUserActivityTransitions(): Int {
        // Same refresh-then-return pattern. The copy is overwritten even when the stored value is
        // unchanged, so the read always costs a preference lookup.
        numberOfReceivedUserActivityTransitions = storageAccessor
            .getLcsSharedPreferences().getInt(NUMBER_OF_RECEIVED_USER_ACTIVITY_TRANSITIONS, 0)
        return numberOfReceivedUserActivityTransitions
    }

    /**
     * Saves TelemetryDao's numberOfReceivedUserActivitySamples
     */
    override fun setNumberOfReceivedUserActivitySamples(value: Int) {
        if (numberOfReceivedUserActivitySamples != value) {
            numberOfReceivedUserActivitySamples = value
            Logger.debug(TAG, "Storing $NUMBER_OF_RECEIVED_USER_ACTIVITY_SAMPLES = $value")
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_RECEIVED_USER_ACTIVITY_SAMPLES,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfReceivedUserActivitySamples
     */
    override fun getNumberOfReceivedUserActivitySamples(): Int {
        numberOfReceivedUserActivitySamples = storageAccessor
            .getLcsSharedPreferences().getInt(NUMBER_OF_RECEIVED_USER_ACTIVITY_SAMPLES, 0)
        return numberOfReceivedUserActivitySamples
    }

    /**
     * Saves TelemetryDao's numberOfDeletedUserActivities
     */
    override fun setNumberOfDeletedUserActivities(value: Int) {
        if (numberOfDeletedUserActivities != value) {
            numberOfDeletedUserActivities = value
            Logger.debug(TAG, "Storing $NUMBER_OF_DELETED_USER_ACTIVITIES = $value")
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_DELETED_USER_ACTIVITIES,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfDeletedUserActivities
     */
    override fun getNumberOfDeletedUserActivities(): Int {
        numberOfDeletedUserActivities =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_DELETED_USER_ACTIVITIES, 0)
        return numberOfDeletedUserActivities
    }

    /**
     * Saves TelemetryDao's numberOfReportedSuspectedVisits
     */
    override fun setNumberOfReportedSuspectedVisits(value: Int) {
        if (numberOfReportedSuspectedVisits != value) {
            numberOfReportedSuspectedVisits = value
            Logger.debug(TAG, "Storing $NUMBER_OF_REPORTED_SUSPECTED_VISITS = $value")
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_REPORTED_SUSPECTED_VISITS,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfReportedSuspectedVisits
     */
    override fun getNumberOfReportedSuspectedVisits(): Int {
        numberOfReportedSuspectedVisits =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_REPORTED_SUSPECTED_VISITS, 0)
        return numberOfReportedSuspectedVisits
    }

    /**
     * Saves TelemetryDao's numberOfReceivedLocations
     */
    override fun setNumberOfReceivedLocations(value: Int) {
        // Writes under NUM_OF_LOCATIONS, so this setter, its getter and the constructor all share
        // the key "num_of_locations".
        if (numberOfReceivedLocations != value) {
            numberOfReceivedLocations = value
            Logger.debug(TAG, "Storing numberOfReceivedLocations = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUM_OF_LOCATIONS,value)}
        }
    }

    /**
     * Retrieves TelemetryDao's numberOfReceivedLocations
     */
    override fun getNumberOfReceivedLocations(): Int {
        numberOfReceivedLocations =
            storageAccessor.getLcsSharedPreferences().getInt(NUM_OF_LOCATIONS, 0)
        return numberOfReceivedLocations
    }

    /**
     * Saves TelemetryDao's numberOfFailedDataAttempts
     */
    override fun setNumberOfFailedDataAttempts(value: Int) {
        if (numberOfFailedDataAttempts != value) {
            numberOfFailedDataAttempts = value
            // The logged name is a literal copy of the key text, so it would not follow a change
            // to NUMBER_OF_FAILED_DATA_ATTEMPTS.
            Logger.debug(
                TAG, "Storing 'number_of_failed_data_attempts' = $value"
            )
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_FAILED_DATA_ATTEMPTS,
                    value
                )
            }
        }
    }

    /**
     * Retrieves TelemetryDao's numberOfFailedDataAttempts
     */
    override fun getNumberOfFailedDataAttempts(): Int {
        numberOfFailedDataAttempts =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_FAILED_DATA_ATTEMPTS, 0)
        return numberOfFailedDataAttempts
    }

    /**
     * Saves TelemetryDao's numberOfFailedLoginAttempts
     */
    override fun setNumberOfFailedLoginAttempts(value: Int) {
        // Passing 0 resets only this counter. clearAll calls this same setter along with all the
        // others.
        if (numberOfFailedLoginAttempts != value) {
            numberOfFailedLoginAttempts = value
            Logger.debug(
                TAG, "Storing 'number_of_failed_login_attempts' = $value"
            )
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_FAILED_LOGIN_ATTEMPTS, value)}
        }
    }

    /**
     * Retrieves TelemetryDao's numberOfFailedLoginAttempts
     */
    override fun getNumberOfFailedLoginAttempts(): Int {
        numberOfFailedLoginAttempts =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_FAILED_LOGIN_ATTEMPTS, 0)
        return numberOfFailedLoginAttempts
    }

    /**
     * Saves TelemetryDao's numberOfStartWifiScans
     */
    override fun setNumberOfStartWifiScans(value: Int) {
        // This count is kept apart from numberOfNewWifiScanResults; nothing here enforces any
        // relation between the two, such as results never exceeding starts.
        if (numberOfStartWifiScans != value) {
            numberOfStartWifiScans = value
            Logger.debug(TAG, "Storing numberOfStartWifiScans = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_START_WIFI_SCANS,value)}
        }
    }

    /**
     * Retrieves TelemetryDao's numberOfStartWifiScans
     */
    override fun getNumberOfStartWifiScans(): Int {
        numberOfStartWifiScans =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_START_WIFI_SCANS, 0)
        return numberOfStartWifiScans
    }

    /**
     * Saves TelemetryDao's numberOfNewWifiScanResults
     */
    override fun setNumberOfNewWifiScanResults(value: Int) {
        if (numberOfNewWifiScanResults != value) {
            numberOfNewWifiScanResults = value
            Logger.debug(TAG, "Storing numberOfNewWifiScanResults = $value")
            storageAccessor.getLcsSharedPreferences().edit{putInt(NUMBER_OF_NEW_WIFI_SCANS_RESULTS,value)}
        }
    }

    /**
     * Retrieves TelemetryDao's numberOfNewWifiScanResults
     */
    override fun getNumberOfNewWifiScanResults(): Int {
        numberOfNewWifiScanResults =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_NEW_WIFI_SCANS_RESULTS, 0)
        return numberOfNewWifiScanResults
    }

    /**
     * Saves startTime
     */
    override fun setStartTime(value: Long) {
        // The comparison uses the copy, which may hold a construction-time clock reading that was
        // never stored. Any differing timestamp, such as the current time passed by clearAll, is
        // therefore persisted.
        if (startTime != value) {
            startTime = value
            Logger.debug(TAG, "Storing startTime = $value")
            // putLong matches the getLong reads in the constructor and in getStartTime. Storing
            // this key with putInt would make those reads throw ClassCastException.
            storageAccessor.getLcsSharedPreferences().edit{putLong(START_TIME,value)}
        }
    }

    /**
     * Retrieves startTime
     */
    override fun getStartTime(): Long {
        // With no stored value, the default is the clock at each call, so two calls a second apart
        // return values about 1000 ms apart. Once a value is stored, the same value comes back
        // every time. The refreshed copy feeds the comparison in setStartTime.
        startTime =
            storageAccessor.getLcsSharedPreferences().getLong(START_TIME, System.currentTimeMillis())
        return startTime
    }

    /**
     * Saves TelemetryDao's numberOfReportedLocationSignals
     */
    override fun setNumberOfReportedLocationSignals(value: Int) {
        if (numberOfReportedLocationSignals != value) {
            numberOfReportedLocationSignals = value
            Logger.debug(TAG, "Storing $NUMBER_OF_REPORTED_LOCATION_SIGNALS = $value")
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_REPORTED_LOCATION_SIGNALS,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfReportedLocationSignals
     */
    override fun getNumberOfReportedLocationSignals(): Int {
        // Returns 0 until setNumberOfReportedLocationSignals has stored a value; the getter never
        // writes, so reading alone never creates the key.
        numberOfReportedLocationSignals =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_REPORTED_LOCATION_SIGNALS, 0)
        return numberOfReportedLocationSignals
    }

    /**
     * Saves TelemetryDao's numberOfStartedForegroundService
     */
    override fun setNumberOfStartedForegroundService(value: Int) {
        if (numberOfStartedForegroundService != value) {
            numberOfStartedForegroundService = value
            Logger.debug(TAG, "Storing $NUMBER_OF_STARTED_FOREGROUND_SERVICE = $value")
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_STARTED_FOREGROUND_SERVICE,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfStartedForegroundService
     */
    override fun getNumberOfStartedForegroundService(): Int {
        numberOfStartedForegroundService =
            storageAccessor.getLcsSharedPreferences().getInt(NUMBER_OF_STARTED_FOREGROUND_SERVICE, 0)
        return numberOfStartedForegroundService
    }

    /**
     * Saves TelemetryDao's numberOfForegroundServiceStoppedViaNotification
     */
    override fun setNumberOfForegroundServiceStoppedViaNotification(value: Int) {
        // Follows the same compare, log and write sequence as the other counter setters. The log
        // line names the stored key, as the user-activity setters do.
        if (numberOfForegroundServiceStoppedViaNotification != value) {
            numberOfForegroundServiceStoppedViaNotification = value
            Logger.debug(
                TAG, "Storing $NUMBER_OF_FOREGROUND_SERVICE_STOPPED_VIA_NOTIFICATION = $value"
            )
            storageAccessor.getLcsSharedPreferences().edit{
                putInt(
                    NUMBER_OF_FOREGROUND_SERVICE_STOPPED_VIA_NOTIFICATION,
                    value
                )
            }
        }
    }

    /**
     * Restores TelemetryDao's numberOfForegroundServiceStoppedViaNotification
     */
    override fun getNumberOfForegroundServiceStoppedViaNotification(): Int {
        // The last counter accessor. Like the others, it replaces the copy with the stored value
        // or 0, so a value set through another instance on the same preferences is picked up here.
        numberOfForegroundServiceStoppedViaNotification =
            storageAccessor.getLcsSharedPreferences().getInt(
                NUMBER_OF_FOREGROUND_SERVICE_STOPPED_VIA_NOTIFICATION, 0
            )
        return numberOfForegroundServiceStoppedViaNotification
    }

    /**
     * Resets all counters to zero and the start time to now.
     */
    override fun clearAll() {
        // A counter whose copy is already 0 is skipped by its setter, so only nonzero counters are
        // logged and written. Each write is its own edit/apply, not one batch, so a reader running
        // between these calls can see some counters reset and others not yet. Example: with only
        // halcs at 3, this writes halcs and the start time, two edits in all.
        setNumberOfHalcs(0)
        setNumberOfLoginWorkerWakeUps(0)
        setNumberOfDataUploadWorkerWakeUps(0)
        setNumberOfStopHALCWorkerWakeUps(0)
        setNumberOfOneTimeLocationWorkerWakeUps(0)
        setNumberOfLowMemoryIncidents(0)
        setNumberOfWifiWorkerWakeUps(0)
        setNumberOfDeletedLocations(0)
        setNumberOfDeletedEvents(0)
        setNumberOfDeletedUserActivities(0)
        setNumberOfReceivedUserActivityTransitions(0)
        setNumberOfReceivedUserActivitySamples(0)
        setNumberOfReportedSuspectedVisits(0)
        setNumberOfReceivedLocations(0)
        setNumberOfFailedDataAttempts(0)
        setNumberOfFailedLoginAttempts(0)
        setNumberOfNewWifiScanResults(0)
        setNumberOfStartWifiScans(0)
        setNumberOfReportedLocationSignals(0)
        setNumberOfStartedForegroundService(0)
        setNumberOfForegroundServiceStoppedViaNotification(0)
        // This runs after every counter reset, so the stored start time is taken after them. The
        // setter persists this clock reading unless the copy already holds that exact millisecond.
        setStartTime(System.currentTimeMillis())
    }
}
