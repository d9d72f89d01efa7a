/*
 * Routes "openPage" calls from web pages into native screens, dialogs, payments and shares. handle
 * decodes the bridge payload into an OpenPageInfoBean and branches on its name, reading string
 * values from its params map. Quick actions run in place; slower ones are launched on the
 * navigator's coroutine scope, and heavy I/O runs on Dispatchers.IO before switching back to Main.
 * Results go back to the page through the callback as a plain string or a JSON result object. The
 * top-level helpers below the class parse share, boolean, price and friend-id parameters and
 * format payment callbacks.
 */
package business.h5.handler

import business.account.model.singleton.AccountManager
import business.common.FileDownload
import business.common.parseMediator
import business.community.BadgeWallPage
import business.community.PersonMainPage
import business.community.PublishFeedPage
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.FeedTopic
import business.community.model.MarketProduct
import business.contact.ContactPage
import business.find.openVoicePage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.h5.handler.bean.OpenPageInfoBean
import business.message.conversation.tavern.TavernPage
import business.message.room.voice.MyVoiceRoomPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.model.bean.Photo
import business.model.bean.ProductModel
import business.report.ReportPage
import business.share.showShareDialog
import business.vip.VipDetailPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import library.extension.jsonUtil
import library.extension.requestAsObjectResultSafe
import library.util.getCompleteUrl
import library.widget.webview.WebViewNavigator
import library.widget.webview.jsbridge.IJsMessageHandler
import library.widget.webview.jsbridge.JsMessage
import platform.platform
import platform.navigate
import platform.saveBase64Image
import platform.util.currentTimeMillis
import platform.util.toast
import library.request.ResultException
import library.thirdparty.social.SocialPlatform
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.thinkingTrackDataParam


/**
 * Bridge method name returned by methodName, which decides which script calls reach this handler.
 */
private const val MESSAGE_NAME = "openPage"

/**
 * H5 页面通过 JS Bridge 调用 openPage 时，分发到 App 内功能页面。
 * 先解析脚本传入的 params，再按 `name` 分别处理。
 */
