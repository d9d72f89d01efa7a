/*
 * Fetches a feed's detail, decodes the response into a feed wrapper and, on the main thread,
 * replaces the view model's feed while keeping the account and follow state it already held. Any
 * exception yields null data, with a toast for result errors and the deleted flag set for one
 * specific code. When an account is already known its fields are copied into the view state;
 * otherwise the author profile is requested first.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.feed_not_exist

import business.community.model.FeedContentWrap
import business.model.api.BaseAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ResultException

import platform.util.toast

/**
 * Failures end as null data, so the Main block below still runs and clears isRequesting.
 */
internal suspend fun FeedDetailPage2ViewModel.requestFeedInfoBody(id:String) {
    val data = try{
        val text = BaseAPI.path("v1/feed/detail")
            .addQuery("feed_id", id)
            .requestAsString(false)
        HttpManager.parseResult(text, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(FeedContentWrap.serializer(), data)
        }.data
    }catch (e:Exception){
        // 25001: the feed no longer exists
        if((e as? ResultException)?.errorCode == 25001){
            toast(Res.string.feed_not_exist)
            deletedFeed = true
        }else if(e is ResultException){
            e.toast()
        }
        null
    }
    val newFeed = data?.feedContent
    withContext(Dispatchers.Main) {
        if (newFeed != null){
            val theAccount = feed.account
            // Follow is sticky: it stays true if either the old feed or the view model said so,
            // and a fresh response cannot reset it.
            val isFollow = feed.isFollowCreator || this@requestFeedInfoBody.isFollow
            feed = newFeed.copy()
            // The response's account is replaced by the one held before, so the branch below
            // depends on whether an account was already loaded.
            feed.account = theAccount
            feed.isFollowCreator = isFollow
            this@requestFeedInfoBody.isFollow = isFollow
            reset()
            if(feed.account == null){
                val accountId = feed.accountId
                if (accountId != null) {
                    withContext(Dispatchers.IO) {
                        // The profile request runs on IO while this Main block waits, so
                        // isRequesting is cleared only after it returns.
                        RequestFeedProfileAction(accountId, this@requestFeedInfoBody).invoke()
                    }
                }
            }else{
                name = feed.account?.showName ?: ""
                // Missing account fields fall back to gender 1 and zero for VIP type and recommend
                // level.
                gender = feed.account?.gender ?: 1
                vipType = feed.account?.vipType ?: 0
                recommendLevel = feed.account?.recommendLevel ?: 0
                isAuditor = feed.account?.isAuditor.orFalse()
                feedPkInfo = feed.feedPkInfo
                // type 3 content is moved from video to audio
                feed.video?.takeIf { it.type == 3 }?.apply {
                    feed.audio = feed.video
                    feed.video = null
                }
            }
        }

        isRequesting = false
    }

}
