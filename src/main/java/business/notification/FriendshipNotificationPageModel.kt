/*
 * Backs the friendship notification page and the shared helpers that apply a user's decision on
 * friend, mate, propose and follow notifications. The page's base model is given a filter, and
 * cleanup resets the unread counter of the friendship parent conversation. Each update helper gets
 * the client, changes the content object in place, writes it with a new timestamp to the
 * notification database, then dispatches column values so observers refresh. Accepting a friend
 * apply also creates or revives a Friendship row and refreshes friend-count tracking properties.
 * agreeApply and rejectApply call the server inside a progress dialog and change local state only
 * after that call returns.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_agree_apply_processing
import and.composeapp.generated.resources.notification_friendship_refuse_apply_processing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.AccountDetail

import imlib.core.database.model.entity.ConversationColumns
import imlib.core.database.notification.entity.NotificationColumns
import imlib.extension.FRIENDSHIP_PARENT_ID
import imlib.model.bean.Friendship
import imlib.model.content.NotificationType
import imlib.model.content.notification.FollowNotificationContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.content.notification.FriendDeleteContent
import imlib.model.content.notification.MateApplyContent
import imlib.model.content.notification.ProposeContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.getErrorMessage
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.request.ResultException
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.getString

import platform.util.currentTimeMillis
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.toast

/**
 * The base model only receives notifications whose content type is FRIEND_APPLY and whose scene
 * equals 3; all others are filtered out.
 */
class FriendshipNotificationPageModel : NotificationPageModel({ n -> n.contentType == NotificationType.FRIEND_APPLY && n.scene == 3 }) {


    var type = 0

    var hasNewFriendship = false

    var hasNewMate = false

    // neverEqualPolicy makes every assignment notify readers, even when the same AccountDetail
    // instance is assigned again after being mutated.
    var myAccount: AccountDetail by mutableStateOf(AccountManager.account, neverEqualPolicy())

