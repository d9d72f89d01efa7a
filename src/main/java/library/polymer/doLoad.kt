package library.polymer

import library.request.ListPage

suspend fun doLoad(
        onRecognize: suspend (Any) -> ListPage<Any>?,
        rsp: Any,
        onSuccess: suspend (ListPage<Any>, Int) -> Boolean,
        polymerState: PolymerState,
        dataItems: MutableList<Any>) {
    val page = onRecognize.invoke(rsp) ?: recognizeData(rsp)
    // 2 tells the callback that this result comes from a load
    val stop = onSuccess.invoke(page, 2)
    if (!stop) {
        // directions 1 and 2 prepend the new items, all others append them
        when (polymerState.loadTriggeredDirection) {
            1, 2 -> dataItems.addAll(0, page.items)
            else -> dataItems.addAll(page.items)
        }
    }
    // Paging state moves on even when onSuccess returns true and skips the items, so the next
    // request never repeats this page: page 3 becomes 4.
    polymerState.canLoadMore = page.pageMore
    polymerState.pageToken = page.nextPageToken
    polymerState.page += 1
}
