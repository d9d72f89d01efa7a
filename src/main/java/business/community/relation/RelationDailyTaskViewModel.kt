/*
 * Holds the screen state for one bond's daily tasks and its fire check-in streak, exposed as
 * Compose state so the UI recomposes on change. load fetches the bond detail on the IO dispatcher
 * and assigns it on Main, and the derived getters read that detail, preferring top-level fields
 * over the nested bond card. checkInFire posts a check-in and then refetches the detail, while
 * remindPartner and createPartyRoom send IM messages to the partner through WelbelioClient.
 * Boolean flags block a second call while one is still running.
 */
package business.community.relation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondDetailReply
import business.community.relation.model.BondType
import business.home.RealNameVerifyPage
import business.im.WelbelioClient
import business.message.room.voice.MyVoiceRoomPage
import business.message.room.voice.model.bean.MyVoiceRooms
import business.model.api.BaseAPI
import business.model.api.checkInRelationBondFire
import business.model.api.getRelationBondDetail
import business.model.bean.Account

import imlib.model.content.message.RelationBondPartyInviteContent
import imlib.model.content.message.RelationBondSparkTaskContent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager

import platform.navigate
import platform.util.log
import platform.util.toast

import unnamed.AppConfiguration

/**
 * bondId is fixed for the instance and is used by every request and every message sent.
 */
class RelationDailyTaskViewModel(private val bondId: String) : ViewModel() {

    /**
     * Stays null until the first successful fetch, and a failed fetch keeps the previous value.
     */
    var detail by mutableStateOf<BondDetailReply?>(null)
        private set

    var loading by mutableStateOf(false)
        private set

    var checkingIn by mutableStateOf(false)
        private set

    /**
     * The initial value comes from readFireRemindedToday(bondId), and remindPartner calls
     * writeFireRemindedToday after a successful send.
     */
    var reminded by mutableStateOf(readFireRemindedToday(bondId))
        private set

    /**
     * A plain field rather than Compose state, because it only guards against repeat sends while
     * the UI reads reminded.
     */
    private var reminding = false

    var creatingRoom by mutableStateOf(false)
        private set

    val tasks get() = detail?.dailyTasks ?: emptyList()

    /**
     * The top-level value wins over the bond card's value; for example, null and 5 give 5, and two
     * nulls give 0.
     */
    val fireStreakDays get() = detail?.fireStreakDays ?: detail?.bond?.fireStreakDays ?: 0

    /**
     * This is true when either the top-level flag or the bond card's flag is true.
     */
    val fireActive get() = detail?.fireActive == true || detail?.bond?.fireActive == true

    val fireSelfDone get() = detail?.fireSelfDone == true

    val firePartnerDone get() = detail?.firePartnerDone == true

    /**
     * Cases are checked in order; for example, self done, partner not done and reminded gives
     * REMINDED, and self not done gives CHECK_IN whatever the other flags are.
     */
    val fireActionState: FireActionState
        get() = when {
            fireSelfDone && firePartnerDone -> FireActionState.DONE
            fireSelfDone && reminded -> FireActionState.REMINDED
            fireSelfDone -> FireActionState.REMIND
            else -> FireActionState.CHECK_IN
        }