    companion object {

        // Mutates the passed content in place, so the caller's object shows the new status. When
        // refuseReason is omitted it overwrites any earlier reason with null. It persists,
        // dispatches, and then hands off to createOrUpdateConversation, which acts only on status
        // 1.
        suspend fun updateFriendApplyStatus(
            notificationId: ULong,
            content: FriendApplyContent,
            status: Int,
            refuseReason: String? = null
        ) {
            val client = WelbelioClient.getOrCreateClient("run")
            // Returning here comes before any mutation, so without a client the content object and
            // the database stay untouched.
            client ?: return
            content.status = status
            content.refuseReason = refuseReason
            // One timestamp is shared by the database write and the dispatched time column, so
            // in-memory listeners and stored rows agree.
            val time = currentTimeMillis()
            client.config.notificationDB.updateContentAndTimeById(
                notificationId,
                NotificationType.FRIEND_APPLY,
                content,
                time
            )
            client.dispatchNotificationColumnValues(
                notificationId, arrayOf(
                NotificationColumns.content(NotificationType.FRIEND_APPLY, content),
                NotificationColumns.time(time)))
            createOrUpdateConversation(content)
        }

        // Same persist-then-dispatch flow as the friend apply helper, but it also stamps
        // handleTime with the same time value written as the row time.
        suspend fun updateProposeStatus(
            notificationId: ULong,
            content: ProposeContent,
            status: Int
        ) {
            val client = WelbelioClient.getOrCreateClient("run")
            client ?: return
            content.status = status
            val time = currentTimeMillis()
            content.handleTime = time
            client.config.notificationDB.updateContentAndTimeById(
                notificationId,
                NotificationType.PROPOSE,
                content,
                time
            )
            client.dispatchNotificationColumnValues(
                notificationId, arrayOf(
                NotificationColumns.content(NotificationType.PROPOSE, content),
                NotificationColumns.time(time)))
        }

        // Updates only the status field; unlike the propose helper, no handle time is set on the
        // content.
        suspend fun updateMateStatus(
            notificationId: ULong,
            content: MateApplyContent,
            status: Int
        ) {
            val client = WelbelioClient.getOrCreateClient("run")
            client ?: return
            content.status = status
            val time = currentTimeMillis()
            client.config.notificationDB.updateContentAndTimeById(
                notificationId,
                NotificationType.MATE_APPLY,
                content,
                time
            )
            client.dispatchNotificationColumnValues(
                notificationId, arrayOf(
                NotificationColumns.content(NotificationType.MATE_APPLY, content),
                NotificationColumns.time(time)))
        }

        // Sets followOther to true. The stored time is updated, but only the content column is
        // dispatched, so listeners do not receive the new time.
        suspend fun updateFollowFriends(notificationId: ULong, content: FollowNotificationContent) {
            val client = WelbelioClient.getOrCreateClient("run")
            client ?: return
            content.followOther = true
            val time = currentTimeMillis()
            client.config.notificationDB.updateContentAndTimeById(
                notificationId,
                NotificationType.FOLLOW_CHANGE,
                content,
                time
            )
            client.dispatchNotificationColumnValues(
                notificationId, arrayOf(
                NotificationColumns.content(NotificationType.FOLLOW_CHANGE, content)))
        }

        // Not suspending, unlike the other helpers. If a row exists for (friendId, selfId) it is
        // written back with status 1. The removal event is dispatched even when no row was found.
        fun deleteConversation(content: FriendDeleteContent) {
            val friendId = content.senderId
            val selfId = content.selfId
            log("FriendshipNotification", "deleteConversation: friendId=$friendId, selfId=$selfId")
            val client = WelbelioClient.getOrCreateClient("run")
            client ?: return
            val friendshipDB = client.config.friendshipDB
            friendshipDB.getById(friendId, selfId)?.also {
                it.status = 1
                friendshipDB.insert(it)
            }
            client.dispatchFriendshipRemoved(
                Friendship.Token(friendId, selfId)
            )
        }

        // Only status 1 leads to friendship writes. For example, status 2 with an empty applyId
        // sends the friend_recommendation tracking event with null and returns; status 2 with a
        // non-empty applyId just returns.
        suspend fun createOrUpdateConversation(content: FriendApplyContent) {
            val status = content.status
            log("FriendshipNotification", "createOrUpdateConversation: sender=${content.sender?.id}, status=$status, applyId=${content.applyId}")
            if (status != 1) {
                if (content.applyId.isEmpty()) {
                    thinkingTrackDataParam("friend_recommendation", null)
                }
                return
            }
            // If either the target or the sender cannot be turned into a member, nothing is
            // written and no tracking is sent.
            var firstMember = content.target?.toMemberSync() ?: return
            var secondMember = content.sender?.toMemberSync() ?: return
            // Make sure the first member is the sender when the sender is not the current user
            if (!secondMember.mine) {
                val temp = firstMember
                firstMember = secondMember
                secondMember = temp
            }
            val client = WelbelioClient.getOrCreateClient("run")
            client ?: return
            val friendshipDB = client.config.friendshipDB
            // The lookup key order depends on the swap above. A found row is set to status 0 and
            // re-inserted, while a missing one is created from the two members; both paths
            // dispatch a received event.
            friendshipDB.getById(firstMember.id, secondMember.id)
                ?.also {
                    it.status = 0
                    friendshipDB.insert(it)
                    client.dispatchFriendshipReceived(it)
                }
                ?: run {
                    val friendship = Friendship.create(firstMember, secondMember)
                    friendshipDB.insert(friendship)
                    client.dispatchFriendshipReceived(friendship)
                }
            // Counts every stored friendship row, using 0 when getAll returns null, and sends that
            // count to both tracking properties.
            val friendCount = friendshipDB.getAll()?.size ?: 0
            thinkingUpgradeUserSet("current_friend_num", friendCount, false)
            thinkingUpgradePublicProperties("friend_num_dm", friendCount, false)
        }

        // Persists the status first, then calls the callback on the Main dispatcher with that same
        // status.
        private suspend fun agreeApplyUpdate(
            notificationId: ULong,
            content: FriendApplyContent,
            callback: ((Int) -> Unit)?,
            status: Int
        ) {
            updateFriendApplyStatus(notificationId, content, status)
            withContext(Dispatchers.Main) {
                callback?.invoke(status)
            }
        }

        /**
         * 同意申请
         */
        fun agreeApply(
            notificationId: ULong,
            content: FriendApplyContent,
            callback: ((Int) -> Unit)? = null
        ) {
            // The block passed to the dialog calls suspend functions, so the local update runs
            // while the dialog is shown.
            showProgressDialog(Res.string.notification_friendship_agree_apply_processing) {
                try {
                    // A failed request throws, so the local status 1 below is written only after
                    // the server confirms.
                    BaseAPI.path("v1/relation/friend/agree_apply")
                        .addBody("apply_id", content.applyId)
                        .requestAsSuccessResult()
                    agreeApplyUpdate(
                        notificationId,
                        content,
                        callback,
                        1
                    )
                } catch (e: Exception) {
                    // A non-ResultException gives a null code and falls through to the generic
                    // toast with no local change. Codes 10019, 10018 and 10020 show the server
                    // message and still record status 1, 4 and 2, so the callback fires with the
                    // mapped status.
                    when ((e as? ResultException)?.errorCode) {
                        10019 -> {
                            e.getErrorMessage().toast()
                            agreeApplyUpdate(
                                notificationId,
                                content,
                                callback,
                                1
                            )
                        }

                        10018 -> {
                            e.getErrorMessage().toast()
                            agreeApplyUpdate(
                                notificationId,
                                content,
                                callback,
                                4
                            )
                        }

                        10020 -> {
                            e.getErrorMessage().toast()
                            agreeApplyUpdate(
                                notificationId,
                                content,
                                callback,
                                2
                            )
                        }

                        else -> e.toast()
                    }
                }
            }
        }

        /**
         * 拒绝申请
         */
        fun rejectApply(
            notificationId: ULong,
            content: FriendApplyContent,
            refuseReason: String?,
            callback: ((Int) -> Unit)? = null
        ) {
            // A coroutine is launched because getString is suspending and must resolve the text
            // before the dialog is shown.
            MainScope().launch(Dispatchers.Main) {
                showProgressDialog(getString(Res.string.notification_friendship_refuse_apply_processing)) {
                    try {
                        // Any exception in this block skips both the local update and the
                        // callback, and only shows a toast. On success the status becomes 2 and
                        // the refuse reason is stored.
                        BaseAPI.path("v1/relation/friend/reject_apply")
                            .addBody("apply_id", content.applyId)
                            .addBody("refuse_reason", refuseReason)
                            .requestAsSuccessResultSafe()
                        updateFriendApplyStatus(
                            notificationId,
                            content,
                            2,
                            refuseReason
                        )
                        withContext(Dispatchers.Main) {
                            callback?.invoke(2)
                        }
                    } catch (e: Exception) {
                        e.toast()
                    }
                }
            }
        }
    }

    // Clears the stored unread count of the friendship parent conversation, then dispatches
    // unreadCount 0 so views reading that conversation's columns update without reloading.
    override fun onCleared() {
        WelbelioClient.work { client ->
            client.operateConversationDB { clearUnreadCount(FRIENDSHIP_PARENT_ID) }
            client.dispatchConversationColumnValues(
                FRIENDSHIP_PARENT_ID, arrayOf(
                ConversationColumns.unreadCount(0)))
        }
    }
}
