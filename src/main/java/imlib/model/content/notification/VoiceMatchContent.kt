/*
 * Abstract serializable base that gives each voice-match notification defaults for the
 * NotificationContent fields it overrides.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * When decoded input lacks one of these fields, the field takes its default, so persist starts out
 * false.
 */
@Serializable
abstract class VoiceMatchContent(
    override val summary: String = "",
    override val hash: String = "",
    override val name: String = "",
    override var thumbnail: String? = null,
    override val scene: Int = 99,
    override var persist: Boolean = false,
) : NotificationContent()
