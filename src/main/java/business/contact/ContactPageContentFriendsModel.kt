/*
 * Loads the list of accounts that the current account follows, or its mutual follows, one
 * token-based page at a time, and shows it in a Compose state list. The account comes from
 * accountGetter, and a snapshot flow restarts refreshing whenever that account changes. Each
 * onRequest call reads the account. On the first page it also fetches the account counts into
 * profileCount. It then requests the page, transforms it and appends it, returning the paging
 * token for the next call.
 */
package business.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.me.model.AccountCount
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.http.HttpManager
import library.util.PinyinUtils
import platform.util.log
import platform.util.toast

class ContactPageContentFriendsModel(val accountGetter: () -> AccountDetail): ListDataBoxModel<FollowItem>() {
    val items = mutableStateListOf<FollowItem>()

    var profileCount by mutableStateOf<AccountCount?>(null)

    override val dataBoxState = TokenDataBoxState(0)

    /**
     * A value of 0 requests the following list and also passes each page to
     * ContactPageModel.handleSync; any other value requests the mutual-follow list. Changing it
     * does not start a refresh by itself.
     */
    var itemsType by mutableStateOf(0)

    init {
        // Refresh the list whenever the account changes
        viewModelScope.launch {
            // snapshotFlow emits the current account once when collection starts, then only when
            // the value it reads changes, so the first collect also starts the initial refresh.
            snapshotFlow { accountGetter() }
                .collect {
                    dataBoxState.startRefreshing()
                }
        }
    }

    suspend fun requestForCount(accountId: String) {
        val builder = BaseAPI.path("v1/account/get_account_count")
            .addQuery("account_id", accountId)
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<AccountCount>(data)
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being logged and toasted
            // like a request error.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
        // A failed request sets the count to null, which clears any earlier value.
        profileCount = result?.data
    }

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val accountDetail = accountGetter()
        // Only the first page, with a null or empty token, also refreshes the counts.
        if(token.isNullOrEmpty()) {
            requestForCount(accountDetail.id)
        }

        PinyinUtils.ensureLoaded()

        val builder = BaseAPI.getPage(
            BaseAPI.path(
                if (itemsType == 0) {
                    "v1/relation/follow_account/list_following"
                } else {
                    "v1/relation/follow_account/list_follow_each_other"
                }
            )
                .addQuery("account_id", accountDetail.id),
            token,
            500
        )
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<FollowListPage>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
        // Any request or parse failure ends paging as noMore after the error has been logged and
        // toasted.
        val page = result?.data ?: return TokenDataBoxResult.noMore

        page.transform()

        if(itemsType == 0) {
            ContactPageModel.handleSync(accountDetail, page.items)
        }

        // The state list is changed on the main thread. The first page replaces the old items;
        // later pages are appended.
        withContext(Dispatchers.Main) {
            if (token.isNullOrEmpty()) {
                items.clear()
            }
            items += page.items
        }

        return TokenDataBoxResult(page.pageMore, page.nextPageToken)
    }

}
