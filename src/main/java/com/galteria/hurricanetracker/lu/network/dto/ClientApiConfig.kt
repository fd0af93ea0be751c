package com.galteria.hurricanetracker.lu.network.dto

/**
 * Client API configuration object
 */
data class ClientApiConfig(

    var signalReporting: SignalReporting = SignalReporting(),
    var visitReportingConfig: VisitReportingConfig = VisitReportingConfig()

    )
