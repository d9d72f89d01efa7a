/*
 * Decides whether and when to show a new-user direct-purchase pack popup, and which tier applies.
 * The decision uses the account's registration age, server pack details for pack types 1 and 6,
 * and a locally stored purchase timestamp. Event hooks for chat opens and exits, profile-edit
 * return and community likes feed into tryShow. tryShow checks a mutex-guarded showing flag, the
 * register window, frequency limits and the resolved tier, then shows the dialog on Main. The
 * corner badge and the mall banner filter reuse the same window and tier checks, so they match the
 * popup.
 */
package business.home

import business.account.model.singleton.AccountManager
import business.home.dialogs.NewUserDirectPackBehaviorScene
import business.home.dialogs.showNewUserDirectPackBehaviorDialog
import business.home.model.PackageDetailBean
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.putJsonArray
import library.extension.jsonUtil
import library.extension.orZero
import library.extension.requestAsString
import library.http.HttpManager
import library.util.Coroutines
import platform.platform
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.readBoolean
import platform.util.readLong
import platform.util.writeBoolean
import platform.util.writeLong

/**
 * 新人直购礼包「触发与弹窗展示」的公共入口。
 */
object NewUserDirectPackTrigger {

    /**
     * These deeplinks are used as exclude entries by mallHotBannerExcludeFilterJson, one per tier.
     */
    const val BannerLinkOneYuan =
        "sencent-dm://dm/forward?param={\"toPage\":\"newUserDirectPack\",\"params\":{\"pack_type\":1}}"
    const val BannerLinkSixYuan =
        "sencent-dm://dm/forward?param={\"toPage\":\"newUserDirectPack\",\"params\":{\"pack_type\":6}}"

    /**
     * The lock makes the check of showing and the set of showing one step, so two concurrent
     * triggers cannot both pass. Dialog callbacks and the failure path reset showing outside the
     * lock.
     */
    private val mutex = Mutex()
    private var showing = false

    /**
     * These are persisted key-value flags, so they survive restarts, unlike recentMemberChatOpens.
     */
    private const val KV_NUDP_FIRST_CHAT_EXIT_DONE = "KV_NUDP_FIRST_CHAT_EXIT_DONE"
    private const val KV_NUDP_PENDING_PROFILE_EDIT_RETURN = "KV_NUDP_PENDING_PROFILE_EDIT_RETURN"
    private const val KV_NUDP_ONE_YUAN_BOUGHT_AT = "KV_NUDP_ONE_YUAN_BOUGHT_AT"

    /**
     * This list is held in memory only and counts every open, including repeats of the same
     * conversation id.
     */
    private val recentMemberChatOpens: MutableList<String> = mutableListOf()

    /**
     * The gates run in order: already showing, register window, frequency, then tier resolution.
     * Tier resolution makes two network calls while the lock is held, so a concurrent trigger
     * waits and then sees showing set.
     */
    fun tryShow(scene: NewUserDirectPackBehaviorScene) {
        Coroutines.scope().launch(Dispatchers.IO) {
            val packType = mutex.withLock {
                if (showing) return@launch
                if (!isWithinRegisterWindow()) {
                    log("NewUserDirectPack", "skip ${scene.name}: not within register window")
                    return@launch
                }
                if (!NewUserDirectPackPopupFrequency.canShow(scene)) {
                    log("NewUserDirectPack", "skip ${scene.name}: frequency")
                    return@launch
                }
                val p = resolvePackType()
                if (p == null) {
                    log("NewUserDirectPack", "skip ${scene.name}: pack resolved null")
                    return@launch
                }
                showing = true
                p
            }
            try {
                withContext(Dispatchers.Main) {
                    log("NewUserDirectPack", "show ${scene.name} pack=$packType")
                    showNewUserDirectPackBehaviorDialog(
                        scene = scene,
                        packType = packType,
                        onCancel = { showing = false },
                        onPurchase = { buyType ->
                            showing = false
                            navigate(NewUserDirectPackPage(buyType))
                        },
                    )
                    // The frequency counter is only recorded after the dialog call returns without
                    // throwing.
                    NewUserDirectPackPopupFrequency.onShown(scene)
                }
            } catch (e: Exception) {
                // Any exception from showing the dialog clears showing, so later triggers are not
                // blocked forever.
                showing = false
                log(e)
            }
        }
    }

    fun markPendingProfileEditReturn() {
        writeBoolean(KV_NUDP_PENDING_PROFILE_EDIT_RETURN, true)
    }

    fun onMePageResume() {
        if (!readBoolean(KV_NUDP_PENDING_PROFILE_EDIT_RETURN)) return
        // The flag is cleared before tryShow, so a return that gets skipped by the gates is not
        // retried on the next resume.
        writeBoolean(KV_NUDP_PENDING_PROFILE_EDIT_RETURN, false)
        tryShow(NewUserDirectPackBehaviorScene.ProfileEditReturn)
    }

    fun onMemberChatOpened(conversationId: String) {
        // An empty id is ignored. For example, opens A, B, A make the size 3, which triggers
        // MultiChatClick and resets the count.
        val cid = conversationId.ifEmpty { return }
        recentMemberChatOpens.add(cid)
        if (recentMemberChatOpens.size < 3) return
        recentMemberChatOpens.clear()
        tryShow(NewUserDirectPackBehaviorScene.MultiChatClick)
    }

