package business.model.api

import business.community.model.AccountMsgComment
import business.community.model.MsgSettingBean
import business.find.bean.VoiceRankBean
import business.model.bean.BaseListBean
import business.model.bean.DisposablePropertyBean
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * 获取消息评论列表
 */
suspend fun getMsgCommentList(id: String?, pageSize: Int, pageToken: String?): Result<BaseListBean<AccountMsgComment>>? {
    val builder = BaseAPI.path("v1/account_msg_comment/list")
        .addQuery("msg_id", id)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
    // Any other failure is logged, toasted and turned into a null result, so callers must handle
    // null.
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { MsgCommentListDecoder(it) }
    } catch (e: CancellationException) {
        // Cancellation must be rethrown before the generic catch below, or a cancelled coroutine
        // would be swallowed and show an error toast.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        // Null means the request or parsing failed and the user has already been notified by
        // toast.
        null
    }
}

suspend fun getMsgSetting(id: String?): Result<MsgSettingBean>? {
    val builder = BaseAPI.path("v1/account_msg_setting/get")
        .addQuery("account_id", id)
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { MsgSettingDecoder(it) }
    } catch (e: CancellationException) {
        // Rethrown so that leaving the screen cancels the request quietly instead of reporting an
        // error.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * [isClose]是否免打扰
 * [index] 设置消息通知
 */
suspend fun updateMsgSetting(isClose: Boolean, index: Int): Boolean {
    return BaseAPI.path("v1/account_msg_setting/update")
        .addBody("is_close", isClose)
        .addBody("msg_setting", index)
        .requestAsSuccessResultSafe()
}

/**
 * 道具卡
 */
suspend fun getDisposableProperties(): Result<DisposablePropertyBean>? {
    val builder = BaseAPI.path("v1/prop/list_disposable_props")
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { DisposablePropertiesDecoder(it) }
    } catch (e: CancellationException) {
        // Cancellation passes through, as in the other requests in this file.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * 点赞语音
 */
suspend fun likeVoice(id: String?): Boolean {
    return BaseAPI.path("v1/play/voice/like")
        .addBody("voice_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * 获取语音点赞日榜
 */
suspend fun getVoiceLikeDayRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    val builder = BaseAPI.path("v1/rank/voice/list_day_ranks")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { VoiceLikeDayRankDecoder(it) as VoiceRankBean }
    } catch (e: CancellationException) {
        // Rethrown for the same reason as above; the week rank request below does the same.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * 获取语音点赞周榜
 */
suspend fun getVoiceLikeWeekRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    val builder = BaseAPI.path("v1/rank/voice/list_week_ranks")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { VoiceLikeWeekRankDecoder(it) as VoiceRankBean }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}
