/*
 * Turns a refresh response into a page with the caller's recognizer, falling back to recognizeData
 * on null, then replaces the list unless onSuccess returns true.
 */
package library.polymer

import library.request.ListPage

suspend fun doRefresh(
        onRecognize: suspend (Any) -> ListPage<Any>?,
        rsp: Any,
        onSuccess: suspend (ListPage<Any>, Int) -> Boolean,
        dataItems: MutableList<Any>,
        polymerState: PolymerState) {
    val page = onRecognize.invoke(rsp) ?: recognizeData(rsp)
    // 1 tells the callback that this result comes from a refresh
    val stop = onSuccess.invoke(page, 1)
    if (!stop) {
        dataItems.clear()
        dataItems.addAll(page.items)
    }
    polymerState.canLoadMore = page.pageMore
    polymerState.pageToken = page.nextPageToken
    // Paging is reset to 1, so the next requestNextPage asks for page 2.
    polymerState.page = 1
}