    fun load() {
        // Ignores calls while a fetch is in flight.
        if (loading) return
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            val d = getRelationBondDetail(bondId)?.data
            withContext(Dispatchers.Main) {
                // A null reply leaves the current detail in place.
                if (d != null) detail = d
                loading = false
            }
        }
    }

    fun checkInFire(scope: CoroutineScope) {
        // Skips the call when a check-in is already running or the user has already checked in
        // today.
        if (checkingIn || fireSelfDone) return
        checkingIn = true
        scope.launch(Dispatchers.IO) {
            val reply = checkInRelationBondFire(bondId)?.data
            // The detail is refetched only after a successful check-in, so the derived fire
            // getters reflect the server's new state.
            val detailReply = if (reply != null) {
                getRelationBondDetail(bondId)?.data
            } else {
                null
            }
            withContext(Dispatchers.Main) {
                checkingIn = false
                if (reply == null) {
                    toast("续火失败，请稍后重试")
                    return@withContext
                }
                // If the check-in succeeded but the refetch returned null, the old detail stays
                // and no toast is shown.
                if (detailReply != null) {
                    detail = detailReply
                }
            }
        }
    }

    fun remindPartner() {
        // A reminder only makes sense after self check-in, before the partner's, and at most once.
        if (reminded || reminding || !fireSelfDone || firePartnerDone) return
        val partner = partner ?: return toast("暂无关系好友")
        if (partner.id.isEmpty()) {
            toast("暂无关系好友")
            return
        }
        val bondCard = detail?.bond
        // Defaults to type 1 without a bond card, and a null or empty name falls back to
        // BondType.nameOf.
        val bondType = bondCard?.bondType ?: 1
        val bondTypeName = bondCard?.bondTypeName?.takeIf { it.isNotEmpty() }
            ?: BondType.nameOf(bondType)
        // Set before the asynchronous send and cleared on both success and failure.
        reminding = true
        WelbelioClient.work {
            runCatching {
                val partnerMember = partner.toMemberSync(false)
                val selfMember = AccountManager.account.toMemberSync(false)
                val conversation = it.getOrCreateMemberConversationSync(partnerMember, selfMember).first
                val content = RelationBondSparkTaskContent().apply {
                    this.bondId = this@RelationDailyTaskViewModel.bondId
                    this.bondType = bondType
                    this.bondTypeName = bondTypeName
                    this.actorId = AccountManager.accountId
                    this.icon = bondCard?.productIcon.orEmpty()
                }
                it.sendMessage(conversation, 47, content)
            }.onSuccess {
                // State changes and the toast run on Main after the send.
                withContext(Dispatchers.Main) {
                    writeFireRemindedToday(bondId)
                    reminding = false
                    reminded = true
                    toast("已提醒对方")
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    reminding = false
                    toast("提醒失败，请稍后重试")
                }
            }
        }
    }

    fun createPartyRoom(scope: CoroutineScope) {
        if (creatingRoom) return
        val fk = AppConfiguration.fkSetting
        // When the fk switch is on and verifyStatus is not 2, it navigates to RealNameVerifyPage
        // and returns without setting creatingRoom.
        if (fk?.switch.orFalse() && AccountManager.account.verifyStatus != 2) {
            navigate(RealNameVerifyPage())
            return
        }
        creatingRoom = true
        val partner = partner
        val bondCard = detail?.bond
        val bondType = bondCard?.bondType ?: 1
        val bondTypeName = bondCard?.bondTypeName?.takeIf { it.isNotEmpty() }
            ?: BondType.nameOf(bondType)
        scope.launch {
            // Its result is ignored, and it runs before the room lookup.
            BaseAPI.path("v1/chat_room/want_create").requestAsSuccessResultSafe(true, false)
            // Id of the first of the user's own rooms that has one, or empty
            val roomId = withContext(Dispatchers.IO) {
                val result = try {
                    val body = BaseAPI.path("v1/chat_room/my_rooms").requestAsString(false)
                    HttpManager.parseResult(body, false, null) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<MyVoiceRooms>(data)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so cancellation still stops the coroutine instead of being shown as
                    // an error toast.
                    throw e
                } catch (e: Exception) {
                    log(e)
                    toast(e)
                    null
                }
                // For example, room ids "" and "r9" give "r9", and no rooms give "".
                result?.data?.items?.firstOrNull { it.id.isNotEmpty() }?.id.orEmpty()
            }
            // The invite is skipped when there is no partner or the partner id is empty, and
            // navigation still happens.
            if (partner != null && partner.id.isNotEmpty()) {
                WelbelioClient.work {
                    runCatching {
                        val partnerMember = partner.toMemberSync(false)
                        val selfMember = AccountManager.account.toMemberSync(false)
                        val conversation = it.getOrCreateMemberConversationSync(partnerMember, selfMember).first
                        val content = RelationBondPartyInviteContent().apply {
                            this.bondId = this@RelationDailyTaskViewModel.bondId
                            this.bondType = bondType
                            this.bondTypeName = bondTypeName
                            this.roomId = roomId
                        }
                        it.sendMessage(conversation, 46, content)
                    }
                }
            }
            // The flag is cleared and the room page opens whatever the lookup returned, and the
            // send outcome is not checked.
            creatingRoom = false
            MyVoiceRoomPage.navigateEntry()
        }
    }

    /**
     * Prefers the top-level partner over the bond card's partner.
     */
    val partner: Account?
        get() = detail?.partner ?: detail?.bond?.partner

    /** Closes the task sheet this model belongs to (set by the sheet). */
    var dismissSheet: () -> Unit = {}
}
