package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 搜查投放结果：本次抓到的钥匙 + 命中保底时的剧情文案。
 */
@Serializable
data class Pharmacy404SeekDropDto(
    @SerialName("stoste_id") val stosteId: String = "",
    @SerialName("stoste_name") val stosteName: String = "",
    @SerialName("is_pity_trigger") val isPityTrigger: Boolean = false,
    /** 保底钥匙触发时的剧情文案。 */
    val copy: String = "",
)
