/*
 * Builds the voice room screen as a navigation route and gates entry into a room. Content creates
 * the view models, sends incoming IM messages into the combo gift state, filters broadcasts into
 * two receivers, and runs effects that replay gift animations and tags. It shows either the live
 * room layers or a settlement view, depending on pageModel.settlementShowing. The companion's
 * entry points check the tavern block, a room that is already held, and the enter lock, in that
 * order, before handing work to WelbelioClient.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_cannot_enter_tavern_minimized

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.account.model.singleton.AccountManager
import business.gift.widget.BroadcastReceiveModel
import business.im.WelbelioClient
import business.message.conversation.tavern.model.singleton.TavernManager
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import business.model.bean.ComboGift
import business.model.bean.ProductModel
import business.party.PartyRoomSettlementContent
import business.party.PartyRoomSettlementPageModel

import imlib.IMClient
import imlib.model.content.BroadcastMessageType
import imlib.model.content.MessageType
import imlib.model.content.message.GiftContent
import imlib.model.content.message.LotteryContent
import imlib.model.content.message.VoiceRoomGiftContent
import imlib.model.content.message.VoiceRoomRichUpgradeContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import platform.OnNavigationResult
import business.model.bean.Photo
import platform.RouteScreen
import platform.util.toast

/**
 * Constructor values reach the page model only through the viewModel factory below, so they apply
 * only when that factory first runs for this screen's store.
 */