    fun onMemberChatExit(hadOutboundMessage: Boolean) {
        if (!hadOutboundMessage) return
        if (readBoolean(KV_NUDP_FIRST_CHAT_EXIT_DONE)) return
        // The persisted flag is set before the delay, so only the first exit with an outbound
        // message ever tries, even if tryShow then skips.
        writeBoolean(KV_NUDP_FIRST_CHAT_EXIT_DONE, true)
        Coroutines.scope().launch(Dispatchers.IO) {
            delay(1000L)
            // The total wait is 1000 ms, or 1450 ms on iOS.
            if (platform.os == "iOS") {
                delay(450L)
            }
            tryShow(NewUserDirectPackBehaviorScene.FirstChatExit)
        }
    }

    fun onCommunityLiked() {
        Coroutines.scope().launch(Dispatchers.IO) {
            delay(1000L)
            tryShow(NewUserDirectPackBehaviorScene.CommunityLikeStay)
        }
    }

    /**
     * The stored time is the anchor that resolvePackType measures the one-to-six delay from.
     */
    fun markOneYuanBought(now: Long = currentTimeMillis()) {
        writeLong(KV_NUDP_ONE_YUAN_BOUGHT_AT, now)
    }

    suspend fun shouldShowCorner(): Boolean {
        if (!isWithinRegisterWindow()) return false
        return resolvePackType() != null
    }

    /**
     * 与 [shouldShowCorner] 同源，返回当前角标对应礼包类型及 mall 详情返回的 icon URL。
     */
    suspend fun resolveCorner(): Pair<NewUserDirectPackType, String>? {
        if (!isWithinRegisterWindow()) return null
        val type = resolvePackType() ?: return null
        // The chosen tier's detail is fetched again to read its icon. A blank or missing icon
        // yields null, so no corner is shown.
        val detail = fetchPackDetail(NewUserDirectPackPage.packTypeValue(type))
        val url = detail?.pack?.icon?.trim().orEmpty()
        if (url.isEmpty()) return null
        return type to url
    }

    /**
     * 与 [resolveCorner] 同源；仅 icon。
     */
    suspend fun resolveCornerIconUrl(): String? = resolveCorner()?.second

    fun openFromCorner() {
        Coroutines.scope().launch(Dispatchers.IO) {
            // Unlike the corner checks, this path does not test the register window.
            val type = resolvePackType()
            if (type == null) {
                log("NewUserDirectPack", "openFromCorner: pack resolved null")
                return@launch
            }
            withContext(Dispatchers.Main) {
                navigate(NewUserDirectPackPage(type))
            }
        }
    }

    /**
     * 商城页热门 Banner 过滤：窗内与当前角标同源，屏蔽与角标不同档位的 deeplink。
     * 角标不展示（无资格等）时两档新人直购 Banner 均屏蔽。
     */
    suspend fun mallHotBannerExcludeFilterJson(): String {
        // Outside the window, or with no eligible tier, both links are excluded. If OneYuan is
        // active, only the six link is excluded, producing
        // {"exclude_link_urls":[BannerLinkSixYuan]}.
        val activeCornerPack = if (isWithinRegisterWindow()) resolvePackType() else null
        val exclude = when (activeCornerPack) {
            null -> listOf(BannerLinkOneYuan, BannerLinkSixYuan)
            NewUserDirectPackType.OneYuan -> listOf(BannerLinkSixYuan)
            NewUserDirectPackType.SixYuan -> listOf(BannerLinkOneYuan)
        }
        return buildJsonObject {
            putJsonArray("exclude_link_urls") {
                exclude.forEach { add(it) }
            }
        }.toString()
    }

    private fun isWithinRegisterWindow(): Boolean {
        val account = AccountManager.account
        // A nested createdAt is used only when it is positive; otherwise created_at is used. A
        // missing or zero value makes the user ineligible.
        val created = account.time?.createdAt.orZero().takeIf { it > 0 }
            ?: account.created_at.orZero()
        if (created <= 0L) return false
        val cfg = resolvedNewUserDirectPackPopupConfig()
        // The creation time is subtracted directly from currentTimeMillis and compared with the
        // configured window.
        return currentTimeMillis() - created < cfg.registerWindowMs()
    }

    /**
     * Both details null gives null. A bought or processing six pack gives null. A bought or
     * processing one pack waits for oneToSixDelayMs from the anchor. For example, with a two-day
     * delay and the anchor at T, the result is null at T+1 day and SixYuan at T+2 days. Otherwise
     * the result is OneYuan, even when only the six detail loaded.
     */
    suspend fun resolvePackType(): NewUserDirectPackType? {
        val one = fetchPackDetail(1)
        val six = fetchPackDetail(6)
        if (one == null && six == null) return null
        if (six?.has_buy == true || six?.processing == true) return null
        if (one?.has_buy == true || one?.processing == true) {
            var anchor = readLong(KV_NUDP_ONE_YUAN_BOUGHT_AT)
            // Without a stored anchor, the first time the purchase is observed becomes the anchor
            // and is saved.
            if (anchor <= 0L) {
                anchor = currentTimeMillis()
                writeLong(KV_NUDP_ONE_YUAN_BOUGHT_AT, anchor)
            }
            val cfg = resolvedNewUserDirectPackPopupConfig()
            return if (currentTimeMillis() - anchor >= cfg.oneToSixDelayMs()) NewUserDirectPackType.SixYuan else null
        }
        return NewUserDirectPackType.OneYuan
    }

    private suspend fun fetchPackDetail(packType: Int): PackageDetailBean? {
        // Request and parse failures are logged and turned into null. CancellationException is
        // rethrown at both levels, so cancelling the calling coroutine still stops it.
        return runCatching {
            val result = try {
                val body = BaseAPI.path("v1/mall/get_new_user_pack_detail_v2")
                    .addQuery("pack_type", packType)
                    .requestAsString(false)
                HttpManager.parseResult(body, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<PackageDetailBean>(data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                null
            }
            result?.data
        }.getOrElse { if (it is CancellationException) throw it else null }
    }
}
