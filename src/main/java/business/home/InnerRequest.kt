/*
 * Merges one page of a work-story feed response into MeetPageModel. Forward pages (isHistory
 * false) append to meetList and advance nextPageToken, while history pages prepend and advance
 * prePageToken. Items already in the list, matched by workStory id, are skipped, and the number
 * actually added is passed to successCallback. The same response also refreshes the paging flags,
 * view limit, price and pk accounts.
 */
package business.home

import business.meet.model.WorkStoryData
import business.meet.model.WorkStoryItem
import library.extension.orFalse
import library.request.Result
import platform.util.log

fun innerRequest(result: Result<WorkStoryData>?, model: MeetPageModel, isHistory: Boolean, successCallback: ((newMeetsCount: Int) -> Unit)?) {
    var newMeetsCount = 0
    // A failed or empty response only stops loading and returns, without calling successCallback
    // or touching the list or tokens.
    if (null == result || result.code != 0 || null == result.data) {
        model.loadData = false
        model.loadState.loadState = 0
        return
    }
    result.data?.transform()
    if (!isHistory) {
        model.loadState.outViewLimit = result.data?.outViewLimit.orFalse()
        // When the server reports neither a view limit nor more pages, the limit flag is still set
        // true.
        if (result.data?.outViewLimit != true && result.data?.pageMore != true) {
            model.loadState.outViewLimit = true
        }
        val viewMorePrice = result.data?.viewMorePrice ?: 0
        // A zero or missing price keeps the previously stored one.
        if (viewMorePrice > 0) {
            model.viewMorePrice = viewMorePrice
        }
    }

    val avTemp = result.data?.items
    if (null != result.data && null != avTemp) {
        // An empty nextPageToken marks the first forward page, so the old list is replaced.
        if (!isHistory && model.loadState.nextPageToken.isEmpty()) {
            model.meetList.clear()
        }
        if (model.meetList.isNotEmpty()) {
            if (!isHistory) {
                avTemp.forEach { t ->
                    val filters = model.meetList.firstOrNull { e ->
                        e is WorkStoryItem && (e.workStory?.id == t.workStory?.id)
                    }

                    if (filters !is WorkStoryItem) {
                        newMeetsCount++
                        model.meetList.add(t)
                    }

                }
            } else {
                // Each new item is inserted at index 0, so meetList ids [5,6] with history ids
                // [3,4,5] become [4,3,5,6] with a count of 2.
                val newFormerData = mutableListOf<WorkStoryItem>()
                avTemp.forEach { t ->
                    val filters = model.meetList.firstOrNull { e ->
                        e is WorkStoryItem && (e.workStory?.id == t.workStory?.id)
                    }

                    if (filters !is WorkStoryItem) {
                        newMeetsCount++
                        newFormerData.add(0, t)
                    }

                    // Every history item's id is recorded, including ones already in the list.
                    t.workStory?.id?.let { model.reportIds.add(it) }
                }
                model.meetList.addAll(0, newFormerData)
            }
        } else {
            newMeetsCount = avTemp.size
            if (!isHistory) {
                model.meetList.addAll(avTemp)
            } else {
                model.meetList.addAll(0, avTemp)
                avTemp.forEach { t ->
                    t.workStory?.id?.let { model.reportIds.add(it) }
                }
            }
        }
    }
    // Runs before the tokens and hasMore below are updated.
    successCallback?.invoke(newMeetsCount)

    log("MeetContentPage", "loaded meetList.size = ${model.meetList.size}, newMeetsCount = $newMeetsCount")
    // Read before nextPageToken is overwritten below, so it reflects the page just requested.
    val nextPageTokenTemp = model.loadState.nextPageToken
    if (nextPageTokenTemp == "" && !isHistory) {
        model.loadState.prePageToken = result.data?.prePageToken ?: ""
    }

    model.loadState.loadState = 0
    if (!isHistory) {
        model.loadState.hasMore = result.data?.pageMore.orFalse()
        model.loadState.nextPageToken = result.data?.nextPageToken ?: ""
        log("MeetContentPage", "nextPageToken = ${model.loadState.nextPageToken}")
        val pkAccounts = result.data?.pkAccounts
        if (pkAccounts != null && pkAccounts.isNotEmpty()) {
            model.pkAccount.clear()
            model.pkAccount.addAll(pkAccounts)
        }
    } else {
        model.loadState.hasMorePreview = result.data?.pageMore.orFalse()
        model.loadState.prePageToken = result.data?.nextPageToken ?: ""
    }

    if (!isHistory) model.loadData = false
}