class VoiceRoomIMPage(
    val conversationId: String,
    val fromFloating: Boolean,
    val isFromCreate: Boolean = false,
    val initialBackgroundUrl: String = "",
) : RouteScreen() {
    override val route: String = ROUTE

    @Suppress("ViewModelForwarding")
    @Composable
    override fun Content() {
        // Shared gift state: the onMessage callback writes into it, and the effects and gift
        // layers below read it.
        val model: ComboViewModel = viewModel { ComboViewModel() }
        val focusManager = LocalFocusManager.current
        val density = LocalDensity.current
        // Both values are converted to pixels once and passed on as a pair, safe offset first. For
        // example, at density 2, 150dp becomes 300px and 75dp becomes 150px.
        val maxDragY = remember { with(density) { (150).dp.toPx() } }
        val safeDragBottomOffset = remember { with(density) { (75).dp.toPx() } }
        // The factory captures model and focusManager from the first composition that creates this
        // view model.
        val pageModel = viewModel {
            VoiceRoomIMPageModel(
                conversationId, fromFloating, isFromCreate, focusManager,
                safeDragBottomOffset to maxDragY,
                initialBackgroundUrl,
                onMessage = { msg ->
                    when (msg.contentType) {
                        // Counts messages per sender: the first text or image from a sender stores
                        // 1, and each later one adds 1.
                        MessageType.TEXT, MessageType.IMAGE -> {
                            model.messageMap[msg.senderId] =
                                (model.messageMap[msg.senderId] ?: 0) + 1
                        }

                        MessageType.GIFT -> {
                            // Content that is not a GiftContent is dropped here, even when the
                            // type is GIFT.
                            msg.content.let { if (it is GiftContent) it else null }?.let { content ->
                                if (content.sender?.id != AccountManager.account.id) {
                                    model.comboGifts.add(ComboGift().apply {
                                        giftExtra = ProductModel.GiftExtra().apply {
                                            animation = content.giftAnimation
                                        }
                                        icon = content.giftIcon
                                        count = content.count
                                        sender = content.sender
                                        // Only the first target's name is used, and it is empty
                                        // when there are no targets.
                                        receiverName = content.targets.getOrNull(0)?.name ?: ""
                                        isMyself = false
                                        price = content.giftVal
                                    })
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            )
        }
        val broadcastModel = viewModel {
            BroadcastReceiveModel(
                filter = { msg ->
                    when (msg.contentType) {
                        // The filter returns the typed content for the kinds it keeps and null for
                        // everything else.
                        BroadcastMessageType.VOICE_ROOM_GIFT -> msg.content
                            .let { if (it is VoiceRoomGiftContent) it else null }

                        // Lottery broadcasts pass only when showInPartyRoom is true.
                        BroadcastMessageType.LOTTERY -> msg.content
                            .let { if (it is LotteryContent) it else null }
                            ?.takeIf { it.showInPartyRoom }

                        else -> null
                    }
                },
                onInit = {
                    pageModel.viewModelScope.launch(Dispatchers.Main) {
                        // Launched in pageModel's scope on the main thread, so the work is tied
                        // to the page model's lifetime.
                        broadcastRoomMessageNums(model, pageModel)
                    }
                }
            )
        }
        // The key is required because broadcastModel uses the same ViewModel class. Without it,
        // viewModel would return that same instance.
        val richUpgradeModel = viewModel(key = "RichUpgrade") {
            // This second receiver keeps only rich upgrade content, so its queue stays apart from
            // gifts and lotteries.
            BroadcastReceiveModel(
                filter = { msg ->
                    if (msg.contentType == BroadcastMessageType.RICH_UPGRADE) {
                        msg.content.let { if (it is VoiceRoomRichUpgradeContent) it else null }
                    } else {
                        null
                    }
                }
            )
        }
        // The callback is reset on dispose so pageModel no longer forwards party broadcasts to
        // broadcastModel once this composition leaves.
        DisposableEffect(broadcastModel) {
            // 派对广播交给广播接收模型排队展示
            pageModel.enqueuePartyBroadcast = { broadcastModel.enqueue(it) }
            onDispose {
                pageModel.enqueuePartyBroadcast = {}
            }
        }
        // The key is the two list sizes, so any growth or shrink of either list cancels the
        // running loop and starts a new one.
        LaunchedEffect(model.comboGifts.size, model.tagGifts.size) {
            ComboTagLoop(model)(this)
        }
        // Restarts the animation setter each time the number of animateGifts changes.
        LaunchedEffect(model.animateGifts.size) {
            ComboAnimateSetter(model)(this)
        }
        // A single photo picked by the picture page is passed on to photo editing.
        OnNavigationResult(
            key = "selectPicturePage_single"
        ) { result: Photo ->
            navigateToPhotoEdit(result)
        }
        // The edited photo list returned from the edit page is uploaded through pageModel.
        OnNavigationResult(
            key = "editPicsPage"
        ) { result: List<Photo> ->
            uploadPhotoList(result, pageModel)
        }
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(Color.Black)
        ) {
            // 背景层
            VoiceRoomBackgroundLayer(
                backgroundUrl = pageModel.backgroundUrl,
                modifier = Modifier.fillMaxSize(1f),
            )
            // Fades between the settlement view and the live room layers as settlementShowing
            // flips.
            Crossfade(targetState = pageModel.settlementShowing) { showing ->
                if (showing) {
                    val chatRoom = pageModel.chatRoom
                    // Remembered per room id, so a new chatRoom object with the same id keeps the
                    // earlier settlement model.
                    val partyModel = remember(chatRoom?.id) {
                        // With no room, the owner avatar, nickname and frame are all empty.
                        val ownerIds = if (chatRoom == null) {
                            Triple("", "", "")
                        } else {
                            VoiceRoomManager.resolveSettlementOwner(chatRoom)
                        }
                        // The title uses sub_topic when it is non-empty and falls back to name
                        // otherwise. For example, an empty sub_topic with name "A" gives "A", and
                        // both missing gives "".
                        PartyRoomSettlementPageModel(
                            roomId = chatRoom?.id ?: "",
                            roomTitle = chatRoom?.sub_topic.orEmpty()
                                .ifEmpty { chatRoom?.name.orEmpty() },
                            ownerAvatar = ownerIds.first,
                            ownerNickname = ownerIds.second,
                            ownerFrame = ownerIds.third,
                        )
                    }
                    PartyRoomSettlementContent(partyModel, "")
                } else {
                    VoiceRoomIMPageContent(
                        voiceRoomIMPageModel = pageModel,
                        model = model,
                    )
                    // Crossfade places these layers in a box, so each later layer draws above the
                    // earlier ones and SayHi ends on top.
                    GiftAnimation(model)
                    VoiceRoomBroadcastOverlay(
                        voiceRoomIMPageModel = pageModel,
                        chatRoomBroadcastReceiveModel = broadcastModel,
                        richUpgradeReceiveModel = richUpgradeModel
                    )
                    // GiftTags is called with the outer Box's scope as its receiver.
                    this@Box.GiftTags(model, pageModel)
                    SayHi(pageModel)
                }
            }
        }
    }

    companion object {
        const val ROUTE = "voiceRoomIMPage"

        /**
         * Returns true, after a toast, when the tavern shows its floating icon with a non-empty
         * conversation id, and callers then stop. Entry from the floating window is never blocked.
         */
        internal fun consumeTavernMinimizedEntryBlock(fromFloating: Boolean): Boolean {
            if (fromFloating) return false
            if (TavernManager.showFloatingIcon && TavernManager.conversationId.isNotEmpty()) {
                toast(Res.string.voice_room_cannot_enter_tavern_minimized)
                return true
            }
            return false
        }

        // 获取或创建房间会话后，在主线程进入语音房页面
        internal suspend fun IMClient.startInner(chatRoom: ChatRoom, fromFloating: Boolean, isFromCreate: Boolean) {
            // Both conversions and the conversation lookup run on the caller's dispatcher before
            // the switch to Main. Only the first element of the returned pair is used.
            val r = chatRoom.toRoomSync()
            val currentUser = AccountManager.account.toMemberSync(false)
            val conversation = getOrCreateRoomConversationSync(r, currentUser).first
            withContext(Dispatchers.Main) {
                // Opens the room above the page it was entered from.
                StartInnerVoiceRoom(chatRoom, conversation, fromFloating, isFromCreate)(this)
            }
        }

        /**
         * Entry follows this order: a different held room defers through validateStart, then the
         * tavern block and enter lock are checked, then the start work is dispatched.
         */
        fun start(chatRoom: ChatRoom, fromFloating: Boolean = false, isFromCreate: Boolean = false) {
            // Entry while another room is held (a broadcast banner) goes through validateStart,
            // which checks the tavern block first, and comes back here once that room is left.
            val room = VoiceRoomManager.chatRoom
            // A held room with the same id falls through and is entered directly, without
            // validateStart.
            if (room != null && room.id != chatRoom.id) {
                VoiceRoomManager.validateStart(MainScope(), chatRoom.id) { start(chatRoom, fromFloating, isFromCreate) }
                return
            }
                // Proceeds when not blocked and the room is either already marked as entering or
                // the lock is newly taken. A repeat call for a room already entering therefore
                // skips tryBeginEnter and dispatches again.
                if (consumeTavernMinimizedEntryBlock(fromFloating) || (!VoiceRoomManager.isEnteringRoom(chatRoom.id) && !VoiceRoomManager.tryBeginEnter(chatRoom.id)) ) return
            WelbelioClient.work { StartVoiceRoom(chatRoom, fromFloating, isFromCreate)(this) }
        }

        fun checkAndStart(roomId: String) {
            // Unlike start, there is no held-room check and no isEnteringRoom bypass, and the
            // tavern block always applies because fromFloating is false.
            if(consumeTavernMinimizedEntryBlock(false) || !VoiceRoomManager.tryBeginEnter(roomId) ) return
            WelbelioClient.work { CheckAndStartVoiceRoom(roomId)(this) }
        }
    }
}
