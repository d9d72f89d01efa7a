/*
 * Holds the contacts screen's observable account and a counter that triggers friend-count reloads.
 * Its companion pulls the followings list from the server page by page and mirrors it into the
 * client's friendship database. sync() walks pages using a page token and a last-modify timestamp
 * kept in storage, and hands each page to handleSync, which deletes removed relations, inserts new
 * ones and reports the resulting friend count. The top-level addFollow and deleteFollow call the
 * follow and unfollow endpoints on IO. On the main thread they then run the caller's callback,
 * update the same database, dispatch friendship events and report the new count.
 */
package business.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowSyncListPage
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.AccountDetail

import imlib.model.bean.Friendship

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.readLong
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.toast
import platform.util.writeLong

import business.contact.model.bean.AddFollowResult
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe
import platform.util.thinkingTrackDataParam

class ContactPageModel : ViewModel() {
    /**
     * neverEqualPolicy makes every assignment notify readers, even one that stores the same
     * AccountDetail instance again, so reassigning a mutated account still recomposes.
     */
    var account by mutableStateOf(AccountManager.account, neverEqualPolicy())

    /**
     * Bumped when the friendship notification page reports a change; the friends list reloads the
     * account's counts (friends, followers) on every bump.
     */
    var requestedCountVersion by mutableStateOf(0)
        private set

    /**
     * Each call raises the version by exactly one; readers react to the change of value, not to
     * its size.
     */
    fun refreshRequestedCount() {
        requestedCountVersion++
    }

    companion object {
        /**
         * 同步锁
         */
        var syncing: Boolean = false
            /**
             * Only sync() writes it, setting it on entry and clearing it after the try block.
             */
            private set

        /**
         * 上次获取数据的时间
         */
        var lastModifyTime: Long
            get() = readLong("lastSyncTime_follow")
            /**
             * Each read and write goes to storage under lastSyncTime_follow, so the value outlives
             * the process; it is sent as last_modify_time on every page request.
             */
            private set(value) = writeLong("lastSyncTime_follow", value)

        /**
         * 拉取最新的数据
         */
        suspend fun sync() {
            // A call made while another sync is running returns at once instead of waiting for it.
            if (syncing) return
            syncing = true
            log("start sync contact")
            try {
                // A local copy is used because the stored timestamp may only advance after a final
                // page. If paging breaks or stops early, the old value is written back unchanged.
                var lastModifyTime = lastModifyTime
                withContext(Dispatchers.IO) {
                    // Null asks for the first page; each applied response supplies the token for
                    // the next request.
                    var nextPageToken: String? = null
                    do {
                        val request = BaseAPI.path("v1/relation/follow_account/list_all_followings")
                            .addQuery("last_modify_time", lastModifyTime)
                            .addQuery("page_size", 500)
                            .addQuery("page_token", nextPageToken)
                        // 请求失败时记录日志并提示，结果为空
                        val result = try {
                            HttpManager.parseResult(request.requestAsString(false), false, null) { data: JsonElement ->
                                jsonUtil.decodeFromJsonElement<FollowSyncListPage>(data)
                            }
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling the coroutine is not turned into a
                            // logged toast and a null page.
                            throw e
                        } catch (e: Exception) {
                            log(e)
                            e.toast()
                            null
                        }
                        // When a page fails, the result is null, nothing from that page is
                        // applied and paging stops.
                        val response = result?.data ?: break
                        // A page's relations are written before its token is taken. Example:
                        // tokens "a", "b" and then "" give three requests, and only the third
                        // page's lastModifyTime is kept.
                        response?.let {
                            handleSync(it)
                            nextPageToken = it.nextPageToken
                            if (it.nextPageToken.isNullOrEmpty()) {
                                lastModifyTime = it.lastModifyTime
                            }
                        }
                    } while (isActive && !nextPageToken.isNullOrEmpty())
                }
                // Written only after the loop, outside the IO context.
                ContactPageModel.lastModifyTime = lastModifyTime
            } catch (e: Exception) {
                e.printStackTrace()
            }
            log("finish sync contact")
            syncing = false
        }



        /**
         * 同步本地的结果
         * */
        fun handleSync(account: AccountDetail, items: List<FollowItem>) {
            // With no client available, the method returns before building anything and the
            // database is untouched.
            val imAddress = WelbelioClient.getOrCreateClient("run") ?: return
            val friendShipList = arrayListOf<Friendship>()
            val self = account.toMemberSync(false)//当前登录人
            val friendShipDB = imAddress.config.friendshipDB
            val friendList = friendShipDB.getAll()
            // An item is skipped if any stored friendship has a friend with that target id,
            // whichever account holds it. This path therefore only adds rows and never updates
            // status or note.
            items.forEach {
                // 已经存在 则不需要插入
                if (friendList?.find { friend ->
                        friend.friend.id == it.targetAccountId
                    } != null) return@forEach

                val targetAccountInfo = it.targetAccountInfo ?: return@forEach
                val friend = targetAccountInfo.toMemberSync()//关注的人
                if (friend == null || self.id.isEmpty() || self.name.isEmpty()) return@forEach
                // Status is 1 for a one-way follow and 0 when isFollowEachOther is true; for
                // example, a mutual follow with note "x" is stored as status 0 with note "x".
                val friendship = Friendship.create(
                    friend,
                    self,
                    status = if (!it.isFollowEachOther) 1 else 0,
                    note = it.note
                )
                friendShipList.add(friendship)
            }
            // All collected friendships go in one insert call after the loop.
            friendShipDB.insert(friendShipList)
        }

        /**
         * 同步本地的结果
         * */
        fun handleSync(data: FollowSyncListPage) {
            // accountSimpleMap supplies both sides' details by account id. A live item whose
            // target or self id is missing from it is dropped silently.
            val userMap = data.accountSimpleMap
            val items = data.items
            val friendShipList = arrayListOf<Friendship>()
            val deleteList = arrayListOf<Friendship.Token>()
            items.forEach {
                val targetAccountId = it.targetAccountId
                val selfAccountId = it.selfAccountId

                // 解除关系队列
                if (it.isDeleted) {
                    // Deleted items need only the id pair, so they bypass the map lookup and are
                    // queued even if the map lacks those accounts.
                    deleteList.add(
                        Friendship.Token(
                            friendId = targetAccountId,
                            selfId = selfAccountId
                        )
                    )
                    return@forEach
                }

                val friend = userMap[targetAccountId]?.toMemberSync() ?: return@forEach//关注的人
                val self =
                    userMap[selfAccountId]?.toMemberSync() ?: return@forEach//当前登录人
                val friendship = Friendship.create(
                    friend,
                    self,
                    status = if (!it.isFollowEachOther) 1 else 0,
                    note = it.note
                )
                friendShipList.add(friendship)
            }


            // Both lists are built before the client is fetched; without a client the page's
            // changes are discarded.
            val friendShipDB =
                (WelbelioClient.getOrCreateClient("run") ?: return).config.friendshipDB
            // Deletions run before insertions, so if one page carries both a deletion and a live
            // entry for the same pair, the live entry remains.
            friendShipDB.deleteById(deleteList)
            friendShipDB.insert(friendShipList)

            // 更新好友数量
            val count = friendShipDB.getAll()?.size ?: 0
            // The count is the total stored friendships after this page and is reported once per
            // page, not once per sync.
            thinkingUpgradeUserSet("current_friend_num", count, true)
            thinkingUpgradePublicProperties("friend_num_dm", count, true)
        }
    }
}

