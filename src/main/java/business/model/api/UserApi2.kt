/*
 * Builds and sends one backend request per function and returns the parsed reply; no state is
 * shared, so the functions can be called in any order. Each function starts from BaseAPI.path,
 * adds query values, form body fields or a raw JSON body, and then takes one of two routes. Most
 * call a library requestAs… helper directly. The rest fetch the raw text with
 * requestAsString(false), parse it through HttpManager.parseResult with a decoder lambda, and turn
 * any non-cancellation exception into a log entry, a toast and a null return. Helpers with the
 * Safe suffix return Boolean or a nullable Result here, while the unsuffixed ones return Result
 * itself.
 */
package business.model.api

import business.community.model.AccountMsgComment
import business.community.model.AccountMsgItemBean
import business.community.model.MarketProduct
import business.community.model.MsgSettingBean
import business.community.model.SendMallPropGiftReply
import business.find.MatePublishPage
import business.find.bean.MateAccountInfo
import business.find.bean.MatePermission
import business.find.bean.MatePublish
import business.find.bean.MatePublishPartners
import business.find.bean.MateTask
import business.find.bean.TaskBean
import business.find.bean.VoiceRankBean
import business.friendship.model.bean.VoiceCallBean
import business.friendship.model.bean.ZegoToken
import business.me.model.CodexBean
import business.me.model.CodexHomeDetail
import business.me.model.CodexListBean
import business.me.model.IntimacyRankData
import business.me.model.VoiceChatBean
import business.me.model.bean.AnchorDetail
import business.me.model.bean.InviteCodeBean
import business.me.model.bean.InviteCodeUseRecord
import business.me.model.bean.InviteResultBean
import business.message.conversation.team.model.bean.MyTeamHonor
import business.message.model.bean.TeamListPage
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.BaseListBean
import business.model.bean.ChatRoomContainer
import business.model.bean.DisposablePropertyBean
import business.model.bean.Photo
import business.model.bean.Task
import business.model.bean.TeamMember
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import library.extension.jsonUtil
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsString
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Sends a raw JSON body instead of form fields because labels and pictures are arrays of objects.
 * Each tag becomes {content, is_create} and each photo becomes {width, height, type, size, url},
 * in list order.
 */
suspend fun matePublish(
    type: Int,
    tags: List<MatePublishPage.MateTag>,
    word: String,
    voiceUrl: String,
    voiceDuration: Long,
    city: String,
    pics: List<Photo> = emptyList()
) = BaseAPI.path("v1/play/partner/create")
    .setRawContent(buildJsonObject {
        put("recruit_type", type)
        // One object is written per tag, so two tags give a two-element labels array. An empty tag
        // list still sends labels as [].
        put("labels", buildJsonArray {
            tags.forEach {
                add(buildJsonObject {
                    put("content", it.content)
                    put("is_create", it.isCreate)
                })
            }
        })
        put("declaration", word)
        put("voice_url", voiceUrl)
        put("voice_time", voiceDuration)
        put("city", city)
        // pics defaults to an empty list, so a post without photos still carries "pictures": []
        // rather than leaving the key out.
        put("pictures", buildJsonArray {
            pics.forEach {
                add(buildJsonObject {
                    put("width", it.width)
                    put("height", it.height)
                    put("type", it.type)
                    put("size", it.size)
                    put("url", it.url)
                })
            }
        })
    })
    .requestAsSuccessResultSafe()

/**
 * Uses the unsuffixed requestAsObjectResult. Its return type follows that helper, unlike the
 * neighbouring delete and top calls, which use the Safe success variant.
 */
suspend fun getMatePublish(type: Int) = BaseAPI.path("v1/play/partner/all_by_account")
    .addQuery("recruit_type", type)
    .requestAsObjectResult<MatePublishPartners>()

/**
 * The id goes in the form body, not the query.
 */
suspend fun deleteMatePublish(id: String) = BaseAPI.path("v1/play/partner/delete")
    .addBody("id", id)
    .requestAsSuccessResultSafe()

