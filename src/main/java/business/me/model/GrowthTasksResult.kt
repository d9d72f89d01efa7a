/*
 * Holds daily, weekly and achieve task lists; absent lists stay null.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class GrowthTasksResult {
    var daily: List<GrowthTaskDto>? = null
    var weekly: List<GrowthTaskDto>? = null
    var achieve: List<GrowthTaskDto>? = null
}
