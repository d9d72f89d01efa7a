package business.login

import platform.util.thinkingTrackDataParam

/**
 * 稳定性埋点: an exception the user ran into, with its kind, message, stack and severity.
 */
object StabilityDataTrack {

    fun trackException(exceptionType: String, errorMessage: String, stackTrace: String, severity: String) {
        thinkingTrackDataParam("app_exception", mapOf(
            "exception_type" to exceptionType,
            "error_message" to errorMessage,
            "stack_trace" to stackTrace,
            "severity" to severity,
        ))
    }
}
