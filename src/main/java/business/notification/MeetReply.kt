/*
 * Posts a meet-comment reply built from the page model's current reply target. On success it
 * records an analytics event, shows a confirmation toast, clears the model's reply target and
 * signals success. Any failure other than cancellation is logged and toasted, and the function
 * returns without touching the model.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import and.composeapp.generated.resources.notification_meet_reply_success
import business.account.model.singleton.AccountManager
import business.home.replyMeetSuccessEvent
import business.meet.model.MeetComment
import business.model.api.BaseAPI
import business.model.bean.Account
import java.util.concurrent.CancellationException
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import org.jetbrains.compose.resources.getString
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.toast

suspend fun sendMeetReply(
    model: MeetNotificationPageModel,
    content: String
) {
    // The body fields are read straight from the model, so the caller must set commentAccountId,
    // parentId and replyAccountId before calling; content_type is always sent as "1".
    val builder = BaseAPI.path("v1/account_comment/create")
        .addBody("account_id", model.commentAccountId)
        .addBody("parent_id", model.parentId)
        .addBody("reply_account_id", model.replyAccountId)
        .addBody("content", content)
        .addBody("content_type", "1")
    // A null from parseResult and a caught exception both end the function through the elvis
    // return, so nothing below runs and the model keeps its reply target.
    val result = try {
        HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(MeetComment.serializer(), data)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that coroutine cancellation keeps propagating instead of
        // being swallowed by the general catch below.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    } ?: return
    if (!model.commentAccountId.isNullOrEmpty()) {
        // The owner counts as male only when the gender equals GENDER_MALE, and the sender only
        // when gender is 1; any other value, including a null sender, yields the female label.
        val ownerGender = if (AccountManager.account.gender == Account.GENDER_MALE) getString(Res.string.common_male) else getString(Res.string.common_female)
        val senderGender = if (model.sender?.gender == 1) getString(Res.string.common_male) else getString(Res.string.common_female)
        onEvent(
            "meet_comment_reply",
            "遇见发送回复成功",
            baseEventParams {
                put("scence", "遇见通知")
                put("gender_target_gender_scence", "${ownerGender}_${senderGender}_遇见通知")
            }
        )
    }
    getString(Res.string.notification_meet_reply_success).toast()
    // This reset runs only after a successful send; it clears the reply target, so a later call
    // needs the ids set again.
    model.panelAction = 0
    model.sender = null
    model.parentId = null
    model.commentAccountId = null
    replyMeetSuccessEvent()
}
