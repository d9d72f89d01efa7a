/*
 * Builds a back callback that passes vipDetailPageContentBack the source route, or
 * VipDetailPage.ROUTE when it is null.
 */
package business.vip

import androidx.compose.runtime.MutableState

internal fun VipDetailPageBackAction(sourceRoute: String?, paySuccess: MutableState<Boolean>): Function0<Unit> = {
    vipDetailPageContentBack(sourceRoute ?: VipDetailPage.ROUTE, paySuccess)
}