/**
 * Same body shape as deleteMatePublish; only the path differs.
 */
suspend fun mateMakeTop(id: String) = BaseAPI.path("v1/play/partner/top")
    .addBody("id", id)
    .requestAsSuccessResultSafe()

/**
 * A token-based page request whose whole reply is decoded as one MateAccountInfo object rather
 * than a ListPage.
 */
suspend fun getMateList(
    pageToken: String,
    pageSize: Int
) = BaseAPI.path("v1/play/partner_account/list")
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .requestAsObjectResultSafe<MateAccountInfo>()

/**
 * The Boolean flag is sent as a query value under is_my_mission. createTask sends the same key in
 * its body.
 */
suspend fun getMateTask(
    id: String,
    isMyTask: Boolean
) = BaseAPI.path("v1/play/partner_mission/all_by_account")
    .addQuery("partner_account_id", id)
    .addQuery("is_my_mission", isMyTask)
    .requestAsObjectResultSafe<TaskBean>()

/**
 * rewardCount defaults to 0, so a plain status change still sends reward_count=0 instead of
 * leaving the field out.
 */
suspend fun updateTask(id: String, status: Int, rewardCount: Int = 0) =
    BaseAPI.path("v1/play/partner_mission/update_status")
        .addBody("id", id)
        .addBody("status", status)
        .addBody("reward_count", rewardCount)
        .requestAsSuccessResultSafe()

/**
 * Returns the created MateTask object instead of a success flag, so the caller receives the new
 * mission from the reply.
 */
suspend fun createTask(id: String, text: String, isMyTask: Boolean) =
    BaseAPI.path("v1/play/partner_mission/create")
        .addBody("partner_account_id", id)
        .addBody("mission_text", text)
        .addBody("is_my_mission", isMyTask)
        .requestAsObjectResultSafe<MateTask>()

/**
 * pageToken is nullable here, unlike in getMateList, and the reply is read as a ListPage of tags.
 */
suspend fun getMateTag(
    type: Int,
    pageToken: String?,
    pageSize: Int
): Result<ListPage<MatePublishPage.MateTag>>? = BaseAPI.path("v1/play/partner/tag/list")
    .addQuery("recruit_type", type)
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .requestAsListPageResultSafe<MatePublishPage.MateTag>()

/**
 * id sits at the top level of the JSON body, and all seven flags are nested inside a "permissions"
 * object.
 */
suspend fun updateMatePermissions(
    id: String,
    is_open_screen_time_notify: Boolean,
    is_open_unlock_count_notify: Boolean,
    is_open_app_time_notify: Boolean,
    is_open_wake_up_notify: Boolean,
    is_open_mission_complete_notify: Boolean,
    is_open_mission_publish_notify: Boolean,
    is_open_behavior_notify: Boolean
): Boolean = BaseAPI.path("v1/play/partner_account/update_permissions")
    .setRawContent(buildJsonObject {
        put("id", id)
        putJsonObject("permissions") {
            put("is_open_screen_time_notify", is_open_screen_time_notify)
            put("is_open_unlock_count_notify", is_open_unlock_count_notify)
            put("is_open_app_time_notify", is_open_app_time_notify)
            put("is_open_wake_up_notify", is_open_wake_up_notify)
            put("is_open_mission_complete_notify", is_open_mission_complete_notify)
            put("is_open_mission_publish_notify", is_open_mission_publish_notify)
            // The behaviour flag goes out under the key is_open_damie_notify. Renaming the
            // parameter does not change the wire key.
            put("is_open_damie_notify", is_open_behavior_notify)
        }
    }).requestAsSuccessResultSafe()

/**
 * This is the only call in this group that uses the unsuffixed requestAsSuccessResult, so it
 * returns Result<Boolean> for the caller to inspect.
 */
suspend fun deleteMate(id: String): Result<Boolean> = BaseAPI.path("v1/play/partner_account/delete")
    .addBody("id", id)
    .requestAsSuccessResult()

