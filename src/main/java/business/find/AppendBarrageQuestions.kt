/*
 * Merges a fetched page into the barrage questions, then stores paging state and saves the board
 * cache.
 */
package business.find

import business.find.bean.AskPlanetBean
import business.find.bean.AskPlanetQuestion

import library.extension.orFalse

internal fun AskPlanetModel.appendBarrageQuestions(incomingItems: List<AskPlanetQuestion>, data: AskPlanetBean?) {
    if (incomingItems.isNotEmpty()) {
        // Blank existing ids are left out, so incoming items with blank ids are still appended.
        val existingIds = questions.map { it.id }.filter { it.isNotEmpty() }.toHashSet()
        questions.addAll(incomingItems.filter { it.id !in existingIds })
    }
    barrageNextPageToken = data?.next_page_token
    barragePageMore = data?.page_more.orFalse()
    saveSessionBoardCache()
}
