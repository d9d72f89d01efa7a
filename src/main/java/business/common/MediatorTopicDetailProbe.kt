/*
 * Serializable carrier for a rank, which falls back to -1 when the JSON omits it.
 */
package business.common

import kotlinx.serialization.Serializable

@Serializable
class MediatorTopicDetailProbe(val rank: Int = -1)
