package business.contact

import business.contact.model.bean.AddFollowResult
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import imlib.model.bean.Friendship
import imlib.model.bean.IMember
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.toast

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
            // Rethrown before the generic catch, so cancelling the scope still cancels this
            // coroutine instead of being logged and toasted as a failure.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }?.data ?: return@launch
        // This runs on the IO dispatcher, before the main-thread callback.
        outMain()

        withContext(Dispatchers.Main) {
            callback()

            WelbelioClient.work { client ->
                val db = client.config.friendshipDB
                // A friendship that already exists is not inserted again, so a repeated follow
                // does not send a second received event.
                if (!db.hasFriendship(target.id, selfTarget.id)) {
                    Friendship.create(target, selfTarget, status = 1).also {
                        db.insert(it)
                        //通知
                        client.dispatchFriendshipReceived(it)

                    }
                }
                // A null list counts as zero friends.
                val count = db.getAll()?.size ?: 0
                thinkingUpgradeUserSet("current_friend_num", count, false)
                thinkingUpgradePublicProperties("friend_num_dm",count, false)

            }

            thinkingTrackDataParam("follow_action",
                mapOf("target_user_gender" to target.extras?.get("gender")))
        }
    }

}

fun deleteFollow(friendId: String, selfId: String, scope: CoroutineScope, callback: () -> Unit) {
    scope.launch(Dispatchers.IO) {
        val isDel = BaseAPI.path("v1/relation/follow_account/unfollow")
                .addBody("target_account_id", friendId)
                .addBody("account_id",selfId).requestAsSuccessResultSafe()
        // On any failure this is false, so the local friendship, the callback and the events stay
        // untouched.
        if (isDel) {
            withContext(Dispatchers.Main) {
                callback()
                val conversationId= Conversation.makeMemberId(friendId, selfId)

                WelbelioClient.work {
                    val db = it.config.friendshipDB
                    db.deleteById(friendId, selfId, false)
                    val count = db.getAll()?.size ?: 0
                    thinkingUpgradeUserSet("current_friend_num", count, false)
                    thinkingUpgradePublicProperties("friend_num_dm",count, false)



                    // The removal events go out only after the row is deleted and the counts are
                    // updated.
                    it.dispatchFriendshipRemoved(Friendship.Token(friendId, selfId))
                    it.dispatchConversationRemoved(conversationId)
                }
            }
        }
    }

}
