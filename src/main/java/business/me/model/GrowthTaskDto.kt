/*
 * Holds one growth task as a mutable, kotlinx-serializable object where every property has a
 * default, so input lacking some keys still decodes.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class GrowthTaskDto {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var icon: String? = null
    var action: String? = null
    /**
     * When a key is absent from decoded input, the flag stays false and the counters stay zero.
     */
    var completed: Boolean = false
    var progress: Long = 0L
    var target: Long = 0L
    var reward: Long = 0L
    var category: String? = null
    var prop_code: String? = null
    var upgrade_group: String? = null
    var upgrade_level: Int = 0
    var extra_reward_hint: String? = null
    var next_title: String? = null
}
