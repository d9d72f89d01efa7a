package business.common

import business.account.ManageAccountPage
import business.account.model.singleton.AccountManager
import business.activity.luckysheep.LuckySheepFragmentShopPage
import business.activity.luckysheep.LuckySheepHomePage
import business.activity.luckysheep.LuckySheepPuzzlePage
import business.activity.pharmacy404.Pharmacy404GiftListPage
import business.activity.pharmacy404.Pharmacy404GiftRankPage
import business.activity.pharmacy404.Pharmacy404MasterRankPage
import business.activity.pharmacy404.Pharmacy404Page
import business.activity.pharmacy404.Pharmacy404PrizePoolPage
import business.activity.pharmacy404.Pharmacy404ProbabilityPage
import business.activity.pharmacy404.Pharmacy404RulePage
import business.activity.pharmacy404.Pharmacy404StallPreviewPage
import business.community.BadgeWallPage
import business.community.CommunityTopicSearchPage
import business.community.PersonMainPage
import business.community.PublishFeedPage
import business.community.model.FeedContentWrap
import business.community.relation.MyRelationPage
import business.community.relation.RelationBondRankPage
import business.community.relation.RelationDailyTaskPage
import business.community.relation.RelationRecordsPage
import business.community.relation.RelationSpacePage
import business.contact.ContactFriendSearchPage
import business.contact.ContactPage
import business.family.FamilyNotificationPage
import business.family.FamilySquarePage
import business.family.openFamilyDetailPage
import business.fanClubs.FanClubsMainPage
import business.fanClubs.MyFanClubsListPage
import business.find.AskPlanetPage
import business.find.MatePublishPage
import business.find.MateSearchPage
import business.find.MyAskPlanetQuestionPage
import business.friendship.VoiceChatPage
import business.game.capsuleMachine.CapsuleMachinePage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.home.HomePage
import business.home.MessageNotifySettingPage
import business.home.MusicSettingPage
import business.home.NewUserDirectPackPage
import business.home.NewUserDirectPackTrigger
import business.home.NewUserDirectPackType
import business.home.PendingHomeTab
import business.home.SettingPage
import business.home.TeenagerModePage
import business.im.WelbelioClient
import business.mall.MallPage
import business.mall.MyDecorationPage
import business.marriage.ProposeRingPage
import business.me.ClientServicePage
import business.me.EditProfilePage
import business.me.MyActivityBannerPage
import business.me.MyCodexPage
import business.me.MyTestPage
import business.me.PropertyBagPage
import business.me.party.PartyCenterPage
import business.me.rongrongrank.RongRongRankPage
import business.me.verify.VerifyCenterPage
import business.meet.MeetPage
import business.message.OnlineStatusSetPage
import business.message.SearchPersonPage
import business.message.conversation.tavern.TavernPage
import business.message.conversation.team.TeamCreatePage
import business.message.conversation.team.TeamNotificationPage
import business.message.conversation.team.TeamSearchPage
import business.message.conversation.team.TeamSquarePage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.bean.MyVoiceRooms
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.voicematch.VoiceMatchPage
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import business.notification.FeedNotificationPage
import business.notification.FriendshipNotificationPage
import business.notification.MeetNotificationPage
import business.notification.OfficialSelectionNotificationPage
import business.notification.QuestionNotificationPage
import business.notification.StoryNotificationPage
import business.notification.SystemNotificationPage
import business.notification.YuanFenSuDaNotificationPage
import business.vip.MyCoinsPage
import business.vip.VipDetailPage

import io.ktor.http.Url
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.flattenEntries

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import library.extension.getInt
import library.extension.getString
import library.extension.requestAsObjectResult
import library.request.ResultException

import platform.navigate
import platform.popUntilRoot
import platform.util.log
import platform.util.toast

/**
 * scheme 规范：
 *   welbelio-dm://dm/forward?param={"toPage":"xxx","params":{...}}
 *   welbelio-dm://dm/forward?param=xxx
 */
typealias MediatorHandler = (params: JsonObject?) -> Unit

/**
 * Shared registry from normalized page key (trimmed and lowercased) to handler.
 * registerMediatorPageHandler writes it and distributePage reads it; a later registration for the
 * same key replaces the earlier one.
 */
private val mediatorPageHandlerMap = mutableMapOf<String, MediatorHandler>()

/**
 * The param value is inserted as given, with no URL encoding. parseMediator's fallback returns a
 * value starting with '{' unchanged, so a raw JSON object still reaches the JSON parser.
 */
fun createSchemeUrl(param: String): String = "welbelio-dm://dm/forward?param=$param"

fun createSchemeUrl(pageKey: String, param: JsonObject): String {
    return createSchemeUrl(buildJsonObject {
        put("toPage", pageKey)
        put("params", param)
    }.toString())
}