/**
 * Sends the follow request on IO. Only a decoded non-null data result continues: outMain runs on
 * IO, then the main thread runs callback, records the friendship locally if it is absent,
 * dispatches it, reports the count and tracks the action.
 */
fun addFollow(
    target: IMember, selfTarget: IMember, scope: CoroutineScope,
    outMain: suspend () -> Unit = {},
    callback: () -> Unit,
) {
    scope.launch(Dispatchers.IO) {
        // A failed request is logged and toasted, then the follow is dropped
        val req = try {
            BaseAPI.path("v1/relation/follow_account/follow")
                    .addBody("target_account_id", target.id)
                    .addBody("account_id",selfTarget.id)
                    .requestAsString(false)
                    .let {
                        HttpManager.parseResult(it, false, null) { data ->
                            jsonUtil.decodeFromJsonElement(AddFollowResult.serializer(), data)
                        }
                    }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }?.data ?: return@launch
        outMain()

        withContext(Dispatchers.Main) {
            callback()

            WelbelioClient.work { client ->
                val db = client.config.friendshipDB
                // The row is created and dispatched only when the pair is not already stored, so a
                // follow that sync already delivered is not announced twice. The count is reported
                // in both cases.
                if (!db.hasFriendship(target.id, selfTarget.id)) {
                    // A follow made here is always stored with status 1, whether or not the target
                    // already follows back.
                    Friendship.create(target, selfTarget, status = 1).also {
                        db.insert(it)
                        //通知
                        client.dispatchFriendshipReceived(it)

                    }
                }
                val count = db.getAll()?.size ?: 0
                thinkingUpgradeUserSet("current_friend_num", count, false)
                thinkingUpgradePublicProperties("friend_num_dm",count, false)

            }

            // Gender is read from target.extras and is sent as null when extras or the key is
            // absent.
            thinkingTrackDataParam("follow_action",
                mapOf("target_user_gender" to target.extras?.get("gender")))
        }
    }

}

/**
 * requestAsSuccessResultSafe yields a Boolean. When it is false nothing else happens and callback
 * never runs; otherwise the local row is removed, the count reported, and both the friendship and
 * its one-to-one conversation are announced as removed.
 */
fun deleteFollow(friendId: String, selfId: String, scope: CoroutineScope, callback: () -> Unit) {
    scope.launch(Dispatchers.IO) {
        val isDel = BaseAPI.path("v1/relation/follow_account/unfollow")
                .addBody("target_account_id", friendId)
                .addBody("account_id",selfId).requestAsSuccessResultSafe()
        if (isDel) {
            withContext(Dispatchers.Main) {
                callback()
                // Built from the same friendId and selfId pair, in that order, to name the
                // conversation that is dispatched as removed.
                val conversationId= Conversation.makeMemberId(friendId, selfId)

                WelbelioClient.work {
                    val db = it.config.friendshipDB
                    db.deleteById(friendId, selfId, false)
                    val count = db.getAll()?.size ?: 0
                    thinkingUpgradeUserSet("current_friend_num", count, false)
                    thinkingUpgradePublicProperties("friend_num_dm",count, false)



                    it.dispatchFriendshipRemoved(Friendship.Token(friendId, selfId))
                    it.dispatchConversationRemoved(conversationId)
                }
            }
        }
    }

}