/**
 * All eight values are flat form body fields. The last three are sent under the open_damei_count,
 * open_damei_time and today_damei_time keys.
 */
suspend fun uploadUsageData(
    screenTime: Long,
    unlockCount: Int,
    unlockTime: Long,
    appTime: Long,
    appLogo: String,
    openCount: Int,
    openTime: Long,
    usedTime: Long
): Boolean = BaseAPI.path("v1/play/partner_monitor/create")
    .addBody("screen_time", screenTime)
    .addBody("unlock_count", unlockCount)
    .addBody("unlock_time", unlockTime)
    .addBody("app_time", appTime)
    .addBody("app_logo", appLogo)
    .addBody("open_damei_count", openCount)
    .addBody("open_damei_time", openTime)
    .addBody("today_damei_time", usedTime)
    .requestAsSuccessResultSafe()

/**
 * reason defaults to null and is passed to addBody as it is.
 */
suspend fun updateMateApplyStatus(applyId: String, status: Int, reason: String? = null): Boolean =
    BaseAPI.path("v1/play/partner_apply/update_status")
        .addBody("apply_id", applyId)
        .addBody("status", status)
        .addBody("reason", reason)
        .requestAsSuccessResultSafe()

/**
 * The permissions are looked up by account_id in the query.
 */
suspend fun getMatePermission(id: String): Result<MatePermission>? = BaseAPI
    .path("v1/play/partner_account/permissions")
    .addQuery("account_id", id)
    .requestAsObjectResultSafe<MatePermission>()

/**
 * The page size is fixed at 30, and the week list and the total list differ only in path.
 */
suspend fun getDecorationWeekList(pageToken: String?): Result<IntimacyRankData> = BaseAPI
    .path("v1/rank/dress_up/list_week_ranks")
    .addQuery("page_size", 30)
    .addQuery("page_token", pageToken)
    .requestAsObjectResult<IntimacyRankData>()

suspend fun getDecorationTotalList(pageToken: String?): Result<IntimacyRankData> = BaseAPI
    .path("v1/rank/dress_up/list_ranks")
    .addQuery("page_size", 30)
    .addQuery("page_token", pageToken)
    .requestAsObjectResult<IntimacyRankData>()

/**
 * Required filters are always added as query values. The optional ones are appended in the apply
 * block only when their value means something.
 */
suspend fun getMallProductList(
    productType: Int,
    sourceType: Int,
    pageToken: String,
    pageSize: Int = 20,
    sortType: Int = 0,
    genderType: Int? = null,
    level: Int = 0,
    isCp: Boolean = false,
    sourceTypes: List<Int>? = null
) = BaseAPI.path("v2/mall/list_prop_products")
    .addQuery("prop_type", productType)
    .addQuery("source_type", sourceType)
    .addQuery("sort_type", sortType)
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .apply {
        // Each source type id is turned into a string, and the list is passed with a separator
        // that repeats the source_types key. A null list is passed through as null.
        addQueriesCombined("source_types", sourceTypes?.map { it.toString() }, "&source_types=")
        // Gender filter only applies outside of CP products
        if (isCp.not() && genderType != null && genderType > 0) {
            // For example, isCp=false with genderType=2 adds gender_type=2. A genderType of 0 or
            // null adds nothing, and isCp=true drops the gender even when it is 2.
            addQuery("gender_type", genderType)
        }
        // The default level 0 means no level filter, and negative values are skipped too.
        if (level > 0) {
            addQuery("level", level)
        }
        // is_cp is written only when it is true. A non-CP request leaves the key out instead of
        // sending false.
        if (isCp) {
            addQuery("is_cp", true)
        }
    }
    .requestAsListPageResultSafe<MarketProduct>()

/**
 * Sends a JSON body so that receiver_ids can be a real array. The ids are added in list order, so
 * three receivers give a three-element array.
 */