class CustomJsMessageHandler(
    private val activityLinkUrl: String = "",
    private val activityName: String = "",
    val startVap: (assetPath: String, onComplete: () -> Unit) -> Unit
) : IJsMessageHandler {

    override fun methodName(): String = MESSAGE_NAME

    /**
     * Whenever navigator or its coroutineScope is null, every branch that launches work quietly
     * does nothing and the callback is never invoked. A name with no matching branch is also
     * ignored without a reply.
     */
    override fun handle(message: JsMessage, navigator: WebViewNavigator?, callback: (String) -> Unit) {
        // The decode is not wrapped in try/catch, so a payload that fails to parse throws out of
        // handle before any branch runs.
        val info = jsonUtil.decodeFromString<OpenPageInfoBean>(message.params)
        when (info.name) {
            "doll_machine" -> {
                navigate(DollMachinePage())
            }

            "qixi_help" -> {
                navigator?.coroutineScope?.launch { handleQixiShare(callback) }
            }

            "animation_play" -> {
                // The callback fires with "success" only when startVap calls its onComplete
                // lambda; a missing play_url sends no reply at all.
                info.params?.get("play_url")?.let { playUrl ->
                    startVap(playUrl) { callback("success") }
                }
            }

            "voice_match" -> {
                openVoicePage()
            }

            "season_game_rank" -> {
                navigator?.coroutineScope?.launch { customJsMessageHandlerHandle15() }
            }

            "voice_room" -> {
                // With no id, the handler rejoins the room VoiceRoomManager currently holds if
                // there is one; with an id, it hands that id to the launched helper.
                val roomId = info.params?.get("id").orEmpty()
                if (roomId.isEmpty()) {
                    val currentId = VoiceRoomManager.chatRoom?.id.orEmpty()
                    if (currentId.isNotEmpty()) {
                        // validateStart gets both the scope and the room id, and
                        // VoiceRoomIMPage.checkAndStart runs only through the lambda passed to it.
                        navigator?.coroutineScope?.let { scope ->
                            VoiceRoomManager.validateStart(
                                scope = scope,
                                newChatRoomId = currentId
                            ) { VoiceRoomIMPage.checkAndStart(currentId) }
                        }
                    } else {
                        navigator?.coroutineScope?.launch(Dispatchers.IO) {
                            customJsMessageHandlerHandle13(navigator)
                        }
                    }
                } else {
                    navigator?.coroutineScope?.launch {
                        customJsMessageHandlerHandle14(navigator, roomId)
                    }
                }
            }

            "cpti_share" -> {
                navigator?.coroutineScope?.launch {
                    showBottomSheetOnMain(
                        optionCommunity = "分享到社区",
                        optionFriends = "分享给好友",
                        optionSave = "保存到相册",
                        callback = callback,
                        base64String = info.params?.get("image").orEmpty(),
                        navigator = navigator,
                        title = info.params?.get("title").orEmpty(),
                        content = info.params?.get("content").orEmpty(),
                        link = info.params?.get("link").orEmpty()
                    )
                }
            }

            "request_permission" -> {
                // Only the "audio" permission is handled; any other name gets no reply.
                if (info.params?.get("name") == "audio") {
                    navigator?.coroutineScope?.launch {
                        handleVoicePermission(navigator, callback)
                    }
                }
            }

            "contact" -> {
                navigate(ContactPage())
            }

            "VipDetail" -> {
                navigate(VipDetailPage())
            }

            "badge" -> {
                navigate(BadgeWallPage(accountId = AccountManager.accountId))
            }

            "router" -> {
                // Trimming keeps a whitespace-only url from passing the empty check. The "http"
                // prefix also matches "https", so both open in a WebViewPage; anything else goes
                // to parseMediator.
                val router = info.params?.get("url")?.trim().orEmpty()
                if (router.isEmpty()) return
                if (router.startsWith("http")) {
                    navigate(WebViewPage(router))
                } else {
                    parseMediator(router)
                }
                // Reached only when the url is not empty, so an empty router returns without a
                // reply.
                callback("success")
            }

            "applyDecoration" -> {
                // An absent type becomes "", while decorationJson stays nullable so
                // handleApplyDecoration can reject null and empty values alike.
                val type = info.params?.get("type").orEmpty()
                val decorationJson = info.params?.get("decoration")
                handleApplyDecoration(type, decorationJson, navigator, callback)
            }

            "report" -> {
                // orEmpty binds only to the last lookup in each chain, so the first key present
                // wins and "" is used only when every key is absent. For example, accountId=""
                // with id="7" still gives "", because the empty value is not null.
                val accountId = info.params?.get("account_id")
                    ?: info.params?.get("accountId")
                    ?: info.params?.get("id")
                    .orEmpty()
                val letterId = info.params?.get("letter_id")
                    ?: info.params?.get("letterId")
                    .orEmpty()
                val questionId = info.params?.get("question_id")
                    ?: info.params?.get("questionId")
                    .orEmpty()
                val answerId = info.params?.get("answer_id")
                    ?: info.params?.get("answerId")
                    .orEmpty()
                val feedId = info.params?.get("feed_id")
                    ?: info.params?.get("feedId")
                    .orEmpty()
                val commentId = info.params?.get("comment_id")
                    ?: info.params?.get("commentId")
                    .orEmpty()
                val conversationId = info.params?.get("conversation_id")
                    ?: info.params?.get("conversationId")
                    .orEmpty()
                val musicId = info.params?.get("music_id")
                    ?: info.params?.get("musicId")
                    .orEmpty()
                val workStoryId = info.params?.get("work_story_id")
                    ?: info.params?.get("workStoryId")
                    .orEmpty()
                val workStoryCommentId =
                    info.params?.get("work_story_comment_id")
                        ?: info.params?.get("workStoryCommentId")
                            .orEmpty()
                val teamId = info.params?.get("team_id")
                    ?: info.params?.get("teamId")
                    .orEmpty()
                val roomId = info.params?.get("room_id")
                    ?: info.params?.get("roomId")
                    .orEmpty()
                // A report needs at least one of account, music, room or team. Feed, comment and
                // the other ids only narrow a report on one of these.
                if (accountId.isEmpty() && musicId.isEmpty() && roomId.isEmpty() && teamId.isEmpty()) {
                    toast("缺少举报对象")
                    return
                }
                navigate(
                    ReportPage(
                        targetAccountId = accountId,
                        feedId = feedId,
                        commentId = commentId,
                        conversationId = conversationId,
                        musicId = musicId,
                        workStoryId = workStoryId,
                        workStoryCommentId = workStoryCommentId,
                        questionId = questionId,
                        answerId = answerId,
                        letterId = letterId,
                        teamId = teamId,
                        roomId = roomId
                    )
                )
            }

            "recharge" -> {
                // Page parameters take priority and the constructor values are the fallback, so a
                // page can override the activity this handler was built for.
                val linkUrl =
                    info.params?.get("link_url")
                        ?: info.params?.get("linkUrl")
                        ?: activityLinkUrl
                val title =
                    info.params?.get("activity_name")
                        ?: info.params?.get("activityName")
                        ?: info.params?.get("name")
                        ?: activityName
                val activityType =
                    info.params?.get("activity_type")
                        ?: info.params?.get("activityType")
                        ?: info.params?.get("type")
                        ?: ""
                navigator?.coroutineScope?.launch {
                    handleRechargeDialog(
                        linkUrl = linkUrl,
                        actName = title,
                        actType = activityType,
                        callback = callback
                    )
                }
            }

            "game_task" -> {
                val content = info.params?.get("content") ?: ""
                val thumbPath = info.params?.get("thumbPath") ?: ""
                val imagePath = info.params?.get("imagePath") ?: ""
                // An empty linkPath becomes null, so getCompleteUrl is skipped and link ends up as
                // "".
                val linkPath = (info.params?.get("linkPath") ?: "").takeIf { it.isNotEmpty() }
                val typeV2 = info.params?.get("type_v2") ?: ""
                // H5 透传的发帖话题对象（JSON 字符串），仅在分享到社区时用于预填发帖话题
                val topic = info.params?.get("topic")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        try {
                            jsonUtil.decodeFromString(FeedTopic.serializer(), it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                // The option is null when target is missing, is not an integer, or is a code that
                // fromCode does not map. In that case the user is asked below.
                val option = info.params?.get("target")?.toIntOrNull()?.let { GameTaskOption.fromCode(it) }
                val link = linkPath?.let { getCompleteUrl(it) }.orEmpty()

                // Local function so it can capture the parsed content, link, topic and typeV2 for
                // whichever option is finally chosen.
                fun handleOption(option: GameTaskOption) {
                    when (option) {
                        GameTaskOption.Community -> {
                            // An empty content is replaced by a random entry from
                            // GAME_TASK_SHARE_CONTENTS.
                            val shareContent = content.ifEmpty { GAME_TASK_SHARE_CONTENTS.random() }
                            // launch always returns a Job, so the run block below only executes
                            // when navigator or its scope is null. It then publishes without a
                            // poster image.
                            navigator?.coroutineScope?.launch(Dispatchers.IO) {
                                // 先把海报下载到本地，作为发帖的预置图片
                                val localPath = imagePath
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { FileDownload.download(it) }
                                // A failed or empty download leaves images empty rather than
                                // stopping the publish.
                                val images = localPath
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let { listOf(Photo.createLocal(it)) }
                                    ?: emptyList()
                                // Switches back to Main before navigating and replying, because
                                // this block started on the IO dispatcher.
                                withContext(Dispatchers.Main) {
                                    navigate(PublishFeedPage(images, topic, false, shareContent, link))
                                    callback(option.code.toString())
                                }
                            } ?: run {
                                navigate(PublishFeedPage(emptyList(), topic, false, shareContent, link))
                                callback(option.code.toString())
                            }
                        }

                        GameTaskOption.Friends -> {
                            showShareDialog("分享给好友", content, thumbPath, link, "game_task", 8, 0)
                            callback(option.code.toString())
                        }

                        GameTaskOption.GameRoom -> {
                            // The reply below is sent right after the request is launched, so the
                            // page gets the option code before the room lookup finishes.
                            navigator?.coroutineScope?.launch(Dispatchers.IO) {
                                val request = BaseAPI.path("v1/chat_room/random")
                                if (typeV2.isNotEmpty()) {
                                    request.addQuery("type_v2", typeV2)
                                }
                                // The request asks for the "room" data key and yields null when it
                                // fails. A null result and a room with an empty id are both
                                // treated as "no room".
                                val room = request.requestAsObjectResultSafe<ChatRoom>(dataKey = "room")?.data
                                if (room != null && room.id.isNotEmpty()) {
                                    withContext(Dispatchers.Main) {
                                        VoiceRoomIMPage.checkAndStart(room.id)
                                    }
                                } else {
                                    // 没有可加入的随机房间时进入自己的语音房
                                    withContext(Dispatchers.Main) {
                                        toast("暂无可加入的房间")
                                    }
                                    MyVoiceRoomPage.navigateEntry()
                                }
                            }
                            callback(option.code.toString())
                        }
                    }
                }

                navigator?.coroutineScope?.launch {
                    // A preset option skips the picker; if the picker also returns null, the task
                    // is abandoned with no reply.
                    val selected = option ?: selectGameTaskOption() ?: return@launch
                    handleOption(selected)
                }
            }

            "share" -> {
                // share_type is checked before shareType, and a value that is not an integer falls
                // through to the next key, ending at 0.
                val shareType = info.params?.get("share_type")?.toIntOrNull()
                    ?: info.params?.get("shareType")?.toIntOrNull() ?: 0
                if (shareType == 1) {
                    val image = info.params?.get("image").orEmpty()
                    // With share_type 1, a missing image ends the call silently, without falling
                    // back to the link share.
                    if (image.isEmpty()) return
                    val topic = info.params?.get("topic")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            try {
                                jsonUtil.decodeFromString(FeedTopic.serializer(), it)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                    // A millisecond timestamp keeps each saved poster name distinct, giving names
                    // like share_<millis>.png.
                    val posterName = "share_" + currentTimeMillis().toString() + ".png"
                    navigator?.coroutineScope?.launch(Dispatchers.IO) {
                        saveImageAndPublish(image, posterName, topic, callback)
                    }
                    return
                }

                // A link share needs both params and a link; title and content may be null.
                val shareParams = info.params ?: return
                val shareLink = shareParams["link"] ?: return
                val sharedTitle = shareParams["title"]
                val sharedContent = shareParams["content"]
                val shareTarget = parseShareTarget(shareParams)
                navigator?.coroutineScope?.launch {
                    showShareDialogOnMain(
                        title = sharedTitle,
                        content = sharedContent,
                        link = shareLink,
                        shareTarget = shareTarget,
                        callback = callback
                    )
                }
            }

            "tavern" -> {
                navigate(TavernPage())
            }

            "buy_product" -> {
                // A missing, empty or unparseable product leaves product null, and then nothing
                // happens and no reply is sent.
                val product = info.params?.get("product")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        try {
                            jsonUtil.decodeFromString(ProductModel.serializer(), it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                val friendIds = parseBuyProductFriendIds(info.params)
                if (product != null) {
                    // Non-iOS platforms get the friend list with null turned into an empty list.
                    // The iOS path passes the nullable list on to webViewBuyProduct unchanged.
                    if (platform.os != "iOS") {
                        navigator?.coroutineScope?.let { scope ->
                            scope.launch { handleBuyProduct(navigator, product, friendIds.orEmpty(), callback) }
                        }
                    } else {
                        webViewBuyProduct(navigator, product, friendIds = friendIds, callback = callback)
                    }
                }
            }

            "feed" -> {
                val topic = info.params?.get("topic")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        try {
                            jsonUtil.decodeFromString(FeedTopic.serializer(), it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                navigate(PublishFeedPage(pics = emptyList(), feedTopic = topic))
            }

            "mall_product_preview" -> {
                handleMallProductPreview(info.params, navigator, callback)
            }

            "mall_gift" -> {
                handleMallGift(info.params, navigator, callback)
            }

            "feed_topic" -> {
                val topic = info.params?.get("topic")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        try {
                            jsonUtil.decodeFromString(FeedTopic.serializer(), it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                // The topic list opens only when the topic JSON decoded; otherwise the call is
                // ignored.
                topic?.let { navigate(TopicFeedsListPage(source = "活动", topic = it)) }
            }

            "save_picture" -> {
                val base64String = info.params?.get("base64_str").orEmpty()
                val picName = info.params?.get("file_name").orEmpty()
                navigator?.coroutineScope?.launch(Dispatchers.IO) {
                    handleSaveImage(base64String, picName, callback)
                }
            }

            "send_gift" -> {
                // Each value takes the first key present in its chain; absent values reach
                // sendGiftFromH5 as empty strings.
                val productCode = info.params?.get("product_code")
                    ?: info.params?.get("productCode")
                    ?: info.params?.get("code")
                val accountId = info.params?.get("account_id")
                    ?: info.params?.get("accountId")
                val tabValue = info.params?.get("tab")
                    ?: info.params?.get("tab_index")
                    ?: info.params?.get("tabIndex")
                navigator?.coroutineScope?.launch {
                    sendGiftFromH5(productCode.orEmpty(), accountId.orEmpty(), tabValue.orEmpty(), callback)
                }
            }

            "home_page" -> {
                // A missing id opens the profile page with an empty account id.
                navigate(PersonMainPage(accountId = info.params?.get("id").orEmpty()))
            }
        }
    }

    /**
     * Each early exit replies with an ApplyDecorationResult JSON, checked in this order:
     * not_login, then invalid_params, then no_scope. So a logged-out call reports not_login even
     * when its params are also bad. A blank type counts as invalid, but a decoration consisting
     * only of spaces passes.
     */
    private fun handleApplyDecoration(
        type: String,
        decorationJson: String?,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
        // 未登录直接返回失败结果
        if (!AccountManager.isLogin) {
            callback(
                Json.encodeToString(
                    ApplyDecorationResult(success = false, message = "not_login")
                )
            )
            return
        }
        if (type.isBlank() || decorationJson.isNullOrEmpty()) {
            callback(
                Json.encodeToString(
                    ApplyDecorationResult(success = false, message = "invalid_params")
                )
            )
            return
        }
        val scope = navigator?.coroutineScope ?: run {
            callback(
                Json.encodeToString(
                    ApplyDecorationResult(success = false, message = "no_scope")
                )
            )
            return
        }
        // The handler instance itself is passed along with the call, and the call runs on the IO
        // dispatcher.
        scope.launch(Dispatchers.IO) {
            handleApplyDecoration1(type, decorationJson, callback, this@CustomJsMessageHandler)
        }
    }

    private fun handleMallProductPreview(
        params: Map<String, String>?,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
        // The product must decode and have a non-empty id. Otherwise a toast is shown and the page
        // gets no callback.
        val product = params
            ?.get("product")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    jsonUtil.decodeFromString(MarketProduct.serializer(), it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            ?.takeIf { it.id.isNotEmpty() }
        if (product == null) {
            toast("缺少商品信息")
            return
        }
        val giftFrom = params?.get("gift_from") ?: params?.get("giftFrom") ?: "h5"
        // show_operate is checked before showOperate and defaults to true, so the operation area
        // shows unless the page explicitly passes 0, false or no.
        val showOperate = params.parseBoolean(
            arrayOf("show_operate", "showOperate"),
            defaultInclude = true
        )
        navigator?.coroutineScope?.launch {
            handleMallProductPreview1(
                product = product,
                giftFrom = giftFrom,
                showOperate = showOperate,
                callback = callback
            )
        }
    }

    private fun handleMallGift(
        params: Map<String, String>?,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
        // Uses the same decode and non-empty-id check as the preview branch.
        val product = params
            ?.get("product")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    jsonUtil.decodeFromString(MarketProduct.serializer(), it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            ?.takeIf { it.id.isNotEmpty() }
        if (product == null) {
            toast("缺少商品信息")
            return
        }
        // Mutates the decoded product in place, so a valid sale_price overrides the price before
        // the gift flow sees it.
        applyMallGiftSalePrice(product, params)
        val purchaseChannel = params?.get("purchase_channel")
            ?: params?.get("purchaseChannel")
            ?: params?.get("channel")
            ?: ""
        val giftFrom = params?.get("gift_from") ?: params?.get("giftFrom") ?: "h5"
        // from_bag and fromBag are each read with parseTruthy, and either one being truthy is
        // enough.
        val fromBag = params.parseTruthy("from_bag") || params.parseTruthy("fromBag")
        navigator?.coroutineScope?.launch {
            handleMallGift1(
                product = product,
                giftFrom = giftFrom,
                fromBag = fromBag,
                purchaseChannel = purchaseChannel,
                callback = callback
            )
        }
    }

}

/**
 * Fallback post texts for the game-task community share; one is picked at random when the page
 * sends no content.
 */
private val GAME_TASK_SHARE_CONTENTS = listOf(
    "游戏赛季全新开启!我在派对房里等你",
    "冲段位登全服榜单,速来和我一起上分!",
    "派对房小游戏等你来玩",
    "求对手,来对战上分!",
    "目前连胜还没断,有没有高手来派对房打破我的记录?"
)

/** 读取 shareTarget（或 share_target），不在 0..2 时返回 1。 */
private fun parseShareTarget(params: Map<String, String>?): Int {
    // share_target is read only when shareTarget is absent. A present but invalid shareTarget such
    // as "x" yields 1 even if share_target is "2".
    val raw = params?.get("shareTarget")
        ?: params?.get("share_target")
    val n = raw?.toIntOrNull()
    // Out-of-range or non-numeric values fall back to 1. For example, "5" gives 1 and "0" gives 0.
    if (n == null || n !in 0..2) return 1
    return n
}

/**
 * Encodes a ShareCallbackResult with status "success" and the platform's code as JSON.
 */
internal fun formatShareCallback(platform: SocialPlatform): String {
    return Json.encodeToString(
        ShareCallbackResult("success", platform.code)
    )
}

/**
 * Code 1 replies with the bare string "1"; every other code replies with a BuyProductResult JSON
 * object.
 */
private fun formatBuyProductCallback(code: Int, throwable: Throwable?): String {
    if (code == 1) {
        return "1"
    }

    val message =
        if (throwable is ResultException) {
            // A blank errorMessage becomes null, so the exception's own message is used instead,
            // and "" if that is null too.
            throwable.errorMessage?.ifBlank { null } ?: (throwable.message ?: "")
        } else {
            when {
                // With no throwable, code 3 maps to the user-cancelled text and any other code to
                // the payment-failed text. For example, webViewBuyProduct's no-scope path (code 2,
                // null) gives the payment-failed text.
                throwable == null && code == 3 -> "用户取消"
                throwable == null -> "支付失败"
                else -> (throwable.message ?: "")
            }

        }

    return Json.encodeToString(
        BuyProductResult(code, message)
    )
}

/**
 * Matching is case-insensitive and ignores surrounding spaces, so " TRUE " and "Yes" count as
 * true. Absent values and values such as "on" or "2" count as false.
 */
private fun Map<String, String>?.parseTruthy(key: String): Boolean {
    val raw = this?.get(key)?.trim()?.lowercase() ?: return false
    return raw == "true" || raw == "1" || raw == "yes"
}

/** 依次检查 [keys]，都没有值或值无法识别时返回 [defaultInclude]。 */
private fun Map<String, String>?.parseBoolean(
    keys: Array<String>,
    defaultInclude: Boolean
): Boolean {
    // The first key whose value is not empty decides the result, even when that value is not
    // recognised. For example, show_operate="maybe" with showOperate="0" returns defaultInclude
    // without checking showOperate.
    for (key in keys) {
        val raw = this?.get(key)?.trim()?.lowercase() ?: continue
        if (raw.isEmpty()) continue
        return when (raw) {
            "0", "false", "no" -> false
            "1", "true", "yes" -> true
            else -> defaultInclude
        }
    }
    return defaultInclude
}

private fun applyMallGiftSalePrice(product: MarketProduct, params: Map<String, String>?) {
    // sale_price is preferred over salePrice. A value that is missing or not an integer leaves the
    // price unchanged.
    val raw = params?.get("sale_price") ?: params?.get("salePrice") ?: return
    val n = raw.toIntOrNull() ?: return
    // Negative prices are ignored, but "0" sets the price to zero.
    if (n >= 0) product.price = n
}

/** 单聊 friend_id；群聊 JSON 数组 friend_ids。 */
fun parseBuyProductFriendIds(params: Map<String, String>?): List<String>? {
    // A friend_ids value that is not valid JSON becomes null instead of throwing, so the function
    // falls back to friend_id.
    val friendIdsJson = params?.get("friend_ids")
    val fromArray =
        if (!friendIdsJson.isNullOrEmpty()) {
            try {
                jsonUtil.decodeFromString<List<String>>(friendIdsJson)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }?.mapNotNull { it.trim().takeIf { t -> t.isNotEmpty() } }
    // An array that is empty after trimming and dropping blanks also falls back. For example,
    // friend_ids='[" a ",""]' gives ["a"], while friend_ids='[]' with friend_id="b" gives ["b"].
    // The result is null when neither key gives an id.
    if (!fromArray.isNullOrEmpty()) return fromArray

    return params?.get("friend_id")?.trim()?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
}

fun webViewBuyProduct(
    navigator: WebViewNavigator?,
    productModel: ProductModel,
    payApproach:Int=0,
    friendIds: List<String>? = null,
    callback: (String) -> Unit,
) {
    val scope = navigator?.coroutineScope
    if (scope == null) {
        // With no scope the page is told at once with code 2 and no throwable, which formats as
        // the payment-failed message.
        callback(formatBuyProductCallback(2, null))
        return
    }
    scope.launch(Dispatchers.IO) {
        // payApproach is an index into defaultPayChannels(); the first element of that pair is the
        // channel id passed to doPay.
        val channelId = defaultPayChannels()[payApproach].first
        // The tracking value is the product price with the yuan unit appended, for example "30元".
        thinkingTrackDataParam(
            "buy_gift_package",
            mapOf(
                "level" to "${productModel.price}元"
            )
        )
        doPay(
            productModel = productModel,
            channel = channelId,
            friendIds = friendIds,
            source = productModel.name,
        ) { code, error, session ->
            scope.launch {
                withContext(Dispatchers.Main) {
                    callback(formatBuyProductCallback(code, error))
                }
            }
        }
    }
}

/**
 * 把 [base64String] 保存为图片，成功后在主线程用保存后的路径回调 [action]。
 * 空 [base64String] 直接忽略。
 */
internal fun persistImage(
    base64String: String,
    navigator: WebViewNavigator?,
    action: (String) -> Unit
) {
    // An empty string returns before anything is launched, so action is never called.
    if (base64String.isEmpty()) return
    // A millisecond timestamp in the file name keeps each saved result image distinct.
    val picName = "cpti_result_${currentTimeMillis()}.png"
    navigator?.coroutineScope?.launch(Dispatchers.IO) {
        val path = saveBase64Image(base64String, picName)
        // When saveBase64Image returns null, action is simply not called and the caller gets no
        // failure signal.
        if (path != null) {
            withContext(Dispatchers.Main) {
                action(path)
            }
        }
    }
}
