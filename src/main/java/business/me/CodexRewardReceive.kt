/*
 * Claims the award for an item's codex collection, and only on success shows a coin toast and
 * reports status 2 on the main thread.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_my_codex_already_recived_coins
import business.me.model.CodexListItem
import business.model.api.receiveAward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

suspend fun codexRewardReceive(item: CodexListItem, onStatusChange: (Int) -> Unit) {
    // When the collection is missing, an empty id is sent.
    val ok = receiveAward(item.collection?.id ?: "", "")
    if (ok) withContext(Dispatchers.Main) {
        toast(
            Res.string.me_my_codex_already_recived_coins,
            item.collection?.award_num?.toString() ?: "0",
        )
        onStatusChange(2)
    }
}
