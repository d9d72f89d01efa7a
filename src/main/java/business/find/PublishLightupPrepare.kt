/*
 * Passes the prepared lightup data and the bid state on to applyLightupPrepare.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.LightupPrepareBean

fun publishLightupPrepare(prepare: LightupPrepareBean, lightupBid: MutableState<Long>) {
    applyLightupPrepare(lightupBid, prepare)
}