suspend fun sendMallPropGift(
    productId: String,
    senderId: String,
    receiverIds: List<String>,
    signature: String?,
    fromBag: Boolean = false,
    purchaseChannel: String? = null
) = BaseAPI.path("v1/mall/send_prop_gift")
    .setRawContent(buildJsonObject {
        put("product_id", productId)
        put("sender_id", senderId)
        put("receiver_ids", buildJsonArray {
            receiverIds.forEach {
                add(it)
            }
        })
        // signature is always written. A null signature becomes JSON null instead of being left
        // out, and from_bag defaults to false.
        put("signature", signature)
        put("from_bag", fromBag)
        // purchase_channel is left out when it is null, empty or whitespace only. For example, " "
        // is not sent, while "bag" is sent.
        if (!purchaseChannel.isNullOrBlank()) {
            put("purchase_channel", purchaseChannel)
        }
    })
    .requestAsObjectResult<SendMallPropGiftReply>()

/**
 * The whole page reply is decoded as a single AccountMsgItemBean.
 */
suspend fun getAccountMsgList(
    accountId: String,
    pageToken: String,
    pageSize: Int
) = BaseAPI.path("v1/account_msg/list")
    .addQuery("account_id", accountId)
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .requestAsObjectResultSafe<AccountMsgItemBean>()

// 发布信息
suspend fun createAccountMsg(
    accountId: String,
    content: String,
    isPrivate: Boolean,
    isAnonymous: Boolean
) = BaseAPI.path("v1/account_msg/create")
    .addBody("account_id", accountId)
    .addBody("msg_content", content)
    .addBody("is_private", isPrivate)
    .addBody("is_anonymous", isAnonymous)
    .requestAsSuccessResultSafe()

/**
 * The message is identified by msg_id in the form body.
 */
suspend fun deleteAccountMsg(msgId: String) = BaseAPI.path("v1/account_msg/delete")
    .addBody("msg_id", msgId)
    .requestAsSuccessResultSafe()

/**
 * One endpoint serves both directions; cancel=true sends the reverse of the block action to the
 * same path.
 */
suspend fun blockMsgAccount(accountId: String, cancel: Boolean) = BaseAPI.path("v1/account_msg/change_black")
    .addBody("account_id", accountId)
    .addBody("cancel", cancel)
    .requestAsSuccessResultSafe()

/**
 * Uses the same cancel toggle pattern as blockMsgAccount, keyed by message id.
 */
suspend fun setMsgPrivate(msgId: String, cancel: Boolean) = BaseAPI.path("v1/account_msg/change_private")
    .addBody("msg_id", msgId)
    .addBody("cancel", cancel)
    .requestAsSuccessResultSafe()

/**
 * Returns the created AccountMsgComment, so the caller gets the server's copy of the new comment.
 */
suspend fun createMsgComment(msgId: String, content: String) = BaseAPI.path("v1/account_msg_comment/create")
    .addBody("msg_id", msgId)
    .addBody("content", content)
    .requestAsObjectResultSafe<AccountMsgComment>()

/**
 * The parameter is sent under comment_id.
 */
suspend fun deleteMsgComment(id: String) = BaseAPI.path("v1/account_msg_comment/delete")
    .addBody("comment_id", id)
    .requestAsSuccessResultSafe()

/**
 * 获取消息评论列表
 */
