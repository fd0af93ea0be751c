package com.galteria.hurricanetracker.lu.network.dto

import com.galteria.hurricanetracker.lu.db.entities.ConsentStatus
import com.galteria.hurricanetracker.lu.db.entities.GenericEventSubName

/** Payload for a changed current location consent */
data class ConsentEventPayload(val currentLocationConsent: ConsentStatus) :
    BaseGenericPayload(GenericEventSubName.CONSENT_CHANGED.normalizedName)
