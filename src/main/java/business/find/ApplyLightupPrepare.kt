/*
 * Sets the light-up bid from prepare data; zero or negative values count as missing, so default 0
 * with minimum 50 gives 50.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.LightupPrepareBean

/**
 * 用点亮准备数据更新出价：优先服务端默认出价，其次最低出价；两者都没有（或没有数据）时保持当前出价。
 */
internal fun applyLightupPrepare(lightupBid: MutableState<Long>, prepare: LightupPrepareBean?) {
    val bid = prepare?.defaultBid?.takeIf { it > 0 } ?: prepare?.minBid?.takeIf { it > 0 } ?: return
    lightupBid.value = bid
}
