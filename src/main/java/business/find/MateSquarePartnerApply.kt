/*
 * Submits a partner application and, on success, shows a toast, tracks the event and marks that
 * partner as applied in the polymer list. The request runs in the caller's coroutine, and the UI
 * work is then launched on the main dispatcher in the given scope.
 */
package business.find

import business.find.bean.MateSquareItem
import business.model.api.BaseAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ICopyable
import library.extension.requestAsSuccessResultSafe
import library.polymer.LazyPolymerModel
import platform.util.thinkingTrackDataParam
import platform.util.toast

private suspend fun submitPartnerApply(partner: MateSquareItem, scope: CoroutineScope, model: LazyPolymerModel) {
    val success = BaseAPI.path("v1/play/partner_apply/submit")
        .addBody("account_id", partner.accountId)
        .addBody("partner_id", partner.id)
        .addBody("recruit_type", partner.recruitType)
        .requestAsSuccessResultSafe()

    // Nothing is done here when the request did not succeed.
    scope.launch(Dispatchers.Main) {
        if (success) {
            toast("发送成功，等待对方同意")
            // The tracked type is chosen from recruitType: 1, 2 or 3 map to their labels, and any
            // other value sends an empty label.
            thinkingTrackDataParam("send_partner_request", mapOf("type" to when (partner.recruitType) {
                1 -> "游戏"
                2 -> "学习"
                3 -> "cp"
                else -> ""
            }))

            model.polymerItems?.let { list ->
                val data = (partner as ICopyable<*>).copy() as MateSquareItem
                data.applied = true

                // Replace the applied partner with its updated copy, if it is still listed
                var position = 0
                // A linear search for the first MateSquareItem with the same id: in [A, B(id 7)],
                // partner id 7 gives position 1. With no match, position ends at list.size.
                for (item in list) {
                    if (item is MateSquareItem && item.id == partner.id) break
                    position++
                }
                // Only the first matching entry is replaced. When nothing matched, the list is
                // left as it is.
                if (position < list.size) list[position] = data
            }
        }
    }
}
