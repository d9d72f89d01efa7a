/*
 * Serializable reply carrying a nullable list of WearSceneGroup entries.
 */
package business.community.model

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class WearScenesReply : JavaSerializable {
    var scenes: List<WearSceneGroup>? = null
}