suspend fun getMsgCommentList(id: String?, pageSize: Int, pageToken: String?): Result<BaseListBean<AccountMsgComment>>? {
    // Takes the manual route: the raw text is fetched, then parsed by HttpManager.parseResult,
    // which hands the data element to MsgCommentListDecoder.
    val builder = BaseAPI.path("v1/account_msg_comment/list")
        .addQuery("msg_id", id)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
    // CancellationException is caught first and rethrown so coroutine cancellation reaches the
    // caller. If the generic Exception clause came first, it would swallow the cancellation and
    // return null.
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { MsgCommentListDecoder(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure, whether in the transport, in parseResult or in the decoder, is logged
        // and toasted and gives null, so callers cannot tell the causes apart.
        e.log()
        e.toast()
        null
    }
}

/**
 * Follows the same manual parse route as getMsgCommentList, with MsgSettingDecoder producing the
 * bean.
 */
suspend fun getMsgSetting(id: String?): Result<MsgSettingBean>? {
    val builder = BaseAPI.path("v1/account_msg_setting/get")
        .addQuery("account_id", id)
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { MsgSettingDecoder(it) }
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine stops instead of being reported as a failed
        // request.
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
    // isClose is sent as is_close and index as msg_setting, both in the form body.
    return BaseAPI.path("v1/account_msg_setting/update")
        .addBody("is_close", isClose)
        .addBody("msg_setting", index)
        .requestAsSuccessResultSafe()
}

/**
 * 道具卡
 */
suspend fun getDisposableProperties(): Result<DisposablePropertyBean>? {
    // A request without parameters on the manual route, decoded by DisposablePropertiesDecoder.
    val builder = BaseAPI.path("v1/prop/list_disposable_props")
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { DisposablePropertiesDecoder(it) }
    } catch (e: CancellationException) {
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
    // A nullable id is passed to addBody as it is.
    return BaseAPI.path("v1/play/voice/like")
        .addBody("voice_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * 获取语音点赞日榜
 */
suspend fun getVoiceLikeDayRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    // Fetches one page of the daily like ranking by size and token.
    val builder = BaseAPI.path("v1/rank/voice/list_day_ranks")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
    return try {
        HttpManager.parseResult(
            builder.requestAsString(false), false, null
        ) { VoiceLikeDayRankDecoder(it) as VoiceRankBean }
    } catch (e: CancellationException) {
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
    // Identical to the daily version apart from the path and VoiceLikeWeekRankDecoder.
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

// Voice rank and voice chat list requests: each fetches one page and parses it,
// logging and toasting on failure and returning null.

//    获取魅力榜排行榜
suspend fun getVoiceLikeRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    // Unlike the two functions above, this one decodes the data element with jsonUtil instead of a
    // dedicated decoder class. The fetch and the parse run inside one try, so a failure in either
    // gives null.
    return try {
        BaseAPI.path("v1/rank/voice/list_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

/**
 * Has the same shape as getVoiceLikeRank; only the ranking path differs.
 */
suspend fun getVoiceGiftDayRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_day_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

/**
 * Has the same shape as getVoiceLikeRank, using the weekly gift ranking path.
 */
suspend fun getVoiceGiftWeekRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_week_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

/**
 * Has the same shape as getVoiceLikeRank, using the overall gift ranking path.
 */
suspend fun getVoiceGiftRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

//    获取交友聊天主播列表
suspend fun getVoiceChatList(pageSize: Int, pageToken: String?): Result<ListPage<AnchorDetail>>? {
    // The anchor list is decoded as ListPage<AnchorDetail> through jsonUtil, following the same
    // catch pattern as the ranking calls.
    return try {
        BaseAPI.path("v1/make_friends/list_anchor_accounts")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<ListPage<AnchorDetail>>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

// Voice call and anchor requests.
suspend fun makeVoiceCall(id: String,type:Int = 1): Result<VoiceCallBean> {
    // target_type defaults to 1. The unsuffixed helper returns Result<VoiceCallBean> rather than a
    // nullable value.
    val path = "v1/voice_call/send"
    return BaseAPI.path(path).addBody("target_id", id).addBody("target_type",type)
        .requestAsObjectResult<VoiceCallBean>()
}

// Errors are logged and shown as a toast; null is returned then.
suspend fun getZegoToken(): Result<ZegoToken>? {
    // No parameters are sent; the token comes back as an object result.
    val path = "v2/third/zego_base_token"
    return BaseAPI.path(path).requestAsObjectResultSafe<ZegoToken>()
}

/**
 * Answer, hang-up, evaluation, heartbeat and time extension all identify the call by room_id.
 */
suspend fun answerVoiceCall(roomId: String): Boolean {
    val path = "v1/voice_call/answer"
    return BaseAPI.path(path).addBody("room_id", roomId).requestAsSuccessResultSafe()
}

/**
 * The rejection reason is always sent, even when it is empty.
 */
suspend fun hangUpVoiceCall(roomId: String, reason: String): Boolean {
    val path = "v1/voice_call/hang_up"
    return BaseAPI.path(path).addBody("room_id", roomId).addBody("reject_reason", reason)
        .requestAsSuccessResultSafe()
}

/**
 * rate is sent under the key score.
 */
suspend fun evaluateVoiceCall(roomId: String, rate: Int, content: String): Boolean {
    val path = "v1/voice_call/evaluate"
    return BaseAPI.path(path)
        .addBody("room_id", roomId)
        .addBody("score", rate)
        .addBody("content", content)
        .requestAsSuccessResultSafe()
}

/**
 * Unlike the other voice call actions, room_id goes in the query string here, not the body.
 */
suspend fun heartBeatVoiceCall(roomId: String): Boolean {
    val path = "v1/voice_call/heartbeat"
    return BaseAPI.path(path).addQuery("room_id", roomId).requestAsSuccessResultSafe()
}

/**
 * Looks the anchor up by id in the query.
 */
suspend fun getAnchorInfo(id: String): Result<AnchorDetail>? {
    val path = "v1/anchor/detail"
    return BaseAPI.path(path).addQuery("id", id).requestAsObjectResultSafe<AnchorDetail>()
}

/**
 * Builds nested JSON: voice holds {url, duration_sec} and chat_setting holds {price,
 * duration_min}. The labels go into chat_labels in list order.
 */
suspend fun updateAnchorInfo(
    id: String,
    url: String,
    voiceTime: Int,
    timbre: String,
    labels: List<String>,
    slogan: String,
    price: Int,
    time: Int,
    status: Int
): Boolean {
    val path = "v1/anchor/update"
    val body = buildJsonObject {
        put("id", id)
        put("voice", buildJsonObject {
            put("url", url)
            put("duration_sec", voiceTime)
        })
        put("timbre", timbre)
        put("chat_labels", buildJsonArray {
            labels.forEach { add(it) }
        })
        put("slogan", slogan)
        put("chat_setting", buildJsonObject {
            put("price", price)
            put("duration_min", time)
        })
        put("status", status)
    }
    return BaseAPI.path(path).setRawContent(body).requestAsSuccessResultSafe()
}

/**
 * pageToken is a non-null String here, while getCallHistory accepts null.
 */
suspend fun getAnchorCallHistory(pageSize: Int, pageToken: String): Result<VoiceChatBean>? {
    val path = "v1/voice_call/list_anchor_chat_logs"
    return BaseAPI.path(path)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<VoiceChatBean>()
}

/**
 * Lists the sender's call logs, where getAnchorCallHistory lists the anchor's; the reply type is
 * the same.
 */
suspend fun getCallHistory(pageSize: Int, pageToken: String?): Result<VoiceChatBean>? {
    return BaseAPI
        .path("v1/voice_call/list_sender_chat_logs")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<VoiceChatBean>()
}

/**
 * A nullable room id is passed to addBody as it is.
 */
suspend fun addCallTime(roomId: String?): Boolean {
    return BaseAPI
        .path("v1/voice_call/extend_time")
        .addBody("room_id", roomId)
        .requestAsSuccessResultSafe()
}

/**
 * The message id is unsigned and is sent as its decimal string.
 */
suspend fun markMessagesRead(senderId: String?, targetId: String?, lastReadMessageId: ULong): Boolean {
    return BaseAPI
        .path("v1/chat/mark_read")
        .addBody("sender_id", senderId)
        .addBody("target_id", targetId)
        .addBody("last_read_message_id", lastReadMessageId.toString())
        .requestAsSuccessResultSafe()
}

/**
 * The account id is nullable and goes into the query as it is.
 */
suspend fun getCodexDetail(id: String?): Result<CodexBean>? {
    return BaseAPI
        .path("v1/account_prop_collection/progress")
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<CodexBean>()
}

/**
 * Uses the same account_id query as getCodexDetail, on the home path.
 */
suspend fun getCodexHome(id: String?): Result<CodexHomeDetail>? {
    return BaseAPI
        .path("v1/account_prop_collection/home")
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<CodexHomeDetail>()
}

/**
 * prop_type selects which collection list is paged.
 */
suspend fun getCodexList(
    id: String?,
    type: Int,
    pageSize: Int,
    pageToken: String?,
): Result<CodexListBean>? {
    return BaseAPI
        .path("v1/account_prop_collection/list")
        .addQuery("account_id", id)
        .addQuery("prop_type", type)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<CodexListBean>()
}


/**
 * id is sent as collection_id and code as prop_code.
 */
suspend fun receiveAward(id: String?, code: String?): Boolean {
    return BaseAPI
        .path("v1/account_prop_collection/receive_award")
        .addBody("collection_id", id)
        .addBody("prop_code", code)
        .requestAsSuccessResultSafe()


}

suspend fun getTeamList(
    id: String?,
    pageToken: String?,
    pageSize: Int = 20,
): Result<TeamListPage>? {
    // The base request carries only member_id. Page token and size, which default to 20, are
    // handed to BaseAPI.getPage, and the unsuffixed object helper then sends the request.
    return BaseAPI.getPage(
        BaseAPI.path("v1/team/joined_list")
            .addQuery("member_id", id),
        pageToken,
        pageSize
    )
        .requestAsObjectResult<TeamListPage>()
}

suspend fun getTeamMemberLevelList(
    teamId: String,
    pageSize: Int,
    pageToken: String
): Result<BaseListBean<TeamMember>>? = try {
    // The whole request is built inline inside the try, so errors while building or fetching are
    // caught too.
    HttpManager.parseResult(
        BaseAPI.path("v1/team_member/list_by_score")
            .addQuery("team_id", teamId)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<BaseListBean<TeamMember>>(it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // Uses the top-level log(e) and toast(e) forms instead of the extension calls used earlier;
    // the failure result is still null.
    log(e)
    toast(e)
    null
}

/**
 * Sign-in needs only the team id.
 */
suspend fun teamSign(teamId: String): Boolean = BaseAPI.path("v1/team_member/sign_in")
    .addBody("team_id", teamId)
    .requestAsSuccessResultSafe()

/**
 * Has the same try shape as getTeamMemberLevelList and also decodes with the default Json
 * instance.
 */
suspend fun myTeamHonor(teamId: String): Result<MyTeamHonor>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/team_member/honors")
            .addQuery("team_id", teamId)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<MyTeamHonor>(it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * type is sent as wear_title_type.
 */
suspend fun updateTitle(teamId: String, type: Int): Boolean {
    return BaseAPI.path("v1/team_member/update_wear_title")
        .addBody("team_id", teamId)
        .addBody("wear_title_type", type)
        .requestAsSuccessResultSafe()
}

/**
 * Sets one member's title, keyed by team and member.
 */
suspend fun setExclusiveTitle(teamId: String, memberId: String, title: String): Boolean {
    return BaseAPI.path("v1/team_member/update_title")
        .addBody("team_id", teamId)
        .addBody("member_id", memberId)
        .addBody("title", title)
        .requestAsSuccessResultSafe()
}

/**
 * Goes to the team path, not team_member, and sets the title for one level.
 */
suspend fun setLevelTitle(teamId: String, level: Int, title: String): Boolean {
    return BaseAPI.path("v1/team/update_level_title")
        .addBody("team_id", teamId)
        .addBody("level", level)
        .addBody("title", title)
        .requestAsSuccessResultSafe()
}

/**
 * followRoom and unfollowRoom send the same id field to two different paths.
 */
suspend fun followRoom(roomId: String): Boolean = BaseAPI.path("v1/chat_room/follow")
    .addBody("id", roomId)
    .requestAsSuccessResultSafe()

suspend fun unfollowRoom(roomId: String): Boolean = BaseAPI.path("v1/chat_room/unfollow")
    .addBody("id", roomId)
    .requestAsSuccessResultSafe()

/**
 * Decodes the page into ChatRoomContainer with the default Json instance; failures give null.
 */
suspend fun getFollowedRoom(
    id: String,
    pageSize: Int,
    pageToken: String?
): Result<ChatRoomContainer>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/chat_room/followed_list")
            .addQuery("member_id", id)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<ChatRoomContainer>(it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * Disables or enables the mic on one seat, which is identified by room and seat number.
 */
suspend fun updateMicStatus(roomId: String, seatNumber: Int, disabled: Boolean) = BaseAPI.path("v1/chat_room_seat/disable_mic")
    .addBody("room_id", roomId)
    .addBody("seat_no", seatNumber)
    .addBody("disabled", disabled)
    .requestAsSuccessResultSafe()

/**
 * Has the same inline try shape as the team calls, keyed by anchor_id.
 */
suspend fun getAnchorFanInfo(anchorId: String): Result<AnchorFansInfo>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/fans_club_member/get_by_anchor")
            .addQuery("anchor_id", anchorId)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<AnchorFansInfo>(it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * position is sent as inviter_position and ratio as sharing_ratio, and the reply is an
 * InviteResultBean.
 */
suspend fun inviteStreamer(
    guildId: String,
    anchorId: String,
    inviterId: String,
    position: String,
    ratio: Int,
): Result<InviteResultBean>? {
    return BaseAPI.path("v1/guild/invite_anchor")
        .addBody("guild_id", guildId)
        .addBody("anchor_id", anchorId)
        .addBody("inviter_id", inviterId)
        .addBody("inviter_position", position)
        .addBody("sharing_ratio", ratio)
        .requestAsObjectResultSafe<InviteResultBean>()
}

/**
 * The invite is identified by invite_id in the body.
 */
suspend fun acceptStreamerInvite(id: String): Boolean {
    return BaseAPI.path("v1/guild/accept_invite")
        .addBody("invite_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * The page is read as a ListPage of Task through the list page helper.
 */
suspend fun getPartyTasks(pageSize: Int, pageToken: String): Result<ListPage<Task>>? {
    return BaseAPI.path("v1/chat_room/party_task")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<Task>()
}

/**
 * Has the same paging as getPartyTasks, with a different path and item type.
 */
suspend fun getAgencyInviteCode(pageSize: Int, pageToken: String): Result<ListPage<InviteCodeBean>>? {
    return BaseAPI.path("v1/chat_room/invite_code")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<InviteCodeBean>()
}

/**
 * Adds an id to the paging query, so each page belongs to a single entry.
 */
suspend fun getAgencyInviteCodeRecord(
    id: String,
    pageSize: Int,
    pageToken: String,
): Result<ListPage<InviteCodeUseRecord>>? {
    return BaseAPI.path("v1/chat_room/invite_code_record")
        .addQuery("id", id)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<InviteCodeUseRecord>()
}


/**
 * The account id is sent as account_id in the body.
 */
suspend fun uploadNotReply(id: String): Boolean {
    return BaseAPI.path("v1/anchor/stat_three_minutes_no_reply")
        .addBody("account_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * 上传麦位状态
 */
suspend fun uploadMicStatus(type: Int): Boolean {
    // type is sent as stat_type.
    return BaseAPI.path("v1/anchor/stat_duration")
        .addBody("stat_type", type)
        .requestAsSuccessResultSafe()
}


/**
 * No fields are sent, and the Safe helper is called with true instead of its default argument.
 */
suspend fun uploadRoomMessage(): Boolean {
    return BaseAPI.path("v1/anchor/stat_chat_room_msg_num")
        .requestAsSuccessResultSafe(true)
}
