/*
 * Serializable model built on BaseBean<MateBean>, adding a map of UsageData keyed by string and a
 * guard vine count.
 */
package business.find.bean

import business.model.bean.BaseBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MateAccountInfo : BaseBean<MateBean>() {
    /**
     * Stays null unless the payload includes this map.
     */
    var partner_monitor_map: Map<String, UsageData>? = null

    @SerialName("total_guard_vine_count")
    var totalGuardVineCount: Int = 0 // 帮我守卫的葡萄
}