/**
 * Entry point for every action URL; the checks run in a fixed order and the first match wins. Null
 * or empty input does nothing, and entrySource is passed only to the web view page. Nothing is
 * returned, so a failure shows up only as a log line or as no navigation.
 */
fun parseMediator(actionUrl: String?, entrySource: String = "") {
    if (actionUrl.isNullOrEmpty()) {
        return
    }

    val trimmedUrl = actionUrl.trim()
    if (trimmedUrl.startsWith("http://", ignoreCase = true) || trimmedUrl.startsWith("https://", ignoreCase = true)) {
        navigate(WebViewPage(trimmedUrl, entrySource = entrySource))
        return
    }

    if (trimmedUrl.startsWith("and://", ignoreCase = true)) {
        val pageKey = trimmedUrl.substringAfter("://").substringBefore('?').substringBefore('/').trim()
        if (pageKey.isNotEmpty()) {
            distributePage(pageKey, null)
            return
        }
    }

    val hasWelbelioSchemePrefix = trimmedUrl.startsWith("welbelio-dm://", ignoreCase = true)
    // Url parsing is tried only when the prefix is absent, and any exception there counts as not
    // matching.
    val isWelbelioScheme = hasWelbelioSchemePrefix || runCatching {
        Url(trimmedUrl).protocol.name.equals("welbelio-dm", ignoreCase = true)
    }.getOrDefault(false)
    if (!isWelbelioScheme) {
        log("mediator", "unsupported scheme")
        return
    }

    // A missing param, text that isn't a JSON object, or an object with neither toPage nor topage
    // dispatches nothing and logs nothing.
    val paramJson = extractMediatorParamJson(trimmedUrl)
    if (paramJson != null) {
        val data = runCatching { Json.parseToJsonElement(paramJson).jsonObject }.getOrNull()
        // toPage is checked before the lower-case topage spelling. A params value that isn't a
        // JSON object is passed on as null.
        val toPage = data?.get("toPage")
        if (toPage != null) {
            distributePage(toPage.jsonPrimitive.content, data["params"] as? JsonObject)
        } else {
            data?.get("topage")?.let {
                distributePage(it.jsonPrimitive.content, data["params"] as? JsonObject)
            }
        }
    }
}

/**
 * Tries the parsed query first. It falls back to scanning the raw text when Url parsing throws or
 * yields no non-empty param.
 */
private fun extractMediatorParamJson(raw: String): String? {
    runCatching {
        // runCatching is inline, so the return below exits extractMediatorParamJson itself, not
        // just the lambda. Values found here come already decoded from the query.
        val param = Url(raw).parameters.flattenEntries().firstOrNull { it.first == "param" }?.second

        if (!param.isNullOrEmpty()) {
            return param
        }
    }

    val marker = "param="
    // The fallback uses the first occurrence of param= anywhere in the string and ends the value
    // at the next '&', so a value containing an unencoded '&' is cut there.
    val start = raw.indexOf(marker).takeIf { it >= 0 } ?: return null
    val value = raw.substring(start + marker.length).substringBefore('&')
    return decodeMediatorParamComponent(value)
}

/**
 * After trimming, a value starting with '{' is taken as raw JSON and returned as is, so nothing
 * inside it is percent-decoded. Anything else is query-decoded, and a decode failure returns the
 * trimmed text.
 */
private fun decodeMediatorParamComponent(value: String): String {
    val normalized = value.trim()
    if (normalized.startsWith("{")) {
        return normalized
    }

    return runCatching { normalized.decodeURLQueryComponent() }.getOrDefault(normalized)
}

/**
 * Loads a member's info card on the IO dispatcher. Cancellation is rethrown so the calling
 * coroutine still stops. Any other error is logged, shown as a toast and turned into null, and a
 * response without data also gives null.
 */
internal suspend fun fetchMemberInfoForMediator(accountId: String): MemberInfo? = withContext(Dispatchers.IO) {
    try {
        BaseAPI
            .path("v1/account/info_card")
            .addQuery("account_id", accountId)
            .requestAsObjectResult<MemberInfo>()
            .data
    } catch (e: CancellationException) {
        throw e
    } catch (ex: Exception) {
        log(ex)
        toast(ex)
        null
    }
}

/**
 * Keys are trimmed and lowercased before storing, so registration and lookup ignore case. Blank
 * keys are skipped, repeated keys in one array collapse to one entry, and a key already present is
 * replaced.
 */
fun registerMediatorPageHandler(pageKeys: Array<String>, handler: MediatorHandler) {
    pageKeys.forEach { pageKey ->
        val normalizedKey = pageKey.trim().lowercase()
        if (normalizedKey.isNotEmpty()) {
            mediatorPageHandlerMap[normalizedKey] = handler
        }
    }
}

/**
 * Set before registering, so ensureDefaultMediatorPageHandlers fills the map only on its first
 * call.
 */
private var mediatorPageHandlersInitialized = false

