/*
 * Shows one person's main page and holds the view model behind it. Content builds the list of
 * source labels, falling back to the localized title, and passes it to PersonMain. The nested
 * Model loads data off the main thread and writes Compose state back on Main. Taps on the like
 * button feed a counter that is debounced and posted. The reply then decides which of ten thumb
 * slots light up. showThumbups, thumbUpStates and playTimestamps are shared by index, so all three
 * lists must stay ten long.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_person_title
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.model.AccountMsgItem
import business.community.model.Feed
import business.community.relation.model.BondHomeReply
import business.family.FamilyApi
import business.family.FamilyByAccount
import business.im.WelbelioClient
import business.me.model.CodexBean
import business.me.model.ProfileModel
import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import business.model.api.getRelationBondHome
import business.model.bean.Account
import business.notification.FeedNotificationPageModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

import library.extension.requestAsObjectResultSafe

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.util.log
import platform.util.syncCurrentTime
import platform.util.thinkingTrackDataParam
import platform.util.updateSource

class PersonMainPage(
    val accountId: String,
    val account: Account? = null,
    val sources: List<String>? = null,
    val startPlay: Boolean = false,
    val feed: Feed? = null
) : RouteScreen() {

    /**
     * The account id is part of the route, so each person gets a separate route; for example, id
     * "42" gives "personMainPage_42".
     */
    override val route: String = "${ROUTE}_$accountId"

    @Composable
    override fun Content() {
        val strMe = stringResource(Res.string.me_person_title)
        // This is recomputed only when sources changes, because strMe is not a key. Null or empty
        // sources give a one-item list holding the title; otherwise a mutable copy is passed to
        // updateSource along with the title.
        val realSources = remember(sources) {
            if (sources.isNullOrEmpty()) {
                listOf(strMe)
            } else {
                sources.toMutableList().updateSource(strMe)
            }
        }

        PersonMain(accountId, account, startPlay, realSources, feed)
    }

    companion object {
        const val ROUTE = "personMainPage"
    }


    @Stable
    class Model(val accountId: String, feed: Feed? = null) : FeedsViewModel() {
        var lastSubmitNumber = 0

        @Volatile
        var isReachMax = false

        @Volatile
        var reachMaxTime = 0L
        /**
         * The count is read once when the model is built; refreshFeedNoticeUnreadCount must be
         * called to pick up later changes.
         */
        var showUnreadCountFeedNotice by mutableStateOf(FeedNotificationPageModel.unreadCount())

        /**
         * neverEqualPolicy makes every assignment trigger recomposition, even when an equal or
         * identical ProfileModel is assigned again.
         */
        var profile by mutableStateOf(ProfileModel(), neverEqualPolicy())

        /**
         * This is never null. refreshRelationDetail puts back an empty CPRelationDetail when the
         * request returns nothing.
         */
        var relationDetail by mutableStateOf(CPRelationDetail())
        var bondHome by mutableStateOf<BondHomeReply?>(null)
        var familyByAccount by mutableStateOf<FamilyByAccount?>(null)
        /**
         * The id is compared against the logged-in account at call time, so it follows account
         * switches.
         */
        fun isSelf(): Boolean = accountId == AccountManager.accountId

        var newMsg by mutableStateOf(false)
        var close by mutableStateOf(false)
        var codexDetail by mutableStateOf<CodexBean?>(null)
        val questions = mutableStateListOf<AccountMsgItem>()
        var loadFinish by mutableStateOf(false)


        var feed by mutableStateOf(feed)

        /**
         * When accountId is non-empty, the 300 ms delay suspends this coroutine. Both the IO load
         * and the WelbelioClient.await block therefore start only after it. With an empty id,
         * neither loadOnIo nor the unread refresh runs.
         */
        init {
            viewModelScope.launch {
                if (accountId.isNotEmpty()) {
                    delay(300)

                    launch(Dispatchers.IO) {
                        loadOnIo()
                    }
                }
                WelbelioClient.await {
                    // 更新未读消息数
                    if (accountId.isNotEmpty()) {
                        IMManager.conversationGetter(accountId).refreshUnReadCount()
                    }
                }
            }
        }

        fun refreshFeedNoticeUnreadCount() {
            showUnreadCountFeedNotice = FeedNotificationPageModel.unreadCount()
        }

        /**
         * The three refreshes run one after another in a single IO coroutine, so a slow relation
         * request holds back the bond home and family requests.
         */
        fun loadRelationDetail() {
            viewModelScope.launch(Dispatchers.IO) {
                refreshRelationDetail()
                refreshBondHome()
                refreshFamilyByAccount()
            }
        }

        /**
         * The request runs on the caller's dispatcher. The state write is moved to Main because
         * Compose reads relationDetail during composition.
         */
        suspend fun refreshRelationDetail() {
            val detail = BaseAPI.path("v1/relation_bind/cp_relation_detail")
                .addQuery("account_id", accountId).requestAsObjectResultSafe<CPRelationDetail>()
            withContext(Dispatchers.Main) {
                relationDetail = detail?.data ?: CPRelationDetail()
            }
        }

        /**
         * A null reply sets bondHome to null, and hasCpRelationWithCurrentUser then returns false.
         */
        suspend fun refreshBondHome() {
            val bondHomeRaw = getRelationBondHome(accountId)
            withContext(Dispatchers.Main) {
                bondHome = bondHomeRaw?.data
            }
        }

        suspend fun refreshFamilyByAccount() {
            val familyStatus = FamilyApi.getByAccount(accountId)
            withContext(Dispatchers.Main) {
                familyByAccount = familyStatus
            }
        }

        /**
         * Returns true only if the CP slot exists and is not empty, and its bond's partner id
         * equals the logged-in account. A null at any step gives false.
         */
        fun hasCpRelationWithCurrentUser(): Boolean {
            return bondHome?.cpSlot
                ?.takeIf { !it.empty }
                ?.bond
                ?.partner
                ?.id
                ?.let { it == AccountManager.accountId } ?: false
        }

        /**
         * refreshBondHome finishes its Main write before returning, so the check below reads the
         * freshly fetched bondHome.
         */
        suspend fun refreshAndHasCpRelationWithCurrentUser(): Boolean {
            refreshBondHome()
            return hasCpRelationWithCurrentUser()
        }

        var thumbUpCount by mutableStateOf(0)
        /**
         * Holds ten slots, indexed 0 to 9. The same index picks the matching entry in showThumbups
         * and playTimestamps.
         */
        var thumbUpStates = mutableStateListOf(
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None,
            ThumbUpState.None
        )

        val showThumbups = mutableStateListOf(
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )
        /**
         * This is a plain list, not Compose state. It only gates how often a slot may pop and is
         * never shown.
         */
        val playTimestamps = arrayListOf<Long>(
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
        )

        /**
         * Each popPlusOne adds one, and nothing here resets it, so the totals keep growing across
         * bursts. For example, three taps then a pause emit 3, and two more taps emit 5.
         */
        internal var clickCount = MutableStateFlow(0)
        var reachMaxCount: Boolean by mutableStateOf(false)

        init {
            viewModelScope.launch(Dispatchers.Main) {
                // debounce waits for a 300 ms pause in taps, and filter drops the starting 0.
                // collectLatest cancels a postLikeUser call still in flight when a newer total
                // arrives.
                clickCount.debounce(300).filter { it > 0 }
                    .collectLatest {
                        if (it <= 0) {
                            return@collectLatest
                        }
                        // This latches: after the total reaches 10 it stays true, and the tap
                        // handler then shows the limit instead of counting. Every debounced total
                        // is sent.
                        reachMaxCount = if (reachMaxCount) true else it >= 10

                        // 先请求接口才弹出动画
                        val data = postLikeUser(it)?.data
                        // A null reply changes nothing. With a positive server total and a user
                        // list, the server total is shown, capped at 99 (150 shows as 99).
                        // Otherwise the local tap total is shown and slots 3 and 5 light.
                        data?.let { res ->
                            if (res.total > 0 && res.userInfo != null) {
                                thumbUpCount = res.total.coerceAtMost(99)
                                // 按点赞头像数量展示
                                when (res.userInfo!!.size) {
                                    1 -> {
                                        thumbUpStates[3] = ThumbUpState.Thumbup
                                        thumbUpStates[5] = ThumbUpState.Thumbup
                                    }

                                    2 -> {
                                        thumbUpStates[2] = ThumbUpState.Thumbup
                                        thumbUpStates[4] = ThumbUpState.Thumbup
                                        thumbUpStates[6] = ThumbUpState.Thumbup

                                    }

                                    3 -> {
                                        thumbUpStates[1] = ThumbUpState.Thumbup
                                        thumbUpStates[3] = ThumbUpState.Thumbup
                                        thumbUpStates[5] = ThumbUpState.Thumbup
                                        thumbUpStates[7] = ThumbUpState.Thumbup
                                    }

                                    4 -> {
                                        thumbUpStates[1] = ThumbUpState.Thumbup
                                        thumbUpStates[3] = ThumbUpState.Thumbup
                                        thumbUpStates[4] = ThumbUpState.Thumbup
                                        thumbUpStates[6] = ThumbUpState.Thumbup
                                        thumbUpStates[7] = ThumbUpState.Thumbup
                                    }

                                    5 -> {
                                        thumbUpStates[0] = ThumbUpState.Thumbup
                                        thumbUpStates[2] = ThumbUpState.Thumbup
                                        thumbUpStates[3] = ThumbUpState.Thumbup
                                        thumbUpStates[4] = ThumbUpState.Thumbup
                                        thumbUpStates[5] = ThumbUpState.Thumbup
                                        thumbUpStates[6] = ThumbUpState.Thumbup
                                        thumbUpStates[9] = ThumbUpState.Thumbup
                                    }

                                    else -> {
                                        for (index in 0.until(minOf(9, thumbUpStates.size))) {
                                            thumbUpStates[index] = ThumbUpState.Thumbup
                                        }
                                    }
                                }
                            } else {
                                thumbUpCount = it
                                thumbUpStates[3] = ThumbUpState.Thumbup
                                thumbUpStates[5] = ThumbUpState.Thumbup
                            }
                        }
                    }

            }
        }

        /**
         * The tracking event is sent and a pop is attempted before the counter is bumped. A tap is
         * counted even when no slot is free to pop.
         */
        fun popPlusOne() {
            thinkingTrackDataParam("Like_homepage", null)
            animPopPlusOne()
            // 自增，经防抖后交给点赞请求处理
            clickCount.value = clickCount.value + 1
        }

        /**
         * Iterating over a toList copy keeps the writes to showThumbups from disturbing the loop.
         * The lowest index wins, and only one slot pops per tap. For example, taps at 0 and 100 ms
         * pop slot 0, then slot 1. A tap at 700 ms pops slot 0 again, since it was hidden at about
         * 300 ms and 700 > 600.
         */
        private fun animPopPlusOne() {
            showThumbups.toList().forEachIndexed { index, pop ->
                if (pop) {
                    return@forEachIndexed
                }
                // 同一位置距上次弹出超过 600ms 才再次弹出
                if (syncCurrentTime() - playTimestamps[index] > 600) {
                    showThumbups[index] = true
                    thumbUpStates[index] = ThumbUpState.Thumbup
                    playTimestamps[index] = syncCurrentTime()

                    // The delay runs on IO, and the hide is written on Main because showThumbups
                    // is snapshot state read by the UI.
                    viewModelScope.launch(Dispatchers.IO) {
                        delay(300)
                        withContext(Dispatchers.Main) {
                            showThumbups[index] = false
                        }
                    }
                    log("pop +1 at $index")

                    return // 触发了一个就返回
                }
            }
        }

        /**
         * Marks whether a slot shows a thumb. Code in this class only ever sets slots to Thumbup.
         */
        enum class ThumbUpState {
            None, Thumbup
        }
    }
}
