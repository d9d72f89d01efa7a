/*
 * Applies refreshed board data, and shows a toast if the payload is null or no ordinary questions
 * came back.
 */
package business.find

import business.find.bean.AskPlanetBean
import library.request.Result
import platform.util.toast

internal fun AskPlanetModel.handleRefreshBatchResult(response: Result<AskPlanetBean>) {
    val data = response.data
    if (data != null) {
        applyBoardData(data, true)
        val items = data.items ?: emptyList()
        // This is also true when items is null or empty, since all() holds on an empty list.
        if (items.all { it.isHotSlot }) {
            toast("今日无咩星问题啦，试试去提问吧")
        }
    } else toast("刷新失败")
}