/**
 * Registers the built-in handlers. Because this runs lazily from distributePage, a key registered
 * elsewhere before the first dispatch is overwritten by a default with the same normalized key. A
 * key registered after the first dispatch replaces the default instead. Handlers read fields with
 * the fallback names shown, and a missing required field makes them return silently.
 */
private fun ensureDefaultMediatorPageHandlers() {
    if (mediatorPageHandlersInitialized) return
    mediatorPageHandlersInitialized = true

    registerMediatorPageHandler(arrayOf("chatPrivate")) { params ->
        if (params.isNullOrEmpty()) return@registerMediatorPageHandler

        // Both ids are required. The message is trimmed, a blank one becomes null, and the log
        // records only whether a message is present.
        val targetId = params.getString("target_id") ?: return@registerMediatorPageHandler
        val senderId = params.getString("sender_id") ?: return@registerMediatorPageHandler
        val message = params.getString("message")?.trim().takeIf { !it.isNullOrEmpty() }

        log("----- target id :$targetId,  senderId : $senderId, message=${message != null}")
        // The conversation is opened inside WelbelioClient.work, and `this` inside that block is
        // passed on as the first argument.
        WelbelioClient.work { ensureMemberConversation(this, targetId, message) }
    }

    registerMediatorPageHandler(arrayOf("chatGroup")) { params ->
        val groupId = params?.getString("group_id") ?: return@registerMediatorPageHandler
        // group_id is required; without it nothing opens.
        WelbelioClient.work { ensureTeamConversation(this, groupId) }
    }

    registerMediatorPageHandler(arrayOf("feedDetail")) { params ->
        val feedId = params?.getString("feed_id") ?: return@registerMediatorPageHandler
        // Opening the feed is a suspend step, so it runs in a new main-dispatcher coroutine
        // instead of inside the handler itself.
        MainScope().launch { ensureFeedDetailNavigation(feedId) }
    }

    // The account id comes from account_id, then id, then target_id; with none of them, nothing
    // opens.
    registerMediatorPageHandler(arrayOf("personMain", "personMainPage", "personMainPage")) { params ->
        val accountId = params?.getString("account_id")
            ?: params?.getString("id")
            ?: params?.getString("target_id")
            ?: return@registerMediatorPageHandler
        navigate(PersonMainPage(accountId))
    }

    // topic_id or topicId is required. The name, source and target feed id fall back to "",
    // "mediator" and "" respectively, and the topic page opens from a new main-dispatcher
    // coroutine.
    registerMediatorPageHandler(
        arrayOf("topicFeedsList", "topicFeedsListPage", "topicFeedsListPage")
    ) { params ->
        val topicId = params?.getString("topic_id")
            ?: params?.getString("topicId")
            ?: return@registerMediatorPageHandler
        val topicName = params?.getString("topic_name")
            ?: params?.getString("topicName")
            ?: params?.getString("name")
            ?: ""
        val source = params?.getString("source") ?: "mediator"
        val targetFeedId = params?.getString("target_feed_id")
            ?: params?.getString("targetFeedId")
            ?: ""
        MainScope().launch { openTopicFeeds(source, targetFeedId, topicId, topicName) }
    }

    registerMediatorPageHandler(
        arrayOf("dollMachine", "dollMachinePage", "dollMachinePage")
    ) { _ ->
        navigate(DollMachinePage())
    }

    // For every link, the capsule page gets the literal "Mediator" as its argument.
    registerMediatorPageHandler(
        arrayOf("capsuleMachine", "capsuleMachinePage", "capsuleMachinePage")
    ) { _ ->
        navigate(CapsuleMachinePage("Mediator"))
    }

    registerMediatorPageHandler(
        arrayOf("luckySheepHome", "luckySheepHomePage", "luckySheepHomePage")
    ) { _ ->
        navigate(LuckySheepHomePage())
    }

    registerMediatorPageHandler(
        arrayOf("luckySheepPuzzle", "luckySheepPuzzlePage", "luckySheepPuzzlePage")
    ) { _ ->
        navigate(LuckySheepPuzzlePage())
    }

    registerMediatorPageHandler(
        arrayOf("luckySheepFragmentShop", "luckySheepFragmentShopPage", "luckySheepFragmentShopPage")
    ) { _ ->
        navigate(LuckySheepFragmentShopPage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404", "pharmacy_404", "pharmacy404Page")
    ) { _ ->
        navigate(Pharmacy404Page())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404StallPreview", "pharmacy404_stall_preview", "pharmacy404StallPreviewPage")
    ) { _ ->
        navigate(Pharmacy404StallPreviewPage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404MasterRank", "pharmacy404_master_rank", "pharmacy404MasterRankPage")
    ) { _ ->
        navigate(Pharmacy404MasterRankPage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404GiftList", "pharmacy404_gift_list", "pharmacy404GiftListPage")
    ) { _ ->
        navigate(Pharmacy404GiftListPage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404PrizePool", "pharmacy404_prize_pool", "pharmacy404PrizePoolPage")
    ) { _ ->
        navigate(Pharmacy404PrizePoolPage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404Rule", "pharmacy404_rule", "pharmacy404RulePage")
    ) { _ ->
        navigate(Pharmacy404RulePage())
    }

    registerMediatorPageHandler(
        arrayOf("pharmacy404Probability", "pharmacy404_probability", "pharmacy404ProbabilityPage")
    ) { _ ->
        navigate(Pharmacy404ProbabilityPage())
    }

    // product_code or productCode is required; the gift name and icon default to empty strings.
    registerMediatorPageHandler(
        arrayOf("pharmacy404GiftRank", "pharmacy404_gift_rank", "pharmacy404GiftRankPage")
    ) { params ->
        val productCode = params?.getString("product_code") ?: params?.getString("productCode")
            ?: return@registerMediatorPageHandler
        val giftName = params?.getString("gift_name") ?: params?.getString("giftName") ?: ""
        val giftIcon = params?.getString("gift_icon") ?: params?.getString("giftIcon") ?: ""
        navigate(Pharmacy404GiftRankPage(productCode, giftName, giftIcon))
    }

    registerMediatorPageHandler(arrayOf("publishFeed", "publishFeedPage")) { _ ->
        navigate(PublishFeedPage(pics = listOf()))
    }

    // Needs a non-empty params object with a url. The page opens with a fixed entry source, unlike
    // parseMediator's http(s) path, which forwards its caller's entrySource.
    registerMediatorPageHandler(arrayOf("webViewPage")) { params ->
        if (params.isNullOrEmpty()) return@registerMediatorPageHandler
        val url = params.getString("url") ?: return@registerMediatorPageHandler
        navigate(WebViewPage(url, entrySource = "Push推送"))
    }

    registerMediatorPageHandler(arrayOf("vipDetailPage")) { _ ->
        navigate(VipDetailPage())
    }

    registerMediatorPageHandler(arrayOf("editProfilePage")) { _ ->
        navigate(EditProfilePage())
    }

    // Pushes a new HomePage on top of the stack, whereas the community keys below pop back to the
    // root page.
    registerMediatorPageHandler(arrayOf("home", "homePage", "homePage")) { _ ->
        navigate(HomePage())
    }

    // 社区 - 关注（二级页 0）
    registerMediatorPageHandler(arrayOf("communityFollow")) { _ ->
        openHomeCommunityTab(0)
    }

    // 社区 - 推荐 / 发现（二级页 1）
    registerMediatorPageHandler(arrayOf("communityRecommend", "communityDiscover")) { _ ->
        openHomeCommunityTab(1)
    }

    // 社区 - 同城（二级页 2）
    registerMediatorPageHandler(arrayOf("communitySameCity")) { _ ->
        openHomeCommunityTab(2)
    }

    // 社区 - 最新（二级页 3）
    registerMediatorPageHandler(arrayOf("communityNew", "communityLatest")) { _ ->
        openHomeCommunityTab(3)
    }

    registerMediatorPageHandler(arrayOf("contact", "contacts", "contactPage")) { _ ->
        navigate(ContactPage())
    }

    registerMediatorPageHandler(arrayOf("contactFriendSearch", "contactFriendSearchPage")) { _ ->
        navigate(ContactFriendSearchPage())
    }

    registerMediatorPageHandler(arrayOf("communityTopicSearch", "communityTopicSearchPage")) { _ ->
        navigate(CommunityTopicSearchPage())
    }

    registerMediatorPageHandler(arrayOf("teamSquare", "teamSquarePage")) { _ ->
        navigate(TeamSquarePage())
    }

    registerMediatorPageHandler(arrayOf("teamCreate", "teamCreatePage")) { _ ->
        navigate(TeamCreatePage())
    }

    registerMediatorPageHandler(arrayOf("teamSearch", "teamSearchPage")) { _ ->
        navigate(TeamSearchPage())
    }

    // No params are read; all four keys open the same voice-room flow.
    registerMediatorPageHandler(arrayOf("partyRoom", "myPartyRoom", "myVoiceRoom", "myVoiceRoomPage")) { _ ->
        WelbelioClient.work { ensureVoiceRoomNavigation(this) }
    }

    // A missing or blank owner_id falls back to the logged-in account id, and if that is blank too
    // the handler stops. A missing room_id is passed on as an empty string.
    registerMediatorPageHandler(arrayOf("partyHostGrowth", "hostMission")) { params ->
        val ownerId = params?.getString("owner_id")?.takeIf { it.isNotBlank() }
            ?: AccountManager.accountId
        if (ownerId.isBlank()) return@registerMediatorPageHandler
        val roomId = params?.getString("room_id").orEmpty()
        MainScope().launch { showPartyHostGrowth(ownerId, roomId) }
    }

    registerMediatorPageHandler(arrayOf("voiceRoomBroadcast", "partyRoomBroadcast")) { params ->
        val typeV2 = params?.getString("type_v2")?.takeIf { it.isNotBlank() }
            ?: "组队开黑"
        // A game_id of 0 is treated as absent and passed as null. type_v2 falls back to the fixed
        // label above when it is missing or blank.
        val gameId = params?.getInt("game_id")?.takeIf { it != 0 }

        WelbelioClient.work { navigateMyVoiceRoomEntry(typeV2, gameId) }
    }

    // 推送/Mediator 进房：先校验后跳 VoiceRoomIMPage
    registerMediatorPageHandler(arrayOf("voiceRoom", "enterVoiceRoom")) { params ->
        val roomId = params?.getString("room_id") ?: params?.getString("id")
        // room_id wins over id, and a null or blank result stops here. validateStart gets a fresh
        // MainScope, and VoiceRoomIMPage.checkAndStart is deferred to the callback passed to it.
        if (roomId.isNullOrBlank()) return@registerMediatorPageHandler
        VoiceRoomManager.validateStart(MainScope(), roomId) {
            VoiceRoomIMPage.checkAndStart(roomId)
        }
    }

    registerMediatorPageHandler(arrayOf("tavern", "tavernPage")) { _ ->
        navigate(TavernPage())
    }

    registerMediatorPageHandler(arrayOf("meet", "meetPage")) { _ ->
        navigate(MeetPage())
    }

    registerMediatorPageHandler(arrayOf("voiceMatch", "voiceMatchPage")) { _ ->
        navigate(VoiceMatchPage())
    }

    // Normalization stores "MateSearchPage" as "matesearchpage", so its case never affects
    // matching.
    registerMediatorPageHandler(arrayOf("mateSearch", "MateSearchPage")) { _ ->
        navigate(MateSearchPage())
    }

    registerMediatorPageHandler(arrayOf("matePublish", "MatePublishPage")) { _ ->
        navigate(MatePublishPage())
    }

    registerMediatorPageHandler(arrayOf("searchPerson", "searchPersonPage")) { _ ->
        navigate(SearchPersonPage())
    }

    // 商城：index 能映射到商城分类时进商城，5 → 求婚戒指页，其余 → 我的装扮
    registerMediatorPageHandler(arrayOf("mall", "mallCategory", "MallPage")) { params ->
        val index = params?.getInt("index") ?: 0
        // The category mapping is checked first, so index 5 reaches the ring page only when
        // mallCategoryOfBridgeIndex(5) returns null. With params missing, the index is 0 and goes
        // through the same mapping.
        val malCategory = MallPage.mallCategoryOfBridgeIndex(index)
        if (malCategory != null) {
            navigate(MallPage(MallPage.pagerIndexOfCategory(malCategory)))
        } else if (index == 5) {
            navigate(ProposeRingPage())
        } else {
            navigate(
                MyDecorationPage(
                    initPageIndex = MallPage.decorationIndexOfBridgeIndex(index)
                )
            )
        }
    }

    // 我的装扮：index 即 tab 序
    registerMediatorPageHandler(
        arrayOf("myDecoration", "myDecorationPage", "bagCategory", "decoration", "myDecorationPage")
    ) { params ->
        val index = params?.getInt("index") ?: 0
        // Unlike the mall key's fallback, the index here is used directly and not passed through
        // decorationIndexOfBridgeIndex.
        navigate(
            MyDecorationPage(initPageIndex = index)
        )
    }

    // Always opens the logged-in account's badge wall; params are ignored.
    registerMediatorPageHandler(arrayOf("badgeWall", "badgeWallPage", "badgeWallPage")) { _ ->
        navigate(BadgeWallPage(accountId = AccountManager.accountId))
    }

    registerMediatorPageHandler(arrayOf("myCoins", "myCoinsPage")) { _ ->
        navigate(MyCoinsPage())
    }

    // 新人直购包：能解析出档位时直接打开，否则走角落入口
    registerMediatorPageHandler(
        arrayOf("newUserDirectPack", "newUserDirectPackPage", "newUserDirectPackPage")
    ) { params ->
        val packType = params.resolveNewUserDirectPackType()
        // packType is null for null or empty params, and for any code or pack type that
        // resolveNewUserDirectPackType does not recognise.
        if (packType != null) {
            navigate(NewUserDirectPackPage(packType))
        } else {
            NewUserDirectPackTrigger.openFromCorner()
        }
    }

    // Fixed keys that skip parameter parsing and always open the matching pack type.
    registerMediatorPageHandler(arrayOf("1yuanxinrenlibao")) { _ ->
        navigate(NewUserDirectPackPage(NewUserDirectPackType.OneYuan))
    }

    registerMediatorPageHandler(arrayOf("6yuanxinrenlibao")) { _ ->
        navigate(NewUserDirectPackPage(NewUserDirectPackType.SixYuan))
    }

    registerMediatorPageHandler(arrayOf("recharge")) { params ->
        val coins = params?.getInt("coins").takeIf { it != 0 } ?: params?.getInt("amount") ?: 0
        // Each text field tries a snake_case name, then camelCase, then a generic name where one
        // is listed, and ends at an empty string.
        val linkUrl = params?.getString("link_url")
            ?: params?.getString("linkUrl")
            ?: ""
        val activityName = params?.getString("activity_name")
            ?: params?.getString("activityName")
            ?: params?.getString("name")
            ?: ""
        val activityType = params?.getString("activity_type")
            ?: params?.getString("activityType")
            ?: params?.getString("type")
            ?: ""

        WelbelioClient.work { showRechargeCoinDialog(coins, linkUrl, activityName, activityType) }
    }

    // 推送/Mediator 拉起送礼浮层
    registerMediatorPageHandler(arrayOf("sendGift", "giftPanel")) { params ->
        val productCode = params?.getString("product_code") ?: params?.getString("gift_id")
        // Each value tries two names, and anything missing reaches the dialog as an empty string,
        // not null.
        val accountId = params?.getString("account_id") ?: params?.getString("target_id")
        val tab = params?.getString("tab") ?: params?.getString("tab_index")

        // The panel is a dialog: shown on Main, as showRechargeCoinDialog does for the recharge key.
        WelbelioClient.work { withContext(Dispatchers.Main) { openH5SendGiftDialog(productCode.orEmpty(), accountId.orEmpty(), tab.orEmpty()) } }
    }

    registerMediatorPageHandler(
        arrayOf("propertyBag", "property_bag", "PropertyBagPage")
    ) { _ ->
        navigate(PropertyBagPage())
    }

    // 亲密关系
    registerMediatorPageHandler(
        arrayOf("myRelation", "my_relation", "myRelationPage")
    ) { params ->
        val entrySource = params?.getString("entry_source")?.takeIf { it.isNotBlank() } ?: "other"
        // entry_source defaults to "other" when it is missing or blank.
        MyRelationPage.open(entrySource)
    }

    registerMediatorPageHandler(
        arrayOf("relationSpace", "relation_space", "relationSpacePage")
    ) { params ->
        val bondId = params?.getString("bond_id").orEmpty()
        if (bondId.isNotEmpty()) {
            // Only the exact strings "1" and "true" open the daily task page; any other value,
            // including "TRUE", opens the relation space. A missing bond_id opens nothing.
            val openDaily = params?.getString("open_daily_task")
            if (openDaily == "1" || openDaily == "true") {
                RelationDailyTaskPage.open(bondId)
            } else {
                RelationSpacePage.open(bondId)
            }
        }
    }

    registerMediatorPageHandler(
        arrayOf("relationRecords", "relation_records", "relationRecordsPage")
    ) { _ ->
        RelationRecordsPage.open()
    }

    registerMediatorPageHandler(
        arrayOf("relationDailyTask", "relation_daily_task", "relationDailyTaskPage")
    ) { params ->
        val bondId = params?.getString("bond_id").orEmpty()
        // Nothing opens without a bond_id.
        if (bondId.isNotEmpty()) {
            RelationDailyTaskPage.open(bondId)
        }
    }

    registerMediatorPageHandler(
        arrayOf("relationBondRank", "relation_bond_rank", "relationBondRankPage")
    ) { params ->
        val period = params?.getString("period")?.toIntOrNull()?.takeIf { it in 1..4 } ?: 2
        RelationBondRankPage.open(period)
    }

    registerMediatorPageHandler(arrayOf("fanClubsMain", "fanClubsMainPage")) { _ ->
        navigate(FanClubsMainPage())
    }

    registerMediatorPageHandler(
        arrayOf("messageNotifySetting", "messageNotifySettingPage")
    ) { _ ->
        navigate(MessageNotifySettingPage())
    }

    registerMediatorPageHandler(
        arrayOf("onlineStatusSetting", "onlineStatusSetPage")
    ) { _ ->
        navigate(OnlineStatusSetPage())
    }

    registerMediatorPageHandler(
        arrayOf("teenagerMode", "teenagerModePage")
    ) { _ ->
        navigate(TeenagerModePage())
    }

    registerMediatorPageHandler(
        arrayOf("setting", "settingPage")
    ) { _ ->
        navigate(SettingPage(isVerifyName = false))
    }

    registerMediatorPageHandler(
        arrayOf("manageAccount", "manageAccountPage")
    ) { _ ->
        navigate(ManageAccountPage())
    }

    registerMediatorPageHandler(
        arrayOf("musicSetting", "musicSettingPage")
    ) { _ ->
        navigate(MusicSettingPage())
    }

    registerMediatorPageHandler(
        arrayOf("clientService", "clientServicePage")
    ) { _ ->
        navigate(ClientServicePage())
    }

    registerMediatorPageHandler(
        arrayOf("myActivity", "activityCenter", "myActivityBannerPage")
    ) { _ ->
        navigate(MyActivityBannerPage())
    }

    registerMediatorPageHandler(
        arrayOf("verifyCenter", "verifyCenterPage")
    ) { _ ->
        navigate(VerifyCenterPage())
    }

    registerMediatorPageHandler(
        arrayOf("myFanClubs", "myFanClubsListPage")
    ) { _ ->
        navigate(MyFanClubsListPage())
    }

    registerMediatorPageHandler(arrayOf("rongRongRank", "rongRongPage")) { _ ->
        navigate(RongRongRankPage())
    }

    registerMediatorPageHandler(arrayOf("myTest", "myTestPage")) { _ ->
        navigate(MyTestPage())
    }

    // myCodex：account_id/id/target_id 缺省时退回自己
    registerMediatorPageHandler(arrayOf("myCodex", "MyCodexPage")) { params ->
        val accountId = params?.getString("account_id")
            ?: params?.getString("id")
            ?: params?.getString("target_id")
            ?: AccountManager.accountId
        // With no id in params, the codex opens for the logged-in account.
        navigate(MyCodexPage(accountId))
    }

    registerMediatorPageHandler(
        arrayOf("partyCenter", "partyCenterPage")
    ) { params ->
        val accountId = params?.getString("account_id")
            ?: params?.getString("id")
            ?: params?.getString("target_id")
            ?: AccountManager.accountId
        // Uses the same id fallback as myCodex; from here the second argument is always null.
        navigate(PartyCenterPage(accountId, null))
    }

    registerMediatorPageHandler(
        arrayOf("systemNotice", "systemNotificationPage")
    ) { _ ->
        navigate(SystemNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("feedNotice", "feedNotificationPage")
    ) { _ ->
        navigate(FeedNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("friendshipNotice", "friendshipNotificationPage")
    ) { _ ->
        navigate(FriendshipNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("teamNotice", "teamNotificationPage")
    ) { _ ->
        navigate(TeamNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("familyNotice", "familyNotificationPage")
    ) { _ ->
        navigate(FamilyNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("familySquare", "familySquarePage")
    ) { _ ->
        navigate(FamilySquarePage())
    }

    // 家族推送：family_space / familySpace / familyDetail，携带 family_id 跳转详情
    registerMediatorPageHandler(
        arrayOf("family_space", "familySpace", "familyDetail")
    ) { params ->
        val familyId = params?.getString("family_id").orEmpty()
        // A missing or empty family_id opens nothing.
        if (familyId.isNotEmpty()) openFamilyDetailPage(familyId)
    }

    registerMediatorPageHandler(
        arrayOf("questionNotice", "questionNotificationPage")
    ) { _ ->
        navigate(QuestionNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("meetNotice", "meetNotificationPage")
    ) { _ ->
        navigate(MeetNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("storyNotice", "storyNotificationPage")
    ) { _ ->
        navigate(StoryNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("officialSelection", "officialSelectionNotificationPage")
    ) { _ ->
        navigate(OfficialSelectionNotificationPage())
    }

    registerMediatorPageHandler(
        arrayOf("yuanFenSuDa", "yuanFenSuDaNotificationPage")
    ) { _ ->
        navigate(YuanFenSuDaNotificationPage())
    }

    // greetingDailyPush：有 greeting_id 且已登录时先处理，之后总是跳系统通知
    registerMediatorPageHandler(arrayOf("greetingDailyPush")) { params ->
        val greetingId = params?.getString("greeting_id").orEmpty()
        // The report runs inside WelbelioClient.work and is not awaited. The notice page opens
        // right away, and it also opens when the user isn't logged in.
        if (greetingId.isNotEmpty() && AccountManager.isLogin) {
            WelbelioClient.work { reportGreetingPush(this, greetingId) }
        }
        navigate(SystemNotificationPage())
    }

    // askPlanet：type 2/3 → 我的提问（tpye 0），4 → 我的提问（tpye 1），其余 → AskPlanetPage
    registerMediatorPageHandler(arrayOf("askPlanet", "askPlanetPage")) { params ->
        val type = params?.getInt("type") ?: 0
        // An empty question_id is passed as null, and a missing type reads as 0, which opens
        // AskPlanetPage. For example, type 3 with question_id q1 opens the question page on tab 0
        // with q1.
        val questionId = params?.getString("question_id").orEmpty().ifEmpty { null }
        when (type) {
            2, 3 -> navigate(MyAskPlanetQuestionPage(highlightQuestionId = questionId, initialTab = 0))
            4 -> navigate(MyAskPlanetQuestionPage(highlightQuestionId = questionId, initialTab = 1))
            else -> navigate(AskPlanetPage())
        }
    }

    registerMediatorPageHandler(arrayOf("voiceChat")) { params ->
        if (params.isNullOrEmpty()) {
            return@registerMediatorPageHandler
        }
        // Requires non-empty params, and missing ids become empty strings. The third argument is
        // always true, and the last is true only when target_type is 2.
        val senderId = params.getString("sender_id") ?: ""
        val roomId = params.getString("room_id") ?: ""
        val targetType = params.getInt("target_type")

        navigate(VoiceChatPage(senderId, roomId, true, targetType == 2))
    }
}

/** feed/detail 是否仍可用：true=存在，false=不存在，null=无法确定。 */
internal suspend fun mediatorFeedExists(feedId: String): Boolean? {
    // Gives true only when the response carries feed content. A ResultException counts as the feed
    // being gone (false), and any other error is logged and gives null, meaning unknown. The catch
    // clauses are tried in order, so the ResultException case is decided before the general one.
    return try {
        BaseAPI.path("v1/feed/detail").addQuery("feed_id", feedId)
            .requestAsObjectResult<FeedContentWrap>().data?.feedContent != null
    } catch (e: ResultException) {
        false
    } catch (e: Exception) {
        log("mediator", "feedDetail check failed: ${e.message}"); null
    }
}

/** topic_detail 是否仍可用：true/false/null 同上。 */
internal suspend fun mediatorTopicExists(topicId: String): Boolean? {
    // Only whether the request succeeds matters: the body is decoded but never inspected, so any
    // successful reply gives true.
    return try {
        BaseAPI.path("v3/feed/topic_detail").addQuery("topic_id", topicId)
            .requestAsObjectResult<FeedContentWrap>()
        true
    } catch (e: ResultException) {
        false
    } catch (e: Exception) {
        log("mediator", "topicDetail check failed: ${e.message}"); null
    }
}

/** 优先用传入的 room_id；否则取当前由 owner 创建的房间；owner 为自己时查询我的房间列表，其余返回空串。 */
internal suspend fun resolvePartyHostGrowthRoomId(ownerId: String, preferRoomId: String): String {
    // Steps run in order. An explicit room id is returned as is; otherwise the room held by
    // VoiceRoomManager is used if ownerId created it and its id is non-empty.
    if (preferRoomId.isNotBlank()) return preferRoomId
    VoiceRoomManager.chatRoom
        ?.takeIf { it.creatorId == ownerId && it.id.isNotEmpty() }
        ?.let { return it.id }
    // Another owner's room list is not fetched, so for someone who is not the creator of the
    // current room the result is empty.
    if (ownerId != AccountManager.accountId) return ""
    // For the logged-in owner, the first room from my_rooms with a non-empty id is used; items
    // with ids "" and "r2" give "r2". Cancellation is rethrown. Other errors are logged and
    // toasted and, like an empty list, give an empty string.
    val myRooms = try {
        BaseAPI.path("v1/chat_room/my_rooms")
            .requestAsObjectResult<MyVoiceRooms>()
            .data
    } catch (e: CancellationException) {
        throw e
    } catch (ex: Exception) {
        log(ex)
        toast(ex)
        null
    }
    return myRooms
        ?.items
        ?.firstOrNull { it.id.isNotEmpty() }
        ?.id
        .orEmpty()
}

/**
 * Exact product codes win over numeric pack types. A pack type of 0 counts as unset, so
 * {"pack_type":0,"packType":6} gives SixYuan. Values other than 1 and 6, and null or empty params,
 * give null.
 */
private fun JsonObject?.resolveNewUserDirectPackType(): NewUserDirectPackType? {
    if (this.isNullOrEmpty()) return null

    // Codes are compared exactly, so any difference in case or whitespace falls through to the
    // pack type check.
    val productCode = getString("product_code") ?: getString("productCode") ?: getString("code")
    if (productCode == "6yuanxinrenlibao") return NewUserDirectPackType.SixYuan
    if (productCode == "1yuanxinrenlibao") return NewUserDirectPackType.OneYuan

    val packType = getInt("pack_type").takeIf { it != 0 } ?: getInt("packType").takeIf { it != 0 }
    return when (packType) {
        6 -> NewUserDirectPackType.SixYuan
        1 -> NewUserDirectPackType.OneYuan
        else -> null
    }
}

/** 推送/Mediator 落社区二级页：popUntilRoot 回到根页面后通过 PendingHomeTab 请求切到社区二级页。 */
private fun openHomeCommunityTab(subIndex: Int) {
    // Runs on the main dispatcher. It pops back to the root page, waits 50 ms, and only then asks
    // PendingHomeTab for the community sub-tab, so the request is issued after the pop call has
    // returned.
    MainScope().launch {
        popUntilRoot()
        delay(50)
        PendingHomeTab.requestCommunity(subIndex)
    }
}

private fun distributePage(pageKey: String, params: JsonObject?) {
    ensureDefaultMediatorPageHandlers()
    val handler = mediatorPageHandlerMap[pageKey.trim().lowercase()]
    if (handler != null) {
        handler(params)
        return
    }

    log("mediator", "unsupported toPage: $pageKey")
}
