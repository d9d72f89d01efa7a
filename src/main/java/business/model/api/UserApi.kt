/*
 * Wraps the account, social, audit, mall, mission and decoration endpoints as suspend functions on
 * one stateless object. Each method starts from BaseAPI.path, then adds query parameters with
 * addQuery, form fields with addBody, or a JSON body with setRawContent and buildJsonObject. It
 * then either calls one of the library request extensions or fetches raw text with requestAsString
 * and decodes it through HttpManager.parseResult with a kotlinx.serialization lambda or decoder.
 * Methods with their own try/catch rethrow CancellationException, log other exceptions, usually
 * pass them to toast, and return null. The object declares no fields, so calls share no state
 * inside it and need no particular order.
 */
package business.model.api

import business.login.model.LoginResponse
import business.splash.model.SplashData
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast
import business.community.model.SendGiftResult
import business.me.model.TestDetailModel
import business.me.model.TestResult
import business.message.model.bean.RingProduct
import business.vip.model.PayInfo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addAll
import kotlinx.serialization.json.buildJsonArray
import library.extension.requestAsListPageResult
import library.extension.requestAsObjectResult
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import business.me.model.TagTabContainer
import business.me.model.TestQueryResult
import business.model.bean.CheckIn
import business.vip.model.CoinBean
import business.vip.model.DiamondBean
import business.me.model.DnaListPage
import business.me.model.ProfileModel
import business.model.bean.Dna
import business.model.bean.Music
import business.vip.model.CoinBillListPage
import library.extension.requestAsListPageResultSafe
import business.me.model.AddFriendInfo
import business.me.model.ClientServiceQuestion
import business.me.verify.model.VerifyPostBean
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsObjectResultSafe
import business.me.verify.model.VerifyMusicBean
import business.me.verify.model.VerifyPostHistory
import business.me.verify.model.VerifyProfileBean
import business.me.verify.model.VerifyStoryBean
import business.me.verify.model.VerifyPermissionBean
import business.me.verify.model.VerifyProfileHistory
import business.me.verify.model.VerifyStoryHistory
import business.me.model.GiftReceiveRecord
import business.me.model.GiftSenderRank
import business.me.verify.model.AuditCountBean
import business.vip.model.TrafficInfo
import business.login.model.RandomNameList
import business.me.model.VotedStatus
import business.meet.model.PKHistoryItem
import business.model.bean.BaseListBean
import business.model.bean.BlockStatus
import business.meet.model.MeetCommentData
import business.message.model.TavernGuessCitiesData
import business.message.model.TavernInfo
import business.model.bean.AccountDetail
import business.model.bean.AppConfig
import library.extension.requestAsSuccessResult
import business.community.model.GiftHandbookResult
import business.me.model.BannerItem
import business.me.model.MeetListItem
import business.login.model.AvatarFrameBean
import business.login.model.AvatarModelNew
import business.login.model.IntimacyBean
import business.model.bean.Tag
import kotlinx.serialization.json.JsonElement
import business.find.bean.AskPlanetBean
import business.me.model.IntimacyRankData
import business.model.bean.MatchResult
import business.model.bean.QuestionPushResult
import business.find.bean.AskPlanetTickerBean
import business.find.bean.LightupPrepareBean
import business.find.bean.VoiceRelayBean
import business.find.bean.CreatePlanetQuestionResult
import business.model.bean.Photo
import business.community.model.MarriageRingResult
import business.find.bean.DiaryBean
import business.find.bean.MusicItem
import business.find.bean.VoiceChatCount
import business.message.model.bean.ApplyRelationDetail
import kotlinx.serialization.json.putJsonObject
import business.find.DiaryComment
import business.find.DiaryItem
import business.find.DiaryRedDot
import business.find.bean.DiaryContent
import business.model.bean.BaseBean
import business.model.bean.ProductModel
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import business.me.model.ActiveFriendRankResult
import business.me.model.ActiveGrowthPrivilegesResult
import business.me.model.ActiveGrowthPrivilegesV2Result
import business.me.model.GrowthTasksResult
import business.login.model.AvatarModel
import business.model.bean.ChatBubbleDecorationListPage
import business.model.bean.FeedDecorationListPage
import business.model.bean.MicConnectDecorationListPage
import business.model.bean.TailLightDecorationListPage
import business.model.bean.VoicePrintDecorationListPage
import business.account.model.bean.SocialBindStatus
import business.login.model.RegisterResponse
import business.model.bean.FeedBgDecorationListPage
import business.model.bean.HomepageBgDecorationListPage
import kotlinx.serialization.json.JsonObjectBuilder
import library.extension.orEmpty
import library.extension.toJsonArray
import business.me.model.Profession
import business.me.model.UpdatePictureModel
import business.model.bean.Story
import business.me.UpdateTagsOutcome
import business.me.UpdateTagsReply
import business.me.status.ProfileStatusSnapshot
import business.community.model.WearScenesReply
import business.me.model.TaskResult
import business.me.model.TestModel
import kotlinx.serialization.json.addJsonObject
import business.me.model.FullAttendanceClaimResult
import business.me.model.FullAttendanceRewardsReply
import business.me.model.NoviceMissionResult
import business.me.model.UpdateTaskResult
import business.gift.model.bean.BagGiftListPage
import business.model.bean.BagGiftContainer
import business.model.bean.BagPropertyContainer

object UserApi {

    // ==================== 启动页 ====================

    // Failures are only logged here, no toast is shown
    suspend fun getSplashList(): Result<SplashData>? {
        return try {
            // The body is read as raw text first; HttpManager.parseResult then hands a JsonElement
            // to the lambda, which decodes it into SplashData.
            val response = BaseAPI.path("v1/config/splash/list")
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<SplashData>(element)
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be caught and rethrown
            // before the generic branch. Otherwise a cancelled coroutine would be turned into a
            // null result and keep running.
            throw e
        } catch (e: Exception) {
            log(e)
            // null only means that the request or the decoding threw. Any value that parseResult
            // returns is passed through unchanged.
            null
        }
    }

    // ==================== 登录注册 ====================

