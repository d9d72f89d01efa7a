/*
 * Loads one page of twenty diaries for a list, links each diary and each of its comments to an
 * author through the response's account map, and wraps the items as a ListPage.
 */
package business.find

import business.find.bean.DiaryBean
import business.model.api.UserApi
import library.extension.orFalse
import library.request.ListPage

suspend fun loadDiaryPage(
    listPage: DiaryListPage,
    pageIndex: Int,
    pageToken: String?,
): ListPage<DiaryBean> {
    val result = UserApi.getDiaryList(
        listPage.id.orEmpty(),
        20,
        pageToken.orEmpty(),
    )

    // Attach account details to each diary and to its comments
    result?.data?.items?.forEach { item ->
        item.account = result?.data?.accountMap?.get(item.account_id)
        item.comments = result?.data?.comment_map?.get(item.id)?.onEach { comment ->
            comment.account = result?.data?.accountMap?.get(comment.account_id)
        }?.toMutableList()
    }

    // A null response gives an empty page that reports no more pages.
    return ListPage.create(
        result?.data?.items ?: emptyList(),
        result?.data?.next_page_token,
        result?.data?.page_more.orFalse(),
    )
}
