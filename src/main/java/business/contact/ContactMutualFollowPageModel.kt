/*
 * Loads the follow relations of one account one page at a time and keeps them in a snapshot list
 * that the page observes. Each onRequest picks an endpoint by page type, adds the account id and
 * the paging token, and parses the reply as a FollowListPage. On the main thread it either
 * replaces or extends items, then returns the page's more flag and next token to the paging box.
 * When the request fails or the reply has no data, it returns noMore.
 */
package business.contact

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.bean.AccountDetail

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

/**
 * account is mutable so the page can switch identity, and the next onRequest uses the new id.
 */
class ContactMutualFollowPageModel(
    var account: AccountDetail,
    val pageType: FollowPageType,
) : ListDataBoxModel<FollowItem>() {
    enum class FollowPageType { MutualFollow, FollowMe }

    /** 列表项状态快照集合。 */
    val items: SnapshotStateList<FollowItem> = mutableStateListOf<FollowItem>()

    /**
     * A null or empty token asks for the first page and replaces the list; any other token appends
     * to it.
     */
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        // The endpoint lists mutual follows or followers, depending on pageType.
        val url = BaseAPI.getPage(when (pageType) {
            FollowPageType.MutualFollow -> BaseAPI.path("v1/relation/follow_account/list_follow_each_other")
            FollowPageType.FollowMe -> BaseAPI.path("v1/relation/follow_account/list_followers")
        }.addQuery("account_id", account.id), token, 50)

        // 请求失败时记录日志并提示，取消异常继续抛出
        val result = try {
            HttpManager.parseResult(url.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<FollowListPage>(data)
            }
        } catch (e: CancellationException) {
            // Cancellation is thrown again so the coroutine stops without the error being logged
            // or shown.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            // A failed request gives a null result and ends at noMore below.
            null
        }

        // Inside run, the names items, pageMore and nextPageToken refer to the FollowListPage, so
        // the model's own list needs the qualified this.
        result?.data?.run {
            // 将计算的结果应用到界面状态
            withContext(Dispatchers.Main) {
                // transform() runs on the page before its items are copied into the model's list.
                transform()

                // A first-page load replaces the list, and a later token appends to it; for
                // example, a refresh with a null token drops everything loaded before.
                if (token.isNullOrEmpty()) {
                    this@ContactMutualFollowPageModel.items.clear()
                }
                this@ContactMutualFollowPageModel.items.addAll(items)
            }
            // The page's own flag and token decide whether the paging box asks for more.
            return TokenDataBoxResult(pageMore, nextPageToken)
        }

        return TokenDataBoxResult.noMore
    }
}