    suspend fun login(phone: String, phoneAreaCode: String, phoneCode: String): Result<LoginResponse>? {
        return try {
            // The phone, area code and verification code go out as one JSON object. None of the
            // three strings is checked here, so empty values are sent as they are.
            val body = buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
            }
            val response = BaseAPI.path("v1/account/login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike getSplashList, a failed login is passed to both log and toast before null is
            // returned.
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Follows the same flow as login: build the body, read the raw response, and decode a
     * LoginResponse. Only the path and the single code field differ.
     */
    suspend fun wechatLogin(code: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("code", code)
            }
            val response = BaseAPI.path("v1/account/wechat_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Identical to wechatLogin except for the qq_login path. The authorization code is again sent
     * under the key code.
     */
    suspend fun qqLogin(code: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("code", code)
            }
            val response = BaseAPI.path("v1/account/qq_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Same shape as the other third-party logins, but the credential is sent under identity_token
     * instead of code.
     */
    suspend fun appleLogin(identityToken: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("identity_token", identityToken)
            }
            val response = BaseAPI.path("v1/account/apple_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * There is no try/catch here, so any exception thrown by requestAsListPageResult reaches the
     * caller directly. prop_type takes the type argument as it is.
     */
    suspend fun getAllProperty(pageToken: String, pageSize: Int, type: Int): Result<ListPage<RingProduct>> {
        val builder = BaseAPI.path("v1/prop/list_by_type")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .addQuery("prop_type", type)
        return builder.requestAsListPageResult<RingProduct>()
    }

    /**
     * series_level is sent on every call. When the caller omits level, the default 0 is added to
     * the body rather than leaving the key out.
     */
    suspend fun buyFromMall(productId: String, level: Int = 0): Boolean {
        return BaseAPI.path("v2/prop/buy_from_mall")
            .addBody("product_id", productId)
            .addBody("series_level", level)
            .requestAsSuccessResultSafe()
    }

    suspend fun sendGift(giftId: String,
                         giftSourceType: Int,
                         giftSourceId: String?,
                         giftPurpose: Int,
                         amount: Int,
                         senderId: String,
                         receiverIds: List<String>,
                         signature: String,
                         receiverType: Int = 0,
                         useBag: Boolean = false,
                         note: String? = null,
                         bondId: String? = null,
                         asBless: Boolean = false): Result<SendGiftResult> {
        // The body is assembled with setRawContent rather than addBody, so the receiver list can
        // be sent as a real JSON array.
        val builder = BaseAPI.path("v1/mall/send_gifts")
        val rawContent = buildJsonObject {
            put("gift_id", giftId)
            put("gift_source_type", giftSourceType)
            // gift_source_id is put even when giftSourceId is null. kotlinx.serialization then
            // stores a JSON null under that key instead of omitting it.
            put("gift_source_id", giftSourceId)
            put("gift_purpose", giftPurpose)
            put("amount", amount)
            put("sender_id", senderId)
            put("receiver_type", receiverType)
            // receiverIds is copied in list order. An empty list still produces the receiver_ids
            // key with an empty array.
            put("receiver_ids", buildJsonArray { addAll(receiverIds) })
            put("signature", signature)
            put("use_bag", useBag)
            // The note is sent under the key greeting, and only when it has text. For note = "" or
            // null the key is absent; for note = "hi" the body carries greeting "hi".
            if (!note.isNullOrEmpty()) {
                put("greeting", note)
            }

            if (!bondId.isNullOrEmpty()) {
                put("bond_id", bondId)
            }

            // as_bless is only ever written with the value true, because asBless = false skips the
            // put entirely.
            if (asBless) {
                put("as_bless", asBless)
            }
        }

        return builder.setRawContent(rawContent).requestAsObjectResult<SendGiftResult>()
    }

    /**
     * There is no try/catch, so exceptions from requestAsObjectResult propagate to the caller. The
     * returned PayInfo is decoded by that extension.
     */
    suspend fun buy(productId: String, channelId: String, friendIds: List<String>? = null, count: Int): Result<PayInfo> {
        val builder = BaseAPI.path("v1/payment/buy")
        val rawContent = buildJsonObject {
            put("product_id", productId)
            put("channel_id", channelId)
            // friend_ids is always present in the body. A null friendIds makes the forEach a
            // no-op, so the server receives an empty array rather than null.
            put("friend_ids", buildJsonArray {
                friendIds?.forEach { add(it) }
            })
            put("count", count)
        }
        return builder.setRawContent(rawContent).requestAsObjectResult<PayInfo>()
    }

    /**
     * The PK outcome is reported as a JSON body of two ids and a flag. The caller only learns
     * success or failure as a Boolean.
     */
    suspend fun pk(winnerId: String,
                   loserId: String,
                   isLastRound: Boolean): Boolean {
        val builder = BaseAPI.path("v1/meet/pk_winner")
        val rawContent = buildJsonObject {
            put("winner_id", winnerId)
            put("loser_id", loserId)
            put("is_last_round", isLastRound)
        }
        return builder.setRawContent(rawContent).requestAsSuccessResultSafe()
    }

    suspend fun checkBirthday(birthday: Long): Boolean {
        val builder = BaseAPI.path("v1/account/check_birthday")
        val rawContent = buildJsonObject {
            // birthday is sent as a JSON number taken straight from the Long. Whatever unit the
            // caller uses reaches the server unchanged.
            put("birthday", birthday)
        }
        return builder.setRawContent(rawContent).requestAsSuccessResultSafe()
    }

    /**
     * The quiz subjects are requested by bank id alone. The result is decoded by
     * requestAsObjectResult with no local error handling.
     */
    suspend fun getTestDetail(bankId: String): Result<TestDetailModel> {
        val builder = BaseAPI.path("v1/config/quiz/list_subjects")
            .addQuery("bank_id", bankId)
        return builder.requestAsObjectResult<TestDetailModel>()
    }

    suspend fun getTestResult(bankId: String, options: String): Result<TestResult>? {
        // Both values travel as query parameters, so the chosen options must already be packed
        // into the single options string by the caller.
        val builder = BaseAPI.path("v1/config/quiz/get_answer")
            .addQuery("bank_id", bankId)
            .addQuery("options", options)
        // Failures are logged and shown to the user; null signals the failure to the caller.
        return try {
            builder.requestAsObjectResult<TestResult>()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun queryTestResult(
        bankId: String
    ): Result<TestQueryResult>? {
        // This call names its bank parameter quiz_bank_id, while getTestDetail and getTestResult
        // use bank_id.
        val requestBuilder = BaseAPI.path("v1/config/quiz/get_account_quiz")
            .addQuery("quiz_bank_id", bankId)
        try {
            val response = requestBuilder.requestAsString(false)

            // Decoding is delegated to TestQueryResultDecoder instead of an inline lambda. On
            // success the function returns from inside the try.
            return HttpManager.parseResult(response, false, null, TestQueryResultDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
        }

        // Reached only when the catch branch ran, because the successful path already returned
        // inside the try.
        return null
    }

    suspend fun getTagTypeList(): Result<TagTabContainer>? {
        val requestBuilder = BaseAPI.path("v1/config/tag/list_types")
        try {
            val response = requestBuilder.requestAsString(false)

            // The decoder uses jsonUtil with the generated TagTabContainer serializer rather than
            // the default Json instance used by the login calls.
            return HttpManager.parseResult(response, false, null, { jsonUtil.decodeFromJsonElement(TagTabContainer.serializer(), it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
        }

        return null
    }

    suspend fun getCheckInData(): Result<CheckIn>? {
        val requestBuilder = BaseAPI.path("v1/mission/sign")
        return try {
            val response = requestBuilder.requestAsString(false)

            // The shared CheckInDecoder is used here and in checkIn, so reading the check-in state
            // and signing in produce the same CheckIn type.
            HttpManager.parseResult(response, false, null, CheckInDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    suspend fun checkIn(): Result<CheckIn>? {
        val requestBuilder = BaseAPI.path("v1/mission/sign_in")
        return try {
            // This is the only call in this pair that passes true to requestAsString. The response
            // is still decoded with the same CheckInDecoder.
            val response = requestBuilder.requestAsString(true)

            HttpManager.parseResult(response, false, null, CheckInDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    /**
     * The coin balance is fetched and decoded by CoinBeanDecoder. Failures are logged and toasted,
     * and null is returned.
     */
    suspend fun getAccountCoin(): Result<CoinBean>? {
        val requestBuilder = BaseAPI.path("v1/payment/get_account_coin")
        return try {
            val response = requestBuilder.requestAsString(false)

            HttpManager.parseResult(response, false, null, CoinBeanDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    /**
     * Mirrors getAccountCoin for the diamond balance, using DiamondBeanDecoder on the same kind of
     * response.
     */
    suspend fun getAccountDiamond(): Result<DiamondBean>? {
        val requestBuilder = BaseAPI.path("v1/payment/get_account_diamond")
        return try {
            val response = requestBuilder.requestAsString(false)

            HttpManager.parseResult(response, false, null, DiamondBeanDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    /**
     * 获取通行证明细
     * @param type 交易类型
     */
    suspend fun getBill(type: Int, pageSize: Int, pageToken: String):
            Result<CoinBillListPage> {
        // The trade type and paging values are chained onto one builder. With no try/catch, any
        // thrown error reaches the caller.
        return BaseAPI.path("v1/payment/list_trade_logs")
            .addQuery("trade_type", type).addQuery("page_token", pageToken).addQuery("page_size", pageSize)
            .requestAsObjectResult<CoinBillListPage>()
    }

    /**
     * By default this asks for one page of up to 100 impressions. The default empty pageToken is
     * sent as the page_token value.
     */
    suspend fun getImpressionList(pageSize: Int = 100, pageToken: String = ""):
            Result<ListPage<Dna>> {
        return BaseAPI.path("v1/config/impression/list").addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize).requestAsObjectResult<ListPage<Dna>>()
    }

    /**
     * The full replacement list of impression ids is sent in one array. An empty list sends an
     * empty array rather than skipping the call.
     */
    suspend fun updateImpression(impressionIds: List<String>): Boolean {
        return BaseAPI.path("v1/account/update_impression")
            .setRawContent(buildJsonObject {
                put("impression_ids", buildJsonArray {
                    impressionIds.forEach {
                        add(it)
                    }
                })
            }).requestAsSuccessResultSafe()
    }

    /**
     * Uses the Safe list-page variant, so the declared result is nullable and callers must handle
     * null.
     */
    suspend fun getPkUserList(pageToken: String, pageSize: Int): Result<ListPage<ProfileModel>>? {
        return BaseAPI.path("v1/meet/list_pk_next_players")
            .addQuery("page_token", pageToken).addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<ProfileModel>()
    }

    /**
     * The free-text contents and the chosen config ids go in two separate arrays. Nothing here
     * checks that they line up or have equal length.
     */
    suspend fun voteOtherImpression(
        targetAccountId: String, contents: List<String>, configIds: List<String>,
    ): Boolean {
        return BaseAPI.path("v1/config/impression/create")
            .setRawContent(buildJsonObject {
                put("tar_account_id", targetAccountId)
                // Each array keeps its input order. An empty contents list still produces an empty
                // contents array.
                put("contents", buildJsonArray { contents.forEach { add(it) } })
                put("config_ids", buildJsonArray { configIds.forEach { add(it) } })
            }).requestAsSuccessResultSafe()
    }

    /**
     * Impression counts are requested for any account id. The page type DnaListPage is decoded by
     * requestAsObjectResult.
     */
    suspend fun getImpressionCount(accountId: String): Result<DnaListPage> {
        return BaseAPI.path("v1/config/impression_count/list")
            .addQuery("account_id", accountId)
            .requestAsObjectResult<DnaListPage>()
    }

    suspend fun anonymousSendNotityImpression(
        targetAccountId: String
    ): Boolean {
        // The target id is sent with addBody as a single field rather than a JSON object built
        // with setRawContent.
        return BaseAPI.path("v1/config/impression/send_notification")
            .addBody("tar_account_id", targetAccountId).requestAsSuccessResultSafe()
    }

    /**
     * Paging values are passed through unchanged. The Safe variant gives a nullable result.
     */
    suspend fun getUploadedMusics(pageToken: String, pageSize: Int): Result<ListPage<Music>>? =
        BaseAPI.path("v1/config/list_upload_musics")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<Music>()

    suspend fun uploadMusic(name: String, author: String, url: String, duration: Int): Boolean {
        return BaseAPI.path("v1/config/upload_music").setRawContent(buildJsonObject {
            // All four music fields go into one JSON object. duration is sent as an Int in
            // whatever unit the caller supplies.
            put("name", name); put("author", author); put("url", url); put("duration", duration)
        }).requestAsSuccessResultSafe()
    }

    /**
     * 获取客户服务tab
     */
    suspend fun getClientServiceTabs(): Result<TagTabContainer>? =
        BaseAPI.path("v1/config/all_customer_care_types")
            .requestAsObjectResultSafe<TagTabContainer>()

    /**
     * 获取客户服务问题列表
     */
    suspend fun getClientServiceList(
        typeId: String,
        content: String,
        pageToken: String,
        pageSize: Int
    ): Result<ListPage<ClientServiceQuestion>>? =
        BaseAPI.path("v1/config/list_customer_cares")
            .addQuery("type_id", typeId)
            .addQuery("content", content)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<ClientServiceQuestion>()

    /**
     * 举报账号
     */
    suspend fun reportAccount(
        sourceAccountId: String,
        sourceType: Int,
        reasonExplain: String = "",
        accountStoryId: String = "",
        photoIndex: Int = 0,
        reason: String = "",
        reasonImages: MutableList<String> = mutableListOf(),
        content: String = "",
        accountCommentId: String = "",
        familyId: String = "",
    ): Boolean? {
        // Every field except family_id is written even when left at its default. Unused ones
        // therefore reach the server as empty strings and photo_index 0.
        val rawContent = buildJsonObject {
            put("source_account_id", sourceAccountId)
            put("source_type", sourceType)
            put("reason_explain", reasonExplain)
            put("account_story_id", accountStoryId)
            put("photo_index", photoIndex)
            put("reason", reason)
            put("content", content)
            put("account_comment_id", accountCommentId)
            // family_id is the only conditional key. For familyId = "" it is left out entirely,
            // and for "f1" it is sent.
            if (familyId.isNotEmpty()) {
                put("family_id", familyId)
            }
            // reason_images is always present. It is an empty array when the caller supplies no
            // images.
            putJsonArray("reason_images") {
                reasonImages.forEach {
                    add(it)
                }
            }
        }
        // This report passes true to requestAsSuccessResultSafe, while reportWorkStory calls it
        // with no argument.
        return BaseAPI.path("v1/fengkong/report_account/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 举报作品
     */
    suspend fun reportWorkStory(
        targetAccountId: String,
        sourceType: Int,
        workStoryId: String,
        workStoryCommentId: String,
        reason: String,
        reasonExplain: String = "",
        content: String = "",
        images: MutableList<String> = mutableListOf(),
    ): Boolean? {
        // targetAccountId is sent as source_account_id and sourceType as report_type. These are
        // different keys from the ones reportAccount uses for similar values.
        val rawContent = buildJsonObject {
            put("source_account_id", targetAccountId)
            put("report_type", sourceType)
            // reason_explain is built by string concatenation. With reason "spam", reasonExplain
            // "" and content "ad" it becomes "spam:ad". With empty content it still ends in a
            // colon, for example "spam:".
            put("reason_explain", reason + reasonExplain + ":$content")
            put("reason", reason)
            put("work_story_id", workStoryId)
            put("work_story_comment_id", workStoryCommentId)
            putJsonArray("reason_images") {
                images.forEach {
                    add(it)
                }
            }
        }
        return BaseAPI.path("v1/fengkong/report_account_work_story/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe()
    }

    /**
     * 举报音乐
     */
    suspend fun reportMusic(
        musicId: String, reason: String, reasonExplain: String,
        images: ArrayList<String> = ArrayList()
    ): Boolean? {
        // Music reports send their screenshots under the key images, not reason_images as the
        // account and work-story reports do.
        val rawContent = buildJsonObject {
            put("music_id", musicId)
            put("reason", reason)
            put("reason_explain", reasonExplain)
            putJsonArray("images") {
                images.forEach {
                    add(it)
                }
            }
        }

        // Like reportAccount, this passes true to requestAsSuccessResultSafe.
        return BaseAPI.path("v1/fengkong/report_music/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 获取添加好友信息
     */
    suspend fun getAddFriendInfo(): Result<AddFriendInfo>? =
        BaseAPI.path("v1/relation/friend/apply_limit")
            .requestAsObjectResultSafe<AddFriendInfo>()

    /**
     * 获取待审核列表
     */
    suspend fun getVerifyPost(pageToken: String): Result<VerifyPostBean>? =
        BaseAPI.path("v1/audit/feed/list")
            .addQuery("page_token",pageToken)
            .requestAsObjectResultSafe<VerifyPostBean>()

// Suspend calls that fetch the audit lists for stories, videos, profiles,
// music and post history, and parse each response.
/**
 * 用户模块接口
 */

    suspend fun getVerifyStory(pageToken: String): Result<VerifyStoryBean>? {
        // Building the path, sending it and parsing the reply all happen in one expression. A
        // failure at any of these stages falls into the same catch.
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/work_story/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: JsonElement -> jsonUtil.decodeFromJsonElement(VerifyStoryBean.serializer(), json) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, such as a network or parse error, is logged and toasted here
            // instead of being passed to the caller.
            e.log()
            e.toast()
        }
        // Reached only after an exception other than cancellation, since a successful parse
        // returns from inside the try.
        return null
    }

    /**
     * The video audit list decodes into VerifyPostBean, the same type getVerifyPost returns for
     * the plain feed audit list.
     */
    suspend fun getVerifyVideoFeed(pageToken: String): Result<VerifyPostBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/feed_video/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: JsonElement -> jsonUtil.decodeFromJsonElement(VerifyPostBean.serializer(), json) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    /**
     * Same structure as getVerifyStory, pointed at the account profile audit list and decoded into
     * VerifyProfileBean.
     */
    suspend fun getVerifyProfile(pageToken: String): Result<VerifyProfileBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/account_profile/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: JsonElement -> jsonUtil.decodeFromJsonElement(VerifyProfileBean.serializer(), json) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    /**
     * Unlike the story, video and profile lists, the music audit list also sends page_size.
     */
    suspend fun getVerifyMusic(pageToken: String, pageSize: Int): Result<VerifyMusicBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/music/list")
                    .addQuery("page_token", pageToken)
                    .addQuery("page_size", pageSize)
                    .requestAsString(false),
                false,
                null,
                { json: JsonElement -> jsonUtil.decodeFromJsonElement(VerifyMusicBean.serializer(), json) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    /**
     * Fetches the feed audit log with paging. Errors are logged and toasted, and null is returned
     * after the catch.
     */
    suspend fun getVerifyPostHistory(pageToken: String, pageSize: Int): Result<VerifyPostHistory>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/feed_log/list")
                    .addQuery("page_token", pageToken)
                    .addQuery("page_size", pageSize)
                    .requestAsString(false),
                false,
                null,
                { json: JsonElement -> jsonUtil.decodeFromJsonElement(VerifyPostHistory.serializer(), json) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }


    // 审核文案
    suspend fun getVerifyStoryHistory(pageToken: String, pageSize: Int): Result<VerifyStoryHistory>? =
        BaseAPI.path("v1/audit/work_story_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyStoryHistory>()

    // 审核内容
    suspend fun getVerifyVideoFeedHistory(pageToken: String, pageSize: Int): Result<VerifyPostHistory>? =
        BaseAPI.path("v1/audit/feed_video_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyPostHistory>()

    // 昵称和头像
    suspend fun getVerifyProfileHistory(pageToken: String, pageSize: Int): Result<VerifyProfileHistory>? =
        BaseAPI.path("v1/audit/account_profile_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyProfileHistory>()

    /**
     * An audit decision is sent as an id and an integer status. The status codes are passed
     * through without checks.
     */
    suspend fun verifyPost(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/feed/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    /**
     * Identical body to verifyPost. Only the work_story path differs.
     */
    suspend fun verifyStory(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/work_story/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    suspend fun verifyVideoFeed(id: String, status: Int, reason: String? = null): Boolean {
        return BaseAPI.path("v1/audit/feed_video/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                    // un_pass_reason is always a key in the body. When reason is null it is sent
                    // as JSON null rather than being omitted.
                    put("un_pass_reason", reason)
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 添加文案的标签
    suspend fun addStoryTags(id: String, tags: List<String>): Boolean {
        return BaseAPI.path("v1/work_story/add_labels")
            .setRawContent(
                buildJsonObject {
                    put("work_id", id)
                    // The fully qualified call is the same buildJsonArray function that is
                    // imported at the top. Tags keep the caller's order.
                    put("labels", kotlinx.serialization.json.buildJsonArray {
                        tags.forEach { add(it) }
                    })
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 审核用户的 Profile (头像和昵称)
    suspend fun verifyProfile(id: String, status: Int): Boolean {
        // Profile audit decisions use the same id and status body as the other verify calls.
        return BaseAPI.path("v1/audit/account_profile/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    /**
     * Music audit decisions use the same id and status body as the other verify calls.
     */
    suspend fun verifyMusic(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/music/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 成为审核员
    suspend fun getVerifyPermission(): Result<List<VerifyPermissionBean>>? =
        BaseAPI.path("v1/audit/account_auditor")
            .requestAsObjectResultSafe<List<VerifyPermissionBean>>()

    // 申请审核流程
    suspend fun applyVerifyPermission(policy: Int, score: Int): Boolean {
        // The chosen policy and a score are both sent as integers. The method only reports whether
        // the call succeeded.
        return BaseAPI.path("v1/audit/create_auditor_apply")
            .setRawContent(
                buildJsonObject {
                    put("policy", policy)
                    put("score", score)
                }
            ).requestAsSuccessResultSafe()
    }

    // 删除用户
    suspend fun deleteAccount(phone: String, phoneAreaCode: String, phoneCode: String): Boolean {
        // Takes the same three phone fields as login, posting them to the account cancel path.
        return BaseAPI.path("v1/account/cancel")
            .setRawContent(
                buildJsonObject {
                    put("phone", phone)
                    put("phone_area_code", phoneAreaCode)
                    put("phone_code", phoneCode)
                }
            ).requestAsSuccessResultSafe()
    }

	/**
	 * 待审核数量
	 */
	suspend fun getVerifyCount(type: Int): Result<AuditCountBean>?{
		// type selects the endpoint: 0 is feed, 1 is account profile, 2 is music and 3 is work
		// story. Any other value, including negatives such as -1, falls through to the feed video
		// count.
		val api = when (type) {
			0 -> "v1/audit/feed/count"//动态
			1 -> "v1/audit/account_profile/count"//语音名片
			2 -> "v1/audit/music/count"//音乐作品
			3 -> "v1/audit/work_story/count"//心情故事
			else -> "v1/audit/feed_video/count"//视频
		}
		val request = BaseAPI.path(api)
		return try {
			val response = request.requestAsString(false)
			val result = HttpManager.parseResult(response, false, null) { jsonUtil.decodeFromJsonElement(AuditCountBean.serializer(), it) }
			result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
			null
		}
	}

	/**
	 * Declared internal, so only code in the same module can call it. It otherwise follows the
	 * usual parse-log-toast-null pattern.
	 */
	internal suspend fun getTrafficInfo(): Result<TrafficInfo>? {
		val request = BaseAPI.path("v1/meet/traffic_info")
		return try {
			val response = request.requestAsString(false)
			val result = HttpManager.parseResult(response, false, null) { jsonUtil.decodeFromJsonElement(TrafficInfo.serializer(), it) }
			result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
			null
		}
	}

	/**
	 * 获取礼物排行榜
	 */
	suspend fun getGiftSenderRankingList(receiverId: String, pageToken: String, pageSize: Int): Result<ListPage<GiftSenderRank>>?{
		// The receiver id and paging values are added as query parameters before the request is
		// sent inside the try below.
		val request = BaseAPI
			.path("v1/rank/gift/list_sender_ranks")
			.addQuery("receiver_id", receiverId)
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			// The explicit Result type fixes parseResult's generic type. The ListPage serializer
			// is built from the GiftSenderRank element serializer.
			val result: Result<ListPage<GiftSenderRank>> = HttpManager.parseResult(response, false, null) {
				jsonUtil.decodeFromJsonElement(ListPage.serializer(GiftSenderRank.serializer()), it)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		// Only reached after an exception, because the successful path returns the parsed result
		// inside the try.
		return null
	}

	/**
	 * 收到的礼物列表
	 */
	suspend fun getGiftReceiveRecord(receiverId: String, pageToken: String, pageSize: Int): Result<ListPage<GiftReceiveRecord>>?{
		// Mirrors getGiftSenderRankingList for the received-gifts list, decoding ListPage of
		// GiftReceiveRecord.
		val request = BaseAPI
			.path("v1/mall/list_received_gifts")
			.addQuery("receiver_id", receiverId)
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			val result: Result<ListPage<GiftReceiveRecord>> = HttpManager.parseResult(response, false, null) {
				jsonUtil.decodeFromJsonElement(ListPage.serializer(GiftReceiveRecord.serializer()), it)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		return null
	}

	/**
	 * Decodes the same GiftReceiveRecord page type as the received list, but sends no receiver_id,
	 * only paging.
	 */
	suspend fun getGiftSendRecord(pageToken: String, pageSize: Int): Result<ListPage<GiftReceiveRecord>>?{
		val request = BaseAPI
			.path("v1/mall/list_sent_gifts")
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			val result: Result<ListPage<GiftReceiveRecord>> = HttpManager.parseResult(response, false, null) {
				jsonUtil.decodeFromJsonElement(ListPage.serializer(GiftReceiveRecord.serializer()), it)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		return null
	}

    /**
     * 获取PK历史
     */
    suspend fun getPKHistory(pageToken: String, pageSize: Int): Result<BaseListBean<PKHistoryItem>>? {
        // Returns from within both branches. The catch hands null back after logging and toasting.
        try {
            val result= BaseAPI
                .path("v1/meet/list_pk_histories").addQuery("page_token",pageToken).addQuery("page_size",pageSize)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<BaseListBean<PKHistoryItem>>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 上传实名认证信息
     */
    suspend fun verifyRealName(name:String, idNumber:String): Boolean {
        // The real name and id number are sent as plain fields real_name and id_card in a JSON
        // body.
        return BaseAPI
            .path("v1/account_certificate/submit")
            .setRawContent(buildJsonObject {
                put("real_name", name)
                put("id_card", idNumber)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 拉黑用户
     */
    suspend fun blockUser(id:String): Boolean {
        // The blocked account's id is the only field, sent under black_account_id.
        return BaseAPI
            .path("v1/account_black/create_account_black")
            .setRawContent(buildJsonObject {
                put("black_account_id", id)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 取消拉黑
     */
    suspend fun unblockUser(id:String): Boolean {
        // Uses the same black_account_id body key as blockUser, on the delete path.
        return BaseAPI
            .path("v1/account_black/delete_account_black")
            .setRawContent(buildJsonObject {
                put("black_account_id", id)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 终止删除账号
     */
    suspend fun abortDeletingAccount(): Boolean {
        // No body or query is added. The call passes true to requestAsSuccessResultSafe.
        return BaseAPI
            .path("v1/account/abort_cancel")
            .requestAsSuccessResultSafe(true)
    }
    /**
     * 青梅心遇：将自己的资料加入申请列表
     */
    suspend fun joinHeartMeet(): Boolean {
        // Posts to the account_profile create path with no body, passing true to
        // requestAsSuccessResultSafe like abortDeletingAccount.
        return BaseAPI
            .path("v1/audit/account_profile/create")
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 判断用户是否已拉黑
     */
    suspend fun isUserBlock(id:String): Result<BlockStatus>? {
        // The target id goes in the query here, while blockUser and unblockUser send it in a JSON
        // body.
        try {
            val result= BaseAPI
                .path("v1/account_black/exist_account_black").addQuery("black_account_id",id)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<BlockStatus>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 获取随机昵称
     */
    suspend fun getRandomName(count:Int): Result<RandomNameList>? {
        // count is passed as a query parameter. Decoding uses the default Json instance into
        // RandomNameList.
        try {
            val result= BaseAPI
                .path("v1/config/random_nick_name").addQuery("count",count)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<RandomNameList>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 获取小黑屋名单
     */
    suspend fun getBlockList(pageToken: String, pageSize: Int): Result<ListPage<ProfileModel>>? {
        // Returns a page of ProfileModel entries, or null after a logged and toasted failure.
        try {
            val result= BaseAPI
                .path("v1/account_black/list_account_blacks").addQuery("page_token",pageToken).addQuery("page_size",pageSize)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<ListPage<ProfileModel>>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 判断目标用户是否投票过 DNA
     */
    suspend fun isDnaVoted(targetAccountId:String): Result<VotedStatus>? {
        // The target account is sent as tar_account_id, the same key voteOtherImpression uses in
        // its body.
        try {
            val result= BaseAPI
                .path("v1/config/impression/is_voted").addQuery("tar_account_id",targetAccountId)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<VotedStatus>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }

    suspend fun getSendMeetComment(
        accountId: String?,
        pageToken: String?,
        pageSize: Int,
    ): Result<MeetCommentData> {
        // accountId and pageToken are nullable and handed straight to addQuery. How a null is
        // rendered is up to addQuery.
        return BaseAPI.path("v1/account_comment/myself/list")
            .addQuery("account_id", accountId)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<MeetCommentData>()
    }

    // Failures are logged and shown as a toast; the result is then null.
    suspend fun getTavernInfo(): Result<TavernInfo>? {
        return BaseAPI.path("v1/relation/chat/anonymous/limit")
            .requestAsObjectResultSafe<TavernInfo>()
    }

    /**
     * The Safe object variant gives a nullable result. No parameters are sent.
     */
    suspend fun getTavernGuessCities(): Result<TavernGuessCitiesData>? {
        return BaseAPI.path("v1/relation/chat/anonymous/guess_cities")
            .requestAsObjectResultSafe<TavernGuessCitiesData>()
    }

    suspend fun tavernMatchStart(
        gender: Int,
        chatType: Int = 0,
        type: Int = 0,
        value: String = "",
    ): Result<Boolean> {
        // The three integer fields are always written, defaulting to 0. The result comes from
        // requestAsSuccessResult, so it is a Result<Boolean> rather than a plain Boolean.
        return BaseAPI.path("v1/relation/chat/anonymous/create")
            .setRawContent(buildJsonObject {
                put("gender_requirement", gender)
                put("chat_type", chatType)
                put("type", type)
                // value is the only optional key. value = "" leaves it out, and value = "Beijing"
                // sends it.
                if (value.isNotEmpty()) {
                    put("value", value)
                }
            })
            .requestAsSuccessResult()
    }

    /**
     * There is no try/catch here, so exceptions from requestAsObjectResult reach the caller.
     */
    suspend fun tavernMatchGet(): Result<AccountDetail>? {
        return BaseAPI.path("v1/relation/chat/anonymous/get")
            .requestAsObjectResult<AccountDetail>()
    }

    /**
     * No body is added. The call passes true to requestAsSuccessResultSafe.
     */
    suspend fun tavernMatchLeave(): Boolean {
        return BaseAPI.path("v1/relation/chat/anonymous/delete").requestAsSuccessResultSafe(true)
    }

    /**
     * Same body-less form as tavernMatchLeave, on the send_offline_message path.
     */
    suspend fun tavernChatLeave(): Boolean {
        return BaseAPI.path("v1/relation/chat/anonymous/send_offline_message")
            .requestAsSuccessResultSafe(true)
    }

    suspend fun anonymousMatchAccept(accountId: String?): Boolean {
        // accountId may be null and is handed to addBody as is.
        return BaseAPI.path("v1/relation/chat/anonymous/accept")
            .addBody("account_id", accountId)
            .requestAsSuccessResultSafe()
    }

    /**
     * The app configuration is fetched with no parameters through the Safe object variant.
     */
    suspend fun getAppConfig(): Result<AppConfig>? {
        return BaseAPI.path("v1/config/app")
            .requestAsObjectResultSafe<AppConfig>()
    }

    suspend fun bannerList(
        position: Int,
        pageSize: Int = 20,
        pageToken: String? = null,
        filter: String? = null
    ): Result<ListPage<BannerItem>>? {
        // The run block leaves the builder unchanged when filter is null, empty or blank, such as
        // "  ". Only a filter with visible characters is added.
        return BaseAPI.path("v1/config/banner/list")
            .addQuery("position", position)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .run { if (filter.isNullOrBlank()) this else this.addQuery("filter", filter) }
            .requestAsListPageResultSafe<BannerItem>()
    }

    /**
     * 上传在线时长
     */
    suspend fun uploadOnlineTime(time:Int): Boolean {
      // The online duration is sent as a single body field. Its unit is whatever the caller
      // passes.
      return BaseAPI.path("v1/account/online_duration")
            .addBody("online_duration",time)

            .requestAsSuccessResultSafe()
    }

    /**
     * accountId and pageToken may be null and are added unchanged. Exceptions from
     * requestAsListPageResult propagate.
     */
    suspend fun getMeetList(id: String?, pageSize: Int, pageToken: String?): Result<ListPage<MeetListItem>> {
      return BaseAPI.path("v1/work_story/list")
            .addQuery("account_id", id)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
          .requestAsListPageResult<MeetListItem>()
    }

    /**
     * Same parameters as getMeetList, but on the liked-stories path.
     */
    suspend fun getLikeMeetList(id: String?, pageSize: Int, pageToken: String?): Result<ListPage<MeetListItem>> {
        return BaseAPI.path("v1/work_story/account/like_list")
            .addQuery("account_id", id)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
          .requestAsListPageResult<MeetListItem>()
    }

    /**
     * The work id is sent with addBody and may be null.
     */
    suspend fun deleteMeet(id: String?): Boolean {
      return  BaseAPI.path("v1/work_story/delete")
          .addBody("work_id",id)
          .requestAsSuccessResultSafe()

    }

    /**
     * 获取标签类型
     */
    suspend fun getTagTab():Result<ListPage<business.me.model.StoryTab>>{
        // Requests the label types with no paging. Item type and package come from the fully
        // qualified StoryTab.
        return BaseAPI.path("v1/config/label/all_types")
            .requestAsListPageResult<business.me.model.StoryTab>()
    }

    /**
     * 搜索标签
     */
    suspend fun searchStoryTag(key:String?,tabId:String?,pageSize: Int, pageToken: String?):Result<ListPage<business.me.model.StoryTag>>{
      // All four query values are passed through. keyword and type_id may be null.
      return  BaseAPI.path("v1/config/label/list")
            .addQuery("keyword",key)
            .addQuery("type_id",tabId)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
            .requestAsListPageResult<business.me.model.StoryTag>()
    }

    /**
     * 获取礼物
     */
    suspend fun getGiftHandbook(accountId:String?): Result<GiftHandbookResult>? {
        // The account id is sent as a query parameter and may be null. The Safe variant gives a
        // nullable result.
        return BaseAPI.path("v1/mall/account_gift_hand_books")
            .addQuery("account_id",accountId)
            .requestAsObjectResultSafe<GiftHandbookResult>()
    }

    /**
     * 上传私聊人次
     */
    suspend fun uploadDailyPrivateChat(count: Int): Boolean {
        // The count is sent in the body as given. No accumulation happens on this side.
        return BaseAPI.path("v1/chat/record_daily_private_chat")
            .addBody("count",count)
            .requestAsSuccessResultSafe()
    }


    suspend fun passwordLogin(
        phone: String,
        phoneAreaCode: String,
        password: String,
    ): Result<LoginResponse>? {
        // Same LoginResponse decoding as the code-based logins, with password in place of
        // phone_code.
        return try {
            val response = BaseAPI
                .path("v1/account/password_login")
                .setRawContent(buildJsonObject {
                    put("phone", phone)
                    put("phone_area_code", phoneAreaCode)
                    put("password", password)
                })
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<LoginResponse>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    /**
     * Checks a phone code without changing anything. The outcome comes back as Result<Boolean>
     * through requestAsSuccessResult.
     */
    suspend fun verifyResetPassword(
        phone: String,
        phoneAreaCode: String,
        phoneCode: String,
    ): Result<Boolean> {
        return BaseAPI
            .path("v1/account/verify_reset_password")
            .setRawContent(buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
            })
            .requestAsSuccessResult()
    }

    /**
     * Repeats the three fields of verifyResetPassword and adds the new password in the same body.
     */
    suspend fun resetPassword(
        phone: String,
        phoneAreaCode: String,
        phoneCode: String,
        password: String,
    ): Result<Boolean> {
        return BaseAPI
            .path("v1/account/reset_password")
            .setRawContent(buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
                put("password", password)
            })
            .requestAsSuccessResult()
    }

    /**
     * The payload is decoded as a bare List of Tag, not wrapped in a ListPage.
     */
    suspend fun getPurposes(): Result<List<Tag>>? {
        return try {
            val response = BaseAPI
                .path("v1/config/target/list")
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<List<Tag>>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // 免费头像列表接⼝
    suspend fun getFreeAvatarList(
        type:Int,
        pageToken: String?,
        pageSize: Int,
    ): Result<ListPage<AvatarModelNew>>? {
        // The type argument is sent under the key gender_type. pageToken may be null.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_free_avatars")
                .addQuery("gender_type", type)
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<ListPage<AvatarModelNew>>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // 头像框列表接口
    suspend fun getAvatarFrameList(pageToken: String, pageSize: Int): Result<AvatarFrameBean>? {
        // Decodes the avatar frame page into AvatarFrameBean using the default Json instance.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_avatar_frames")
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AvatarFrameBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    //亲密度列表接口
    suspend fun getIntimacyList(pageToken: String, pageSize: Int):Result<IntimacyBean>?{
        // Same flow as getAvatarFrameList, on the intimate dress list and decoded into
        // IntimacyBean.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_intimate_dresses")
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<IntimacyBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun matchSilent(isFirst: Boolean, token: String?): Result<MatchResult>? {
        val api = BaseAPI.path("v1/relation/chat/silent_match_v2")
            .addQuery("is_first", isFirst)
            .addQuery("token", token)
        return try {
            // Here requestAsString is called with no argument and parseResult with two, unlike
            // most calls in this object, so their default parameters apply.
            HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<MatchResult>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * page_size is fixed at 30. With no try/catch, request or decode failures propagate.
     */
    suspend fun getCPListTotalRanks(pageToken: String?): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/rank/cp/list_ranks")
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)

        return HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<IntimacyRankData>(it) }
    }

    /**
     * Same as getCPListTotalRanks but on the weekly ranking path, also with page_size fixed at 30.
     */
    suspend fun getCPListWeekRanks(pageToken: String?): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/rank/cp/list_week_ranks")
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)

        return HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<IntimacyRankData>(it) }
    }

    /**
     * bizType defaults to 0 and is always sent. Page size is again fixed at 30.
     */
    suspend fun getHallOfFameListRanks(
        pageToken: String?,
        bizType: Int = 0
    ): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/hall_of_fame/list")
            .addQuery("biz_type", bizType)
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)
        return HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<IntimacyRankData>(it) }
    }

    /**
     * Only the optional token is sent. Failures are logged, toasted and turned into null.
     */
    suspend fun getAskPlanetPush(token: String?): Result<QuestionPushResult>? {
        val api = BaseAPI.path("v1/question/recommend")
            .addQuery("token", token)

        return try {
            HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<QuestionPushResult>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * With keepIds = ["a", " ", "b"] the filtered list is ["a", "b"]. A null keepIds stays null
     * and is passed to addQueriesCombined as such.
     */
    suspend fun getAskPlanetQuestions(
        pageSize: Int,
        pageToken: String?,
        keepIds: List<String>? = null
    ): Result<AskPlanetBean>? {
        // Blank ids are dropped before being sent as one combined query value
        val api = BaseAPI.path("v1/question/list").addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQueriesCombined("keep_ids", keepIds?.filter { it.isNotBlank() })

        // Uses the shorter two-argument parseResult form with the default requestAsString, like
        // matchSilent.
        return try {
            HttpManager.parseResult(api.requestAsString(), false) { Json.decodeFromJsonElement<AskPlanetBean>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * 拉取问题池
     */
    suspend fun refreshAskPlanetQuestions(pageSize: Int): Result<AskPlanetBean>? =
        BaseAPI.path("v1/question/refresh").addQuery("page_size", pageSize)
            .requestAsObjectResult<AskPlanetBean>()

    /**
     * The limit defaults to 20 and is sent as a query value.
     */
    suspend fun getAskPlanetTicker(limit: Int = 20): Result<AskPlanetTickerBean>? =
        BaseAPI.path("v1/question/ticker").addQuery("limit", limit)
            .requestAsObjectResultSafe<AskPlanetTickerBean>()

    /**
     * Both paging values have defaults, so a bare call asks for a first page of 20.
     */
    suspend fun lightupPrepare(
        pageSize: Int = 20, pageToken: String? = null
    ): Result<LightupPrepareBean>? =
        BaseAPI.path("v1/question/lightup/prepare").addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken).requestAsObjectResultSafe<LightupPrepareBean>()

    /**
     * The bid is sent as an integer next to the question id. The result is a Result<Boolean> from
     * requestAsSuccessResult.
     */
    suspend fun lightupPlanetQuestion(
        questionId: String, bidCoins: Int
    ): Result<Boolean> = BaseAPI.path("v1/question/lightup")
        .addBody("question_id", questionId)
        .addBody("bid_coins", bidCoins)
        .requestAsSuccessResult()

    /**
     * voice_id is added even when targetVoiceId is null. How it is rendered depends on addQuery.
     */
    suspend fun getVoiceRelayList(
        pageSize: Int, pageToken: String?, targetVoiceId: String? = null
    ): Result<VoiceRelayBean>? =
        BaseAPI.path("v1/play/voice/list").addQuery("voice_id", targetVoiceId)
            .addQuery("page_size", pageSize).addQuery("page_token", pageToken)
            .requestAsObjectResultSafe<VoiceRelayBean>()

    /**
     * Same parameters as getVoiceRelayList, on the recommend path.
     */
    suspend fun getVoiceRecommendList(
        pageSize: Int, pageToken: String?, targetVoiceId: String? = null
    ): Result<VoiceRelayBean>? =
        BaseAPI.path("v1/play/voice/list_recommend").addQuery("voice_id", targetVoiceId)
            .addQuery("page_size", pageSize).addQuery("page_token", pageToken)
            .requestAsObjectResultSafe<VoiceRelayBean>()

    /**
     * Returns Result<Boolean>, while replyPlanetAnswer returns a plain Boolean from the Safe
     * variant.
     */
    suspend fun createPlanetAnswer(questionId: String, content: String): Result<Boolean> =
        BaseAPI.path("v1/question/answer/create").addBody("question_id", questionId)
            .addBody("content", content).requestAsSuccessResult()

    /**
     * Replies to an answer by its id. Only success or failure comes back.
     */
    suspend fun replyPlanetAnswer(answerId: String, content: String): Boolean =
        BaseAPI.path("v1/question/answer/reply").addBody("answer_id", answerId)
            .addBody("content", content)
            .requestAsSuccessResultSafe()

    suspend fun getQuestionAboutMe(pageSize: Int, pageToken: String?, accountId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI
            .path("v1/question/answer/list_by_account")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("account_id", accountId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are logged and shown to the user instead of being thrown
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Same flow as getQuestionAboutMe, but on the question list_by_account path rather than the
     * answer one.
     */
    suspend fun getQuestionSendByMe(pageSize: Int, pageToken: String?, accountId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI.path("v1/question/list_by_account")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("account_id", accountId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Filters answers by question id instead of account id. Otherwise it matches the two methods
     * above.
     */
    suspend fun getAnswerByQuestion(pageSize: Int, pageToken: String?, questionId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI
            .path("v1/question/answer/list_by_question")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("question_id", questionId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    suspend fun createPlanetQuestion(
        content: String?,
        pics: List<Photo>?,
        isAnonymous: Boolean,
    ): Result<CreatePlanetQuestionResult> {
        val builder = BaseAPI.path("v1/question/create")
            .setRawContent(buildJsonObject {
                // content may be null and then becomes a JSON null. is_anonymous is always sent.
                put("content", content)
                put("is_anonymous", isAnonymous)
                // Each Photo becomes an object with width, height, type, size and url. A null pics
                // list leaves pictures as an empty array.
                putJsonArray("pictures") {
                    pics?.forEach {
                        add(buildJsonObject {
                            put("width", it.width)
                            put("height", it.height)
                            put("type", it.type)
                            put("size", it.size)
                            put("url", it.url)
                        })
                    }
                }
            })
        // There is no try/catch, so failures in the request or in decoding propagate to the
        // caller.
        return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
            Json.decodeFromJsonElement<CreatePlanetQuestionResult>(data)
        }
    }

    /**
     * The return type is inferred from requestAsSuccessResultSafe. questionId may be null.
     */
    suspend fun deletePlanetQuestion(questionId: String?) =
        BaseAPI.path("v1/question/delete")
            .addBody("question_id", questionId)
            .requestAsSuccessResultSafe()

    suspend fun deletePlanetAnswer(answerId: String?) =
        BaseAPI.path("v1/question/answer/delete")
            .addBody("answer_id", answerId)
            .requestAsSuccessResultSafe()

    /**
     * The answer id, an integer status and an index are all sent as form fields in one call.
     */
    suspend fun updateAnswerStatus(answerId: String?, status: Int, index: Int) =
        BaseAPI.path("v1/question/answer/update_status")
            .addBody("answer_id", answerId)
            .addBody("status", status)
            .addBody("index", index)
            .requestAsSuccessResultSafe()

    /**
     * All five fields are added even when null. Callers decide which ones are meaningful for a
     * relation type.
     */
    suspend fun bindRelation(
        friendId: String?,
        relationType: Int,
        relationName: String?,
        productId: String?,
        applyReason: String?,
    ) = BaseAPI.path("v1/relation_bind_apply/submit")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .addBody("relation_name", relationName)
        .addBody("product_id", productId)
        .addBody("apply_reason", applyReason)
        .requestAsSuccessResultSafe()

    suspend fun unbindRelation(
        friendId: String?,
        relationType: Int,
        applyReason: String?,
    ) = BaseAPI.path("v1/relation_unbind_apply/submit")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .addBody("apply_reason", applyReason)
        .requestAsSuccessResultSafe()

    suspend fun forceUnbindRelation(
        friendId: String?,
        relationType: Int,
    ) = BaseAPI.path("v1/relation_unbind_apply/force")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .requestAsSuccessResultSafe()

    suspend fun unbindAgree(applyId: String?) = BaseAPI.path("v1/relation_unbind_apply/agree")
        .addBody("apply_id", applyId)
        .requestAsSuccessResultSafe()

    suspend fun bindAgree(applyId: String?, reason: String?) = BaseAPI.path("v1/relation_bind_apply/agree")
        .addBody("apply_id", applyId)
        .addBody("reason", reason)
        .requestAsSuccessResultSafe()

    /**
     * reason is fixed to an empty string. Unlike bindRefuse, this method takes no reason
     * parameter.
     */
    suspend fun unbindRefuse(applyId: String?) = BaseAPI.path("v1/relation_unbind_apply/reject")
        .addBody("apply_id", applyId)
        .addBody("reason", "")
        .requestAsSuccessResultSafe()

    /**
     * The caller's reason is sent as given, including null.
     */
    suspend fun bindRefuse(applyId: String?, reason: String?) = BaseAPI.path("v1/relation_bind_apply/reject")
        .addBody("apply_id", applyId)
        .addBody("reason", reason)
        .requestAsSuccessResultSafe()


    /**
     * There is no try/catch, so failures reach the caller.
     */
    suspend fun getRelationRingList(pageSize: Int, pageToken: String?, relationId: String?): Result<MarriageRingResult> {
        val api = BaseAPI.path("v1/relation_bind/cp_relation/ring_list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("relation_id", relationId)
        val result = api.requestAsString(false)
        return HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<MarriageRingResult>(it) }
    }

    /**
     * A single apply id is queried. Failures are logged and toasted, and null is returned.
     */
    suspend fun getRelationApplyDetail(applyId: String?): Result<ApplyRelationDetail>? {
        val api = BaseAPI.path("v1/relation_bind_apply/detail")
            .addQuery("apply_id", applyId)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<ApplyRelationDetail>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * type defaults to 1 and is sent as music_type.
     */
    suspend fun getVoiceTemplateList(
        pageSize: Int,
        pageToken: String?,
        type: Int = 1
    ): Result<ListPage<MusicItem>>? {
        val api = BaseAPI.path("v1/play/voice/music/list_by_type")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("music_type", type)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<ListPage<MusicItem>>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun createVoice(
        accountId: String?,
        musicId: String?,
        voiceUrl: String?,
        voiceDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/play/voice/create")
            .setRawContent(buildJsonObject {
                // The four voice fields are nested inside a voice object instead of sitting at the
                // top level.
                putJsonObject("voice") {
                    put("account_id", accountId)
                    put("music_id", musicId)
                    put("voice_url", voiceUrl)
                    put("voice_duration", voiceDuration)
                }
            })
            .requestAsSuccessResultSafe()
    }

    suspend fun createUserVoice(
        voiceUrl: String?,
        voiceDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/account/update_voice")
            .setRawContent(buildJsonObject {
                // Also nests the fields under voice, but uses the keys url and duration_sec
                // instead of voice_url and voice_duration.
                putJsonObject("voice") {
                    put("url", voiceUrl)
                    put("duration_sec", voiceDuration)
                }
            })
            .requestAsSuccessResultSafe()
    }

    suspend fun createCompleteVoice(
        id: String?,
        voiceUrl: String?,
        voiceDuration: Long,
        mergeVoiceUrl: String?,
        mergeDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/play/voice/reply")
            .setRawContent(buildJsonObject {
                // The reply and the merged recording are sent as flat top-level fields, each with
                // its own URL and duration.
                put("id", id)
                put("voice_url", voiceUrl)
                put("voice_duration", voiceDuration)
                put("merge_voice_url", mergeVoiceUrl)
                put("merge_duration", mergeDuration)
            })
            .requestAsSuccessResultSafe()
    }

    /**
     * 语音聊天剩余次数
     */
    suspend fun getVoiceChatRemainCount(): Result<VoiceChatCount>? {
        // The remaining count is decoded into VoiceChatCount. Any failure yields null after log
        // and toast.
        val api = BaseAPI.path("v1/play/voice/limit")
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<VoiceChatCount>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 增加语音聊天次数
     */
    suspend fun increaseVoiceChatCount(): Boolean {
        // No body is added. The call passes true to requestAsSuccessResultSafe.
        return BaseAPI.path("v1/play/voice/incr_chat_count").requestAsSuccessResultSafe(true)
    }

    /**
     * 某个月的日记数据
     */
    suspend fun getDiaryByMonth(id: String?, month: String?): Result<List<DiaryBean>>? {
        // The month string is passed unchanged, so its format is set by the caller. The payload
        // decodes as a bare list.
        val api = BaseAPI.path("v1/play/calendar/all_month")
            .addQuery("cp_account_id", id)
            .addQuery("month", month)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<List<DiaryBean>>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 记录日记
     * @param date 日期
     * @param content 日记内容
     */
    suspend fun createDiary(id: String, date: String, content: DiaryContent): Boolean {
        // The content object is first encoded to a JSON string with jsonUtil. It is then sent
        // through addBody as a String field, not as a nested object.
        return BaseAPI.path("v1/play/calendar/create")
            .addBody("cp_account_id", id)
            .addBody("date", date)
            .addBody("content", jsonUtil.encodeToString(content))
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取日记记录列表
     */
    suspend fun getDiaryList(id: String, pageSize: Int, pageToken: String): Result<DiaryItem>? {
        // Both id and pageToken are non-null here and are sent as query values.
        return BaseAPI.path("v1/play/calendar/list")
            .addQuery("cp_account_id", id)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsObjectResult<DiaryItem>()
    }

    /**
     * 删除一条日记
     */
    suspend fun deleteDiary(id: String): Boolean {
        return BaseAPI.path("v1/play/calendar/delete")
            .addBody("id", id)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取评论列表
     */
    suspend fun getDiaryCommentList(
        id: String,
        pageSize: Int,
        pageToken: String
    ): Result<BaseBean<DiaryComment>>? {
        // The try/catch wraps requestAsObjectResult itself, so this call logs and toasts on
        // failure and returns null.
        return try {
            BaseAPI.path("v1/play/calendar_comment/list")
                .addQuery("calendar_id", id)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsObjectResult<BaseBean<DiaryComment>>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 添加评论
     */
    suspend fun addDiaryComment(
        id: String,
        calendarId: String,
        comment: String
    ): Result<DiaryComment>? {
        // The comment author id, diary id and text are sent as three form fields. The created
        // DiaryComment is decoded from the reply.
        return try {
            BaseAPI.path("v1/play/calendar_comment/create")
                .addBody("account_id", id)
                .addBody("calendar_id", calendarId)
                .addBody("comment", comment)
                .requestAsObjectResult<DiaryComment>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 删除评论
     */
    suspend fun deleteDiaryComment(id: String): Boolean {
        return BaseAPI.path("v1/play/calendar_comment/delete")
            .addBody("id", id)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取日记红点
     */
    suspend fun getDiaryRedDot(id: String): Result<DiaryRedDot>? {
        // The status is requested for one cp_account_id. Failures become null after log and toast.
        return try {
            BaseAPI.path("v1/play/calendar/get_status")
                .addQuery("cp_account_id", id)
                .requestAsObjectResult<DiaryRedDot>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 获取问题礼物
     */
    suspend fun getQuestionGift(): Result<ProductModel>? {
        // No parameters are sent. Errors are logged and toasted, and null is returned.
        return try {
            BaseAPI.path("v1/question/gift")
                .requestAsObjectResult<ProductModel>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }


    suspend fun getGrowthTasks(): Result<GrowthTasksResult>? {
        val builder = BaseAPI
            .path("v1/active_level/tasks")
        try {
            // manager is only a local alias for the HttpManager object. It holds nothing between
            // calls.
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement(GrowthTasksResult.serializer(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    /**
     * Same structure as getGrowthTasks, decoded into ActiveGrowthPrivilegesResult.
     */
    suspend fun getActiveGrowthPrivileges(): Result<ActiveGrowthPrivilegesResult>? {
        val builder = BaseAPI
            .path("v1/active_level/privileges")
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement(ActiveGrowthPrivilegesResult.serializer(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    /**
     * Same structure again, on the privileges_v2 path, with its own ActiveGrowthPrivilegesV2Result
     * type.
     */
    suspend fun getActiveGrowthPrivilegesV2(): Result<ActiveGrowthPrivilegesV2Result>? {
        val builder = BaseAPI
            .path("v1/active_level/privileges_v2")
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement(ActiveGrowthPrivilegesV2Result.serializer(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    /**
     * By default the call starts from a null page token and a page size of 30.
     */
    suspend fun getActiveFriendRank(pageToken: String? = null, pageSize: Int = 30): Result<ActiveFriendRankResult>? {
        val builder = BaseAPI
            .path("v1/active_level/friend_rank")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement(ActiveFriendRankResult.serializer(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    /**
     * Same parameters and result type as getActiveFriendRank, on the friend_rank_v2 path.
     */
    suspend fun getActiveFriendRankV2(pageToken: String? = null, pageSize: Int = 30): Result<ActiveFriendRankResult>? {
        val builder = BaseAPI
            .path("v1/active_level/friend_rank_v2")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement(ActiveFriendRankResult.serializer(), it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

/**
 * Paged requests for store items. Every call sends page_token and page_size, and pageToken may be
 * null. Only the avatar list uses the Safe variant and returns a nullable Result, so its callers
 * must handle null. The decoration calls return a non-null Result parsed into a page bean for that
 * kind of decoration, not a ListPage.
 */
    //获取精品形象列表，失败时记录日志并提示，返回 null
    suspend fun getAvatarListInStore(
        type: Int,
        pageToken: String?,
        pageSize: Int,
    ): Result<ListPage<AvatarModel>>? =
        BaseAPI.path("v1/prop/list_avatars")
            .addQuery("type", type)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<AvatarModel>()

    //获取动态装扮
    suspend fun getFeedDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<FeedDecorationListPage> =
        BaseAPI.path("v1/prop/list_feed_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<FeedDecorationListPage>()

    //获取聊天气泡装扮
    suspend fun getChatBubbleDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<ChatBubbleDecorationListPage> =
        BaseAPI.path("v1/prop/list_chat_bubble_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<ChatBubbleDecorationListPage>()

    // 获取IM 聊天气泡装扮
    suspend fun getImChatBubbleDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<ChatBubbleDecorationListPage> =
        BaseAPI.path("v1/prop/list_im_chat_bubble_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<ChatBubbleDecorationListPage>()

    // 获取尾灯装扮
    suspend fun getTailLightDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<TailLightDecorationListPage> =
        BaseAPI.path("v1/prop/list_tail_light_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<TailLightDecorationListPage>()

    /**
     * The voice print page is returned as VoicePrintDecorationListPage. Errors propagate because
     * there is no try/catch.
     */
    suspend fun getVoicePrintDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<VoicePrintDecorationListPage> =
        BaseAPI.path("v1/prop/list_voice_print_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<VoicePrintDecorationListPage>()

    //获取连麦装扮
    suspend fun getMicConnectDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<MicConnectDecorationListPage> =
        BaseAPI.path("v1/prop/list_mic_connect_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<MicConnectDecorationListPage>()

    /**
     * This one takes a non-null pageToken. Its Result type is inferred from requestAsObjectResult.
     */
    suspend fun getHomepageBgDecorations(pageToken: String, pageSize: Int) = BaseAPI
        .path("v1/prop/list_homepage_bg_dresses")
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
        .requestAsObjectResult<HomepageBgDecorationListPage>()

    /**
     * 获取首页动态背景列表
     *
     * @param pageToken 分页token
     * @param pageSize  分页大小
     */
    suspend fun getFeedBgDecorations(pageToken: String, pageSize: Int) = BaseAPI
        .path("v1/prop/list_feed_bg_dresses")
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
        .requestAsObjectResult<FeedBgDecorationListPage>()

    /**
     * 获取手机验证码
     *
     * @param validData     极验结果
     */
    suspend fun sendVerifyCode(
        phone: String,
        phoneAreaCode: String,
        action: String,
        validData: String? = null
    ) = BaseAPI
        .path("v2/account/send_phone_code")
        .setRawContent(buildJsonObject {
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("action", action)
            // geetest_valid_data is always written. It becomes JSON null when validData is left at
            // its default.
            put("geetest_valid_data", validData)
        })
        .requestAsSuccessResult()

    /**
     * 绑定手机号
     */
    suspend fun bindPhone(phone: String, phoneAreaCode: String, phoneCode: String) = BaseAPI
        .path("v1/account/bind_phone")
        .setRawContent(buildJsonObject {
            // Binds a phone with the same three fields login uses. The result is a Result from
            // requestAsSuccessResult.
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("phone_code", phoneCode)
        })
        .requestAsSuccessResult()

    // 出错时记录并提示, 返回 null
    suspend fun getSocialBindStatus(): Result<SocialBindStatus>? = try {
        // The try/catch wraps the object request directly. No raw string step is needed here.
        BaseAPI
            .path("v1/account/social_bind_status")
            .requestAsObjectResult<SocialBindStatus>()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * 绑定微信
     */
    suspend fun bindWechat(code: String) = BaseAPI
        .path("v1/account/bind_wechat")
        .setRawContent(buildJsonObject {
            // The authorization code is sent under code, the same key wechatLogin uses.
            put("code", code)
        })
        .requestAsSuccessResult()

    /**
     * 解绑微信
     */
    suspend fun unbindWechat() = BaseAPI
        .path("v1/account/unbind_wechat")
        .requestAsSuccessResult(true)

    /**
     * 绑定QQ
     */
    suspend fun bindQq(code: String) = BaseAPI
        .path("v1/account/bind_qq")
        .setRawContent(buildJsonObject {
            // Same body as bindWechat, posted to the bind_qq path.
            put("code", code)
        })
        .requestAsSuccessResult()

    /**
     * 解绑QQ
     */
    suspend fun unbindQq() = BaseAPI
        .path("v1/account/unbind_qq")
        .requestAsSuccessResult(true)

    /**
     * 绑定苹果账号
     */
    suspend fun bindApple(identityToken: String) = BaseAPI
        .path("v1/account/bind_apple")
        .setRawContent(buildJsonObject {
            // Uses identity_token, the same key appleLogin uses.
            put("identity_token", identityToken)
        })
        .requestAsSuccessResult()

    /**
     * 解绑苹果账号
     */
    suspend fun unbindApple() = BaseAPI
        .path("v1/account/unbind_apple")
        .requestAsSuccessResult(true)

    /**
     * 注册
     */
    suspend fun register(
        phone: String,
        phoneAreaCode: String,
        name: String,
        gender: Int,
        birthday: Long,
        province: String,
        city: String,
        district: String,
        targetIds: List<String>,
        pictureUrl: String,
        avatarUrl: String,
        avatarId: String
    ) = BaseAPI
        .path("v1/account/register")
        .setRawContent(buildJsonObject {
            // The registration profile is sent as one JSON object. The reply is decoded as
            // RegisterResponse.
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("name", name)
            put("gender", gender)
            put("birthday", birthday)
            // location always starts with the province. The remaining two elements depend on the
            // city value checked below.
            putJsonArray("location") {
                add(province)
                // A city that is not an integer, such as "" or "abc", becomes 0 and so takes the
                // else branch.
                val cityCode = city.toIntOrNull() ?: 0
                // For city "95", cityCode is 95, which is above 89, so location becomes [province,
                // "90", "5"] and district is not sent.
                if (cityCode > 89) {
                    // 城市编码大于 89 时拆成 "90" 和余下部分
                    add("90")
                    // The remainder is cityCode minus 90. For example, 90 gives "0" and 123 gives
                    // "33".
                    add((cityCode - 90).toString())
                } else {
                    // For city "31" the list is [province, "31", district], with both strings kept
                    // as given.
                    add(city)
                    add(district)
                }
            }
            // The target ids go through the library's toJsonArray and orEmpty extensions before
            // being put under target_ids.
            put("target_ids", targetIds.toJsonArray().orEmpty())
            put("picture_url", pictureUrl)
            put("avatar_url", avatarUrl)
            put("avatar_id", avatarId)
        })
        .requestAsObjectResult<RegisterResponse>()

// Each request builds its path and query, sends it, and parses the response;
// failures are logged and shown as a toast.

	suspend fun getProfile(
		accountId: String,
		keys: List<String> = emptyList(),
		isSimple: Boolean = false
	): Result<ProfileModel>? {
		return try {
			// keys is combined with "&keys=" as the separator argument. getAskPlanetQuestions
			// relies on the default separator instead.
			BaseAPI.path("v1/account/profile")
				.addQuery("account_id", accountId)
				.addQuery("is_simple", isSimple)
				.addQueriesCombined("keys", keys, "&keys=")
				.requestAsString(false)
				.let {
					// The raw response is handed to parseResult through let, and the payload is
					// decoded into ProfileModel.
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ProfileModel>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * The account id is wrapped in a JSON object. The declared return type is nullable Boolean.
	 */
	suspend fun addFriend(accountId: String): Boolean? {
		return BaseAPI.path("v1/relation/friend/add")
			.setRawContent(buildJsonObject { put("account_id", accountId) })
			.requestAsSuccessResultSafe()
	}

	/**
	 * The payload is a bare list of Story. Failures yield null after log and toast.
	 */
	suspend fun getRandomStories(): Result<List<Story>>? {
		return try {
			BaseAPI.path("v1/config/story/random_list")
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<List<Story>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * parent_id is sent last. It selects which level of the profession tree is listed.
	 */
	suspend fun getProfessions(parentId: String, pageToken: String, pageSize: Int): Result<ListPage<Profession>>? {
		return try {
			BaseAPI.path("v1/config/profession/list")
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.addQuery("parent_id", parentId)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Profession>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * The type string is sent as tag_type_id. pageToken may be null.
	 */
	suspend fun getTabs(type: String, pageToken: String?, pageSize: Int): Result<ListPage<Tag>>? {
		return try {
			BaseAPI.path("v1/config/tag/list")
				.addQuery("tag_type_id", type)
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Tag>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * The name filter is always sent, even when empty.
	 */
	suspend fun getMusics(name: String, pageToken: String, pageSize: Int): Result<ListPage<Music>>? {
		return try {
			BaseAPI.path("v1/config/music/list")
				.addQuery("name", name)
				.addQuery("page_token", pageToken)
				.addQuery("page_size", pageSize)
				.requestAsString(false)
				.let {
					HttpManager.parseResult(it, false, null) { element: JsonElement ->
						Json.decodeFromJsonElement<ListPage<Music>>(element)
					}
				}
		}
		catch (e: CancellationException) {
			throw e
		}
		catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	suspend fun updatePictures(lists: List<UpdatePictureModel>): Boolean? {
		return BaseAPI.path("v1/account/update_pictures")
			.setRawContent(buildJsonObject {
				// The whole picture list is sent in one array, in caller order.
				putJsonArray("pictures") {
					lists.forEach { model ->
						add(buildJsonObject {
							put("url", model.url)
							// Each picture's desc field is sent under the key content.
							put("content", model.desc)
						})
					}
				}
			})
			.requestAsSuccessResultSafe()
	}

	/**
	 * Replaces one picture by index. The picture is nested in its own object with url and content.
	 */
	suspend fun updatePicture(index: Int, picture: UpdatePictureModel):Boolean{
		val api = BaseAPI.path("v1/account/update_picture")
		val rawBody = buildJsonObject {
			put("index", index)
			put("picture",buildJsonObject {
				put("url",picture.url)
				put("content",picture.desc)
			})
		}
		// The builder that setRawContent returns is discarded. The request is then sent from api,
		// the same builder reference.
		api.setRawContent(rawBody)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateChatBackground(id: String, url: String?): Boolean {
		val api = BaseAPI.path("v1/account_conversation/set_background_url")
		val json = buildJsonObject {
			put("target_id", id)
			// A null url is sent as an empty string, so background_url is never JSON null.
			put("background_url", url ?: "")
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * Sends standard tag ids and optional custom tags. It returns an outcome instead of a raw
	 * Result.
	 */
	suspend fun updateTags(
		lists: List<Tag>,
		customTags: List<String> = emptyList(),
	): UpdateTagsOutcome {
		val api = BaseAPI.path("v1/account/update_tags")
		val json = buildJsonObject {
			putJsonArray("tag_ids") {
				lists.forEach { add(it.id) }
			}
			// custom_tags is left out completely when the list is empty, while tag_ids is always
			// present.
			if (customTags.isNotEmpty()) {
				putJsonArray("custom_tags") {
					customTags.forEach { add(it) }
				}
			}
		}
		api.setRawContent(json)
		// A failed request or parse is logged and shown as a toast; the outcome then reports no success.
		val result = try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<UpdateTagsReply>(element)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
		// Success is simply result != null, so any parsed reply counts. Pending custom tags fall
		// back to an empty list when result or its data is missing.
		return UpdateTagsOutcome(
			result != null,
			result?.data?.pendingCustomTags
				?: emptyList(),
		)
	}

	/**
	 * Only each Tag's id is sent, under target_ids.
	 */
	suspend fun updateTargets(lists: List<Tag>):Boolean{
		val api = BaseAPI.path("v1/account/update_targets")
		val json = buildJsonObject {
			putJsonArray("target_ids") {
				lists.forEach {
					add(it.id)
				}
			}
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()

	}

	suspend fun updateLocation(locations:List<String>):Boolean{
		val api = BaseAPI.path("v1/account/update_location")
		val json = buildJsonObject {
			putJsonArray("location"){
				// Only the second element is checked. A missing or non-numeric value counts as 0
				// and takes the else branch.
				when((locations.getOrNull(1)?.toIntOrNull()?:0) > 89){
					true -> {
						// For ["11", "95"] this branch sends ["11", "90", "5"]. Any elements after
						// the second are dropped.
						add(locations.getOrNull(0))
						add("90")
						// The ?: 90 fallback gives "0" if parsing returns null. The branch is
						// entered only after a parse above 89, though.
						add(((locations.getOrNull(1)?.toIntOrNull()?:90) - 90).toString())
					}
					else -> locations.forEach { add(it) }
				}
			}
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * The name is sent as a single field in the body.
	 */
	suspend fun updateName(name: String):Boolean{
		val api = BaseAPI.path("v1/account/update_name")
		val json = buildJsonObject {
			put("name", name)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * The music id is sent under account_music_id.
	 */
	suspend fun updateMusic(musicId: String):Boolean{
		val api = BaseAPI.path("v1/account/update_music")
		val json = buildJsonObject {
			put("account_music_id", musicId)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateAboutMe(aboutMe: String):Boolean{
		val api = BaseAPI.path("v1/account/update_about_me")
		val json = buildJsonObject {
			put("about_me", aboutMe)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * Sets the account's profile status.
	 */
	suspend fun updateProfileStatus(iconId: String, content: String): Result<ProfileStatusSnapshot>? {
		// Sends the icon id and content. The updated status snapshot is decoded from the reply.
		val api = BaseAPI.path("v1/account/update_profile_status")
		val json = buildJsonObject {
			put("icon_id", iconId)
			put("content", content)
		}
		api.setRawContent(json)
		return try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<ProfileStatusSnapshot>(element)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			e.log()
			e.toast()
			null
		}
	}

	/**
	 * Batch fetches the status of the listed accounts.
	 */
	suspend fun batchGetProfileStatus(accountIds: List<String>): Result<Map<String, ProfileStatusSnapshot?>>? {
		val api = BaseAPI.path("v1/account/batch_get_profile_status")
		// account_ids is added once for each id, so the query repeats the key. An empty list sends
		// no ids at all.
		accountIds.forEach { api.addQuery("account_ids", it) }
		return try {
			HttpManager.parseResult(api.requestAsString(false), false, null) { element: JsonElement ->
				Json.decodeFromJsonElement<Map<String, ProfileStatusSnapshot?>>(element)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			// Only logged, not toasted, unlike the other profile-status call. The map values may
			// themselves be null.
			e.log()
			null
		}
	}

	/**
	 * The height is sent as an Int. Its unit is whatever the caller uses.
	 */
	suspend fun updateHeight(height: Int):Boolean{
		val api = BaseAPI.path("v1/account/update_height")
		val json = buildJsonObject {
			put("height", height)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateProfession(profession: String):Boolean{
		val api = BaseAPI.path("v1/account/update_profession")
		val json = buildJsonObject {
			put("profession", profession)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	suspend fun updateCompany(company: String):Boolean{
		val api = BaseAPI.path("v1/account/update_company")
		val json = buildJsonObject {
			put("company", company)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

	/**
	 * The new avatar URL is sent under avatar_url.
	 */
	suspend fun updateAvatar(avatar: String):Boolean{
		val api = BaseAPI.path("v1/account/update_avatar")
		val json = buildJsonObject {
			put("avatar_url", avatar)
		}
		api.setRawContent(json)
		return api.requestAsSuccessResultSafe()
	}

    /**
     * Wear a prop product (outfit).
     */
    suspend fun wearProduct(
        productId: String,
        subType: Int = -1,
        scene: Int = 0,
        slot: Int = -1,
        replaceProductId: String = ""
    ): Boolean = BaseAPI.path("v1/prop/wear")
        .setRawContent(buildJsonObject {
            // The defaults act as "not set" markers, so wearProduct("p1") sends only product_id.
            put("product_id", productId)
            // prop_sub_type is sent only when subType is not -1. An explicit 0 is still sent.
            if (subType != -1) put("prop_sub_type", subType)
            if (scene != 0) put("scene", scene)
            // slot is included only when it is zero or more. So wearProduct("p1", slot = 2) sends
            // product_id and slot 2.
            if (slot >= 0) put("slot", slot)
            if (replaceProductId.isNotEmpty()) put("replace_product_id", replaceProductId)
        })
        .requestAsSuccessResultSafe()

    /**
     * Take off a prop product.
     */
    suspend fun unWearProduct(productId: String, subType: Int = -1, scene: Int = 0): Boolean =
        BaseAPI.path("v1/prop/un_wear")
            .setRawContent(buildJsonObject {
                // Uses the same -1 and 0 markers as wearProduct to decide whether prop_sub_type
                // and scene are sent.
                put("product_id", productId)
                if (subType != -1) put("prop_sub_type", subType)
                if (scene != 0) put("scene", scene)
            })
            .requestAsSuccessResultSafe()

    /**
     * 获取我的衣柜穿戴配置。
     */
    suspend fun getWearScenes(trackView: Boolean = false): Result<WearScenesReply>? =
        BaseAPI.path("v1/prop/wear_scenes")
            .apply { if (trackView) addQuery("track_view", "1") }
            .requestAsObjectResultSafe<WearScenesReply>()

    /**
     * 批量保存某场景下的佩戴列表（slot 小于 0 时按 items 顺序推断槽位）。
     */
    suspend fun saveSceneWears(
        scene: Int,
        propType: Int,
        items: List<Triple<String, Int, Int>> // productId, subType, slot
    ): Boolean =
        BaseAPI.path("v1/prop/save_scene_wears")
            .setRawContent(buildJsonObject {
                // scene and prop_type go at the top level. prop_type is also repeated inside every
                // item.
                put("scene", scene)
                put("prop_type", propType)
                putJsonArray("items") {
                    // Each Triple is destructured into product id, sub type and slot. The list
                    // index is kept for slot fallback.
                    items.forEachIndexed { index, (productId, subType, slot) ->
                        addJsonObject {
                            put("product_id", productId)
                            put("prop_type", propType)
                            // Negative sub types are raised to 0, so -1 is sent as 0.
                            put("prop_sub_type", subType.coerceAtLeast(0))
                            // A negative slot falls back to the item's index. For items ("a", -1,
                            // -1) and ("b", 3, 5), "a" gets slot 0 and "b" keeps slot 5.
                            put("slot", if (slot >= 0) slot else index)
                        }
                    }
                }
            })
            .requestAsSuccessResultSafe()

    /**
     * Update the User's school.
     */
    suspend fun updateSchool(school: String): Boolean =
        BaseAPI.path("v1/account/update_school")
            .setRawContent(
                buildJsonObject {
                    // The school name is the only field in the body.
                    put("school", school)
                }
            )
            .requestAsSuccessResultSafe()

    /**
     * Update the User's hometown.
     */
    suspend fun updateHometown(hometown: List<String>): Boolean =
        BaseAPI.path("v1/account/update_hometown")
            .setRawContent(
                buildJsonObject {
                    // The hometown list is sent under home_town in caller order.
                    put("home_town", buildJsonArray {
                        hometown.forEach { town ->
                            add(town)
                        }
                    })
                }
            )
            .requestAsSuccessResultSafe()

    /**
     * Logout from Server.
     */
    suspend fun logout(): Boolean =
        BaseAPI.path("v1/account/logout")
            .requestAsSuccessResultSafe(true)

    /**
     * Update the User's story
     */
    suspend fun updateStory(
        story: Story
    ): Result<Story>? =
        BaseAPI.path("v1/account/update_story")
            .setRawContent(buildJsonObject {
                // Four fields from the Story are copied into the body. The updated Story is
                // decoded from the reply.
                put("id", story.id)
                put("story_id", story.storyId)
                put("question", story.question)
                put("answer", story.answer)
            })
            .requestAsObjectResultSafe<Story>()

    /**
     * Pull tests data to home
     */
    suspend fun getTests(pageToken: String, pageSize: Int): Result<ListPage<TestModel>>? =
        BaseAPI.path("v1/config/quiz/list_banks")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<TestModel>()

    /**
     * Pull the mission list, optionally limited to a mission scope.
     */
    suspend fun getTasks(missionScope: String? = null): Result<TaskResult>? =
        BaseAPI.path("v2/mission/all")
            .apply {
                // mission_scope is added only when it is not null. An empty string would still be
                // sent.
                if (missionScope != null) addQuery("mission_scope", missionScope)
            }
            .requestAsObjectResultSafe<TaskResult>()

    /**
     * The novice list is fetched as raw text and decoded into NoviceMissionResult inside let.
     */
    suspend fun getNoviceMissions(): Result<NoviceMissionResult>? = try {
        BaseAPI.path("v1/mission/novice").requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<NoviceMissionResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * Claims one novice mission by type. The reply decodes into UpdateTaskResult, the same type
     * updateTask uses.
     */
    suspend fun claimNoviceMission(missionType: Int): Result<UpdateTaskResult>? = try {
        BaseAPI.path("v1/mission/claim_novice")
            .setRawContent(buildJsonObject { put("mission_type", missionType) })
            .requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<UpdateTaskResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * This call passes true to requestAsString, like checkIn, and decodes
     * FullAttendanceClaimResult.
     */
    suspend fun claimFullAttendance(): Result<FullAttendanceClaimResult>? = try {
        BaseAPI.path("v1/mission/claim_full_attendance")
            .requestAsString(true)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<FullAttendanceClaimResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * Lists the rewards with requestAsString(false). It otherwise follows the same log, toast and
     * null pattern.
     */
    suspend fun listFullAttendanceRewards(): Result<FullAttendanceRewardsReply>? = try {
        BaseAPI.path("v1/mission/full_attendance_rewards")
            .requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<FullAttendanceRewardsReply>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    suspend fun updateTask(
        missionType: Int,
        status: Int,
        amount: Int,
        version: Int = 1
    ): Result<UpdateTaskResult>? = try {
        BaseAPI.path("v1/mission/update_mission_status")
            .setRawContent(buildJsonObject {
                put("mission_type", missionType)
                put("status", status)
                put("amount", amount)
                // version defaults to 1 and is always written next to the mission type, status and
                // amount.
                put("version", version)
            }).requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<UpdateTaskResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * Returns Result<Boolean> from requestAsSuccessResult, while answerQuestion uses the Safe
     * Boolean form.
     */
    suspend fun askQuestion(
        accountId: String,
        question: String
    ): Result<Boolean> {
        return BaseAPI.path("v1/account/ask_question")
            .setRawContent(
                buildJsonObject {
                    put("account_id", accountId)
                    put("question", question)
                }
            )
            .requestAsSuccessResult()
    }

    /**
     * The answer is sent with its question id. Only a Boolean comes back.
     */
    suspend fun answerQuestion(
        questionId: String,
        answer: String
    ): Boolean {
        return BaseAPI.path("v1/account/answer_question")
            .setRawContent(
                buildJsonObject {
                    put("question_id", questionId)
                    put("answer", answer)
                }
            )
            .requestAsSuccessResultSafe()
    }

    /**
     * The four paging and type values are always sent. The apply block adds keyword only when it
     * is non-empty.
     */
    suspend fun getProducts(
        type: Int,
        subType: Int,
        pageToken: String,
        pageSize: Int,
        keyword: String = ""
    ): Result<ListPage<ProductModel>>? {
        return BaseAPI.path("v1/mall/list_products")
            .addQuery("product_type", type)
            .addQuery("product_sub_type", subType)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .apply {
                // keyword = "" leaves the key out, while keyword = "rose" sends it.
                if (keyword.isNotEmpty()) {
                    addQuery("keyword", keyword)
                }
            }.requestAsListPageResultSafe<ProductModel>()
    }

    /**
     * The fans club products are decoded into BagGiftListPage through the Safe object variant.
     */
    suspend fun getFanProducts(
        type: Int,
        pageToken: String,
        pageSize: Int
    ): Result<BagGiftListPage>? {
        return BaseAPI.path("v1/mall/list_fans_club_products")
            .addQuery("product_type", type)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<BagGiftListPage>()
    }

    /**
     * The account id is optional and filtered before sending.
     */
    suspend fun getBagGifts(
        pageToken: String,
        pageSize: Int,
        accountId: String? = null,
    ): Result<BagGiftContainer>? {
        return BaseAPI.path("v1/mall/list_bag_gifts")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .apply {
                // account_id is sent only for a non-null, non-empty id. null and "" both leave it
                // out.
                if (!accountId.isNullOrEmpty()) {
                    addQuery("account_id", accountId)
                }
            }.requestAsObjectResultSafe<BagGiftContainer>()
    }

    /**
     * Same paging as getBagGifts but with no account filter, on the chat room path.
     */
    suspend fun getBagGiftsVoiceRoom(
        pageToken: String,
        pageSize: Int,
    ): Result<BagGiftContainer>? {
        return BaseAPI.path("v1/mall/list_chat_room_bag_gifts")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<BagGiftContainer>()
    }

    /**
     * The prop type is sent as prop_type, with the same key getAllProperty uses for its type.
     */
    suspend fun getBagProperty(
        pageToken: String,
        pageSize: Int,
        type: Int
    ): Result<BagPropertyContainer>? {
        return BaseAPI.path("v1/prop/list_bags")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .addQuery("prop_type", type)
            .requestAsObjectResultSafe<BagPropertyContainer>()
    }
}

/**
 * 用户相关接口
 */
