package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import and.composeapp.generated.resources.notification_meet_reply_success

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI

import business.model.bean.Account
import java.util.concurrent.CancellationException

import library.extension.requestAsString
import library.http.HttpManager

import org.jetbrains.compose.resources.getString

import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.toast

suspend fun StoryNotificationPageModel.sendStoryReply(content: String) =
    try {
        BaseAPI.path("v1/work_story_comment/add")
            .addBody("work_id", workId)
            .addBody("parent_id", parentId)
            .addBody("reply_account_id", replyAccountId)
            .addBody("content", content)
            .addBody("content_type", "1")
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data -> data }
            }
    } catch (e: CancellationException) {
        // Rethrow cancellation so the generic Exception catch below does not treat a cancelled
        // coroutine as a failed request.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        // A null result skips the block below, so there is no event, no success toast, and the
        // reply target stays set.
        null
    }?.let {
        if (!commentAccountId.isNullOrEmpty()) {
            val scene = "遇见通知"
            // Only gender 1 gives the male label; any other value gives the female one, as does a
            // null sender for the target.
            val myGender =
                if (AccountManager.account.gender != Account.GENDER_MALE) getString(Res.string.common_female) else getString(
                    Res.string.common_male
                )
            val targetGender =
                if (sender?.gender != 1) getString(Res.string.common_female) else getString(Res.string.common_male)
            onEvent(
                "meet_comment_reply",
                "遇见发送回复成功",
                baseEventParams {
                    this["scence"] = scene
                    this["gender_target_gender_scence"] =
                        "${myGender}_${targetGender}_$scene"
                }
            )
        }
        toast(getString(Res.string.notification_meet_reply_success))
        // Clear the reply target after success so the next reply does not reuse it; replyAccountId
        // is left as is.
        panelAction = 0
        sender = null
        parentId = null
        workId = null
        commentAccountId = null
    }
