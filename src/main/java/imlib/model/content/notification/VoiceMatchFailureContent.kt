/*
 * Serializable voice-match notification holding a reason string, which stays empty when none is
 * supplied.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchFailureContent(
    var reason: String = ""
) : VoiceMatchContent()
