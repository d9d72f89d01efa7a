/*
 * Shows the king game chat screen for one friend and one conversation. The companion's start finds
 * or creates a member conversation tagged "kinggame" and then navigates to the page. Content
 * builds a KingGamePageViewModel, and KingGamePageContent draws the page as layers: a drawer, a
 * background, a panel chosen by gameStatus, a transparent Scaffold, the IM overlay, the hearts and
 * a loading overlay. Every composable reads and writes shared flags on that one model
 * (setNickname, gameStatus, isLoading, mLevel, inputNickname, drawerState), so changing a flag in
 * one place changes what every layer shows. The first launch runs initializeGame in a fixed order,
 * and the leave paths branch on fromPage and isFriend.
 */
package business.message.kinggame

import androidx.lifecycle.viewmodel.initializer
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.RouteScreen
import platform.navigate
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_arrow_top
import and.composeapp.generated.resources.king_game_act_king
import and.composeapp.generated.resources.king_game_choose_challenge
import and.composeapp.generated.resources.king_game_do_challenge
import and.composeapp.generated.resources.king_game_nick_setting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.replaceMentionStyle
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.king_game_confirm_level
import and.composeapp.generated.resources.king_game_continue_chat
import and.composeapp.generated.resources.king_game_level_dialog_message
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.consumeClick
import library.widget.dialog.showAlertDialog
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.king_game_my_nickname
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import library.extension.HeightSpace
import library.extension.background
import and.composeapp.generated.resources.ic_king_game_gender_female
import and.composeapp.generated.resources.ic_king_game_gender_male
import and.composeapp.generated.resources.king_game_female
import and.composeapp.generated.resources.king_game_male
import and.composeapp.generated.resources.king_game_nickname_remark
import and.composeapp.generated.resources.king_game_nickname_set_hint
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import business.me.isChinese
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_king_game_set_nickname
import and.composeapp.generated.resources.king_game_custom_set
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import and.composeapp.generated.resources.common_exit
import and.composeapp.generated.resources.ic_king_game_close
import and.composeapp.generated.resources.ic_king_game_level1_gentle
import and.composeapp.generated.resources.ic_king_game_level2_hot
import and.composeapp.generated.resources.ic_king_game_level3_violent
import and.composeapp.generated.resources.king_game_couple_zone_exclusive
import and.composeapp.generated.resources.king_game_level_gentle
import and.composeapp.generated.resources.king_game_level_hot
import and.composeapp.generated.resources.king_game_level_violent
import business.community.widget.LoadingPanel
import platform.pop
import platform.util.toast
import and.composeapp.generated.resources.ic_king_game_checked
import and.composeapp.generated.resources.ic_kinggame_vip
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import library.extension.WidthSpace
import library.widget.offlineColor
import library.widget.lightTextColor
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.ic_kinggame_invite_center_btn
import and.composeapp.generated.resources.king_game_invite_join
import and.composeapp.generated.resources.king_game_invited_count
import and.composeapp.generated.resources.king_game_wait_join
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.style.TextAlign
import and.composeapp.generated.resources.ic_king_game_bg
import and.composeapp.generated.resources.ic_king_game_menu
import androidx.compose.ui.layout.ContentScale
import business.common.RegisterBackPressed
import library.extension.OnFirstLaunch
import library.widget.scaffold.Scaffold
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.TitleStyle
import platform.setStatusAndNavigationBar
import platform.util.syncCurrentTime

/**
 * 国王游戏IM对话页面，如果没对话id就新建一个对话
 * [friendAccountId] 好友id
 * [conversationId] 对话id
 * [from] 来自哪个页面
 */
class KingGamePage(val friendAccountId: String, val conversationId:String, val from:String="CpSpacePage"):
    RouteScreen() {

    /**
     * route comes from the companion's ROUTE constant, so every instance reports "kingGamePage"
     * whatever friend or conversation it was built with.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // viewModel only calls this factory when its owner has no view model yet. Later
        // recompositions get the same instance, so friendAccountId and from are copied into the
        // model only once, at creation.
        val model: KingGamePageViewModel = viewModel(factory = viewModelFactory {
            initializer {
                // conversationId goes through the constructor, while the friend id and source page
                // are assigned in apply before the model is handed to composition. Code in the
                // model that runs during construction therefore cannot see them yet.
                KingGamePageViewModel(conversationId).apply {
                    mFriendAccountId = friendAccountId
                    fromPage = from
                }
            }
        })
        KingGamePageContent(model)
    }

    companion object {
        const val ROUTE = "kingGamePage"

        /**
         * The conversation is fetched or created inside WelbelioClient.work. The friend is
         * converted with toMemberSync() and the current account with toMemberSync(false). Pages
         * opened this way keep the default from value "CpSpacePage".
         */
        fun start(account: Account) {
            // The destructuring declaration keeps only the first component of the result, which is
            // the conversation whose id is passed to the new page.
            WelbelioClient.work {
                // 如果没有当前一字对话则新建
                val (conversation) =
                    it.getOrCreateMemberConversationSync(
                        account.toMemberSync(),
                        AccountManager.account.toMemberSync(false),
                        "kinggame",
                    )
                // navigate is wrapped in withContext(Dispatchers.Main), so the page is pushed on
                // the main thread whatever dispatcher work runs its block on.
                withContext(Dispatchers.Main) {
                    navigate(
                        KingGamePage(account.id, conversation.id)
                    )
                }
            }
        }
    }
}

@Composable
private fun getScreenTitle(model: KingGamePageViewModel): String = when {
    model.setNickname -> stringResource(Res.string.king_game_nick_setting)
    model.gameStatus == 0 -> stringResource(Res.string.king_game_act_king)
    model.gameStatus == 1 -> stringResource(Res.string.king_game_choose_challenge)
    model.gameStatus == 2 -> stringResource(Res.string.king_game_do_challenge)
    else -> ""
}

@Composable
private fun RenderMainContent(model: KingGamePageViewModel) {
    // The box adds navigation-bar and system-bar padding and clips its children, so the nickname
    // card cannot draw outside the padded area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .systemBarsPadding()
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this box all the height the column has. The nickname card appears
            // in it only while setNickname is true.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                if (model.setNickname) SetNicknameCard(model)
            }
        }
        // The button is drawn after the column, so it sits on top of it. This BoxScope is passed
        // along so the button can align itself to the bottom center.
        RenderBottomChatButton(this, model)
    }
}

@Composable
private fun RenderBottomChatButton(scope: BoxScope, model: KingGamePageViewModel) = with(scope) {
    // remember(model) keeps one click lambda per model instance, so recompositions do not hand
    // noIndicationClickable a new callback each time.
    val onEnterRoom = remember(model) { { model.openIMPage() } }
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(start = 36.dp, end = 36.dp, bottom = 55.dp)
            .fillMaxWidth()
            .height(45.dp)
            .background(color = Color(0xFF460434), RoundedCornerShape(22.dp))
            .padding(horizontal = 17.dp)
            .noIndicationClickable(onClick = onEnterRoom),
        contentAlignment = Alignment.CenterStart
    ) {
        // The last message is sized for 15.sp to match the text. It is limited to one unwrapped
        // line with an ellipsis, and the 21dp arrow is aligned over the right edge of the same
        // box.
        Text(
            text = EmojiManager.emojiContent(model.lastMessageInfo, 15.sp).replaceMentionStyle(),
            color = Color(0xFFC67D9D),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
        ResImage(
            res = Res.drawable.ic_king_game_arrow_top,
            modifier = Modifier.align(Alignment.CenterEnd).size(21.dp)
        )
    }
}

@Composable
private fun GameStatusPanel(model: KingGamePageViewModel) {
    LogCompositions("GameStatusPanel::gameStatus=${model.gameStatus}")
    // The property delegate reads model.gameStatus on every access, so the when below always uses
    // the current value. Statuses other than 0, 1 and 2 (for example 3, which the exit path sets)
    // render no panel.
    val gameStatus by model::gameStatus
    when (gameStatus) {
        0 -> InvitePanel(model)
        1 -> KingGamePlayContent(model)
        2 -> KingGameQuestionPanel(model)
    }
}

/**
 * On confirm, trackTavernEnd leaves the tavern chat and hands the number of messages sent in the
 * game to level on the main thread.
 */
fun showLeaveDialog(
    model: KingGamePageViewModel,
    level: (Int) -> Unit,
) {
    // A null first argument gives a dialog with no title. Cancel only closes it, and all the work
    // is in onOkClick.
    showAlertDialog(
        null,
        Res.string.king_game_level_dialog_message,
        cancelText = Res.string.king_game_continue_chat,
        okText = Res.string.king_game_confirm_level,
        onOkClick = {
            WelbelioClient.getOrCreateClient("run")?.let { client ->
                val friendshipDB = client.config.friendshipDB
                // With no conversation, both ids fall back to empty strings, and those are still
                // passed to hasFriendship.
                val targetId = model.conversation?.targetId ?: ""
                val senderId = model.conversation?.senderId ?: ""
                // Not friends: clear the local conversation and its messages
                if (!friendshipDB.hasFriendship(targetId, senderId)) {
                    // The conversation row and its messages are deleted in two separate DB
                    // operations, the messages by conversation id. Both deletes are skipped when
                    // model.conversation is null, and all of this is skipped when
                    // getOrCreateClient returns null.
                    client.operateConversationDB { conversationDB ->
                        model.conversation?.let { conversationDB.deleteConversation(it) }
                    }
                    client.operateMessageDB { messageDB ->
                        model.conversation?.let { messageDB.deleteAllByConversationId(it.id) }
                    }
                }
            }
            model.isLoading = true
            model.viewModelScope.launch(Dispatchers.IO) {
                model.trackTavernEnd(level)
            }
        },
    )
}

@Composable
fun KingGameIMContainer(model: KingGamePageViewModel) {
    // The overlay leaves composition while isIMPageVisibility is false. While it is true, the 50%
    // black backdrop closes the IM page on tap. A separate flag, enterIMPageAnimate, drives the
    // slide: content enters from one full height below and leaves the same way with a default
    // tween.
    if (model.isIMPageVisibility) {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(
                        if (model.isIMPageVisibility) {
                            Modifier
                                .background(color = Color(0x80000000))
                                .noIndicationClickable { model.closeIMPage() }
                        } else {
                            Modifier
                        },
                    ),
            contentAlignment = Alignment.BottomStart,
        ) {
            AnimatedVisibility(
                modifier = Modifier.fillMaxWidth().consumeClick(),
                visible = model.enterIMPageAnimate,
                enter = slideIn { IntOffset(0, it.height) },
                exit =
                    slideOut(
                        animationSpec = tween(),
                    ) { IntOffset(0, it.height) },
            ) {
                KingGameIMContent(model = model, dismiss = { model.closeIMPage() })
            }
        }
    }
}

/**
 * Nickname card centred in the page and lifted above the soft keyboard.
 */
@Composable
fun BoxScope.SetNicknameCard(model: KingGamePageViewModel) {
    // The keyboard controller is read here, at card level, and handed to the confirm button so it
    // can hide the keyboard before saving.
    val controller = LocalSoftwareKeyboardController.current
    // imePadding comes before the alignment and size modifiers, so the centred card is pushed up
    // by the keyboard's height. heightIn(233.dp) sets only a minimum height, and the card grows
    // with its content.
    Box(
        modifier = Modifier.imePadding().align(Alignment.Center)
            .padding(start = 36.dp, end = 36.dp)
            .fillMaxWidth().heightIn(233.dp)
            .background(listOf(Color(0xFF480038), Color(0xFF850B3B)), RoundedCornerShape(22.dp)).consumeClick()
    ) {
        // The close icon only clears setNickname. Nothing is saved, and the text typed into
        // inputNickname stays on the model.
        ResImage(
            Res.drawable.ic_act_dialog_close, modifier = Modifier
                .align(Alignment.TopEnd).padding(top = 8.dp, end = 12.dp)
                .size(22.dp).noIndicationClickable { model.setNickname = false }
        )
        Column(
            modifier = Modifier.align(Alignment.Center)
                .padding(20.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RenderNicknameCardTitle()
            HeightSpace(2.dp)
            RenderNicknameCardSubtitle()
            HeightSpace(21.dp)
            RenderGenderInfo(model)
            HeightSpace(7.dp)
            RenderNicknameInputField(model)
            HeightSpace(36.dp)
            RenderConfirmButton(model, controller)
            HeightSpace(20.dp)
        }
    }
}

@Composable
private fun RenderNicknameCardTitle() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(Res.string.king_game_my_nickname),
            color = Color(0xFFFFE9F3),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun RenderNicknameCardSubtitle() {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.king_game_nickname_remark),
            color = Color(0xFF9B5C78),
            fontSize = 13.sp
        )
    }
}

@Composable
private fun RenderGenderInfo(model: KingGamePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only selfGender == 1 counts as male. Any other value, including 0, shows the female icon
        // and label.
        ResImage(
            res = if (model.selfGender == 1) {
                Res.drawable.ic_king_game_gender_male
            } else {
                Res.drawable.ic_king_game_gender_female
            },
            modifier = Modifier.size(21.dp)
        )

        Text(
            text = if (model.selfGender == 1) {
                stringResource(Res.string.king_game_male)
            } else {
                stringResource(Res.string.king_game_female)
            },
            color = Color(0xFFC67D9D),
            fontSize = 15.sp
        )
    }
}

@Composable
private fun RenderNicknameInputField(model: KingGamePageViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(41.dp)
            .background(Color(0xFF460434), shape = RoundedCornerShape(8.dp))
            .padding(12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // When the IME has no active composition, only characters passing isChinese() are kept,
        // and the result is cut to 10. For example, a committed "ab你好" becomes "你好". While a
        // composition is active, the raw text is kept and only cut to 10, so composing letters are
        // not stripped before they turn into characters.
        BasicTextField(
            value = model.inputNickname,
            onValueChange = {
                if ((it.composition?.length ?: 0) == 0) {
                    //没有拼音组合符号
                    val filteredText = it.text.filter { char -> char.isChinese() }
                    model.inputNickname =
                        it.copy(text = if (filteredText.length > 10) filteredText.take(10) else filteredText)
                } else {
                    //有拼音中
                    model.inputNickname =
                        it.copy(text = if (it.text.length > 10) it.text.take(10) else it.text)
                }

                model.isPlaceholderVisible = model.inputNickname.text.isEmpty()
            },
            modifier = Modifier
                .fillMaxSize(),
            textStyle = TextStyle(
                color = Color(0xFFFFE9F3),
                fontSize = 15.sp
            ),
            cursorBrush = SolidColor(Color.White),
        )

        // The placeholder is drawn in the same box over the empty text field rather than inside
        // it.
        if (model.isPlaceholderVisible) {
            Text(
                text = stringResource(Res.string.king_game_nickname_set_hint),
                color = Color(0xFF9B5C78),
                fontSize = 15.sp
            )
        }

        // The counter shows the current text length, which includes composing characters. For
        // example, three committed characters show "3/10".
        Text(
            modifier = Modifier.align(Alignment.CenterEnd),
            text = "${model.inputNickname.text.length}/10",
            color = Color(0xFF9B5C78),
            fontSize = 13.sp
        )
    }

}

// Confirm button: hides the keyboard and saves the current level and nickname
@Composable
private fun RenderConfirmButton(model: KingGamePageViewModel, keyboardController: SoftwareKeyboardController?) {
    Box(
        modifier = Modifier.fillMaxWidth().height(41.dp)
            .background(arrayListOf(Color(0xFFFF297E), Color(0xFFEC1266)), RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // The keyboard is hidden before the update call. The nickname text is passed as
                // is, so an empty field sends an empty string.
                keyboardController?.hide()
                // model.mLevel is passed back unchanged, so this button never changes the level.
                model.updateGameConfig(model.mLevel, model.inputNickname.text)
            }
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.common_ok),
            color = Color(0xFFFFDFEC),
            fontSize = 17.sp
        )
    }
}

@Composable
fun DrawerContent(model: KingGamePageViewModel) {
    // This scope is only passed down, where the level cards use it as a remember key for their
    // click lambdas.
    val scope = rememberCoroutineScope()
    // The drawer is a fixed 250dp wide with a two-colour gradient, and its cards start 84dp from
    // the top.
    Box(
        modifier = Modifier.width(250.dp).fillMaxHeight()
            .background(arrayListOf(Color(0xFF480038), Color(0xFF850B3B)))
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopStart)
                .padding(start = 12.dp, top = 84.dp, end = 12.dp)
        ) {
            RenderNicknameSettingCard(model, scope)
            HeightSpace(22.dp)
            Text(
                text = stringResource(Res.string.king_game_custom_set),
                color = Color(0xFFC67D9D),
                fontSize = 15.sp
            )
            HeightSpace(5.dp)
            RenderLevelSelectionCard(model, scope)
            HeightSpace(20.dp)
            RenderExitCard(model)
        }
    }
}

@Composable
private fun RenderNicknameSettingCard(model: KingGamePageViewModel, scope: CoroutineScope) {
    CardPanel {
        MenuItem(
            Res.drawable.ic_king_game_set_nickname,
            stringResource(Res.string.king_game_nick_setting),
            false,
            false
        ) {
            // The flag is set right away (the nickname card shows), then the drawer closes.
            model.setNickname = true
            model.closeNicknameSettingDrawer()
        }
    }
}

@Composable
private fun RenderLevelSelectionCard(model: KingGamePageViewModel, scope: CoroutineScope) {
    CardPanel {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each level item calls updateGameConfig with its own level number and the current
            // mNickname. It closes the drawer in the completion lambda through that level's own
            // close method. The check mark follows model.mLevel.
            MenuItem(
                drawableResource = Res.drawable.ic_king_game_level1_gentle,
                text = stringResource(Res.string.king_game_level_gentle),
                showVip = false,
                checked = model.mLevel == 1,
                onClick = remember(model, scope) { {
                    model.updateGameConfig(1, model.mNickname) {
                        model.closeLevelSelectionDrawer()
                    }
                } }
            )
            HeightSpace(28.dp)
            // Level 2 shows the VIP badge only for the "CpSpacePage" source, but it stays enabled
            // and selectable from every source.
            MenuItem(
                drawableResource = Res.drawable.ic_king_game_level2_hot,
                text = stringResource(Res.string.king_game_level_hot),
                showVip = model.fromPage == "CpSpacePage",
                checked = model.mLevel == 2,
                onClick = remember(model, scope) { {
                    model.updateGameConfig(2, model.mNickname) {
                        model.closeLevelSelectionDrawer2()
                    }
                } }
            )
            HeightSpace(28.dp)
            // The toast text is read during composition because the click lambda cannot call
            // stringResource. It is also a remember key, so the lambda is rebuilt if the string
            // changes.
            val coscupleZone = stringResource(Res.string.king_game_couple_zone_exclusive)
            // Level 3 can only be chosen when the game was opened from the couple space page
            MenuItem(
                drawableResource = Res.drawable.ic_king_game_level3_violent,
                text = stringResource(Res.string.king_game_level_violent),
                showVip = model.fromPage == "CpSpacePage",
                checked = model.mLevel == 3,
                enable = model.fromPage == "CpSpacePage",
                onClick = remember(model, scope, coscupleZone) { {
                    // The source check is repeated inside onClick because MenuItem stays clickable
                    // when enable is false.
                    if (model.fromPage == "CpSpacePage") {
                        model.updateGameConfig(3, model.mNickname) {
                            model.closeLevelSelectionDrawer3()
                        }
                    } else {
                        coscupleZone.toast()
                    }
                } }
            )
        }
    }
}

@Composable
private fun RenderExitCard(model: KingGamePageViewModel) {
    CardPanel {
        MenuItem(
            drawableResource = Res.drawable.ic_king_game_close,
            text = stringResource(Res.string.common_exit),
            showVip = false,
            checked = false,
            onClick = remember(model) { {
                // All exit logic lives in handleExitGame, so the drawer item just delegates to it.
                handleExitGame(model)
            } }
        )
    }
}

/**
 * The branch order decides the path. "CpSpacePage" is checked first, so that source never shows
 * the leave dialog even when isFriend is false. A non-friend from any other source gets the
 * dialog, and its count callback runs handleExitGameUpdate on IO. Everyone else follows the same
 * path as the first branch.
 */
private fun handleExitGame(model: KingGamePageViewModel) {
    when {
        model.fromPage == "CpSpacePage" -> {
            model.isLoading = true
            // Status 3 is written with the flag true, and the loading overlay stays up until the
            // callback runs. Only then does it clear the loading flag, record the leave and pop
            // the page.
            model.updateGameStatus(3, true) {
                model.isLoading = false
                model.trackKingGamePageLeave()
                pop()
            }
        }
        !model.isFriend -> {
            showLeaveDialog(model) { msgCount ->
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.handleExitGameUpdate(msgCount)
                }
            }
        }
        else -> {
            model.isLoading = true
            model.updateGameStatus(3, true) {
                model.isLoading = false
                model.trackKingGamePageLeave()
                pop()
            }
        }
    }
}

@Composable
fun LoadPanel(model:KingGamePageViewModel){
    // Dismissing the loading panel only clears isLoading, and whatever set it keeps running.
    LoadingPanel(
        visible = model.isLoading,
        onDismiss = remember(model){{
            model.isLoading = false
        }}
    )
}

@Composable
fun CardPanel(
    content: @Composable BoxScope.() -> Unit
) {
    // This is the shared rounded background and padding for every drawer card. Content is placed
    // from the top start.
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color(0xFF460434), RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

@Composable
fun MenuItem(
    drawableResource: DrawableResource,
    text: String,
    showVip: Boolean,
    checked: Boolean,
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // The whole row stays clickable even when enable is false. enable only changes the icon tint
    // and text colour, so callers must guard in onClick, as level 3 does.
    Row(
        Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        ResImage(
            drawableResource,
            Modifier.size(22.dp),
            colorFilter = if (enable) null else ColorFilter.tint(offlineColor)
        )
        WidthSpace(11.dp)
        Text(text, color = if (enable) Color(0xFFFFE9F3) else lightTextColor, fontSize = 15.sp)
        if (showVip) {
            WidthSpace(3.dp)
            ResImage(Res.drawable.ic_kinggame_vip, Modifier.size(22.dp))
        }
        // The weighted spacer pushes the check mark to the row's far end.
        Spacer(Modifier.weight(1f))
        if (checked) {
            ResImage(Res.drawable.ic_king_game_checked, Modifier.size(17.dp, 13.dp))
        }
    }
}

@Composable
fun DrawerContainer(
    model: KingGamePageViewModel,
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The drawer always opens from the left, and its content is laid out left-to-right as well
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // drawerState is held by the model, so the model's open and close helpers and swipe
        // gestures all move the same drawer.
        ModalNavigationDrawer(
            {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    drawerContent.invoke()
                }
            },
            drawerState = model.drawerState,
            gesturesEnabled = true
        ) {
            content.invoke()
        }
    }
}

/**
 * 邀请按钮与双方昵称卡片
 */
@Composable
fun InvitePanel(model: KingGamePageViewModel) {
    // Which cards appear depends on questioner. If it is empty, both cards show. If it equals the
    // own account id, only the left card shows, and if it equals the friend's id, only the right
    // card shows. Any other value hides both. isMeFirstInGame swaps the names: when it is false,
    // the left card shows friendNickname.
    Box(modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center) {
        InviteButton(model)
        if (model.questioner.isEmpty() || model.questioner == model.selfAccountId) {
            NicknameCard(if (model.isMeFirstInGame) model.mNickname else model.friendNickname,
                model, Modifier.align(Alignment.CenterStart).padding(start = 15.dp).size(100.dp))
        }
        if (model.questioner.isEmpty() || model.questioner == model.mFriendAccountId) {
            NicknameCard(if (model.isMeFirstInGame) model.friendNickname else model.mNickname,
                model, Modifier.align(Alignment.CenterEnd).padding(end = 15.dp).size(100.dp))
        }
    }
}

/**
 * 中间的邀请按钮：可邀请时发送邀请，否则提示等待加入
 */
@Composable
fun InviteButton(model: KingGamePageViewModel) {
    // The row is capped at 100dp tall and made square by aspectRatio(1f). The fixed 130dp and
    // 110dp circles are centred over the background image.
    Box(modifier = Modifier.padding(horizontal = 27.dp)
        .height(100.dp).fillMaxWidth().aspectRatio(1f),
        contentAlignment = Alignment.Center){
        ResImage(
            res = Res.drawable.ic_kinggame_invite_center_btn,
            modifier = Modifier.fillMaxSize()
        )
        // The empty click handler on the outer circle takes taps, so only the inner circle reacts.
        Box(modifier = Modifier.size(130.dp).background(
            Color(0xFFFF1A72), CircleShape
        ).noIndicationClickable{}, contentAlignment = Alignment.Center) {
            val waitJoin = stringResource(Res.string.king_game_wait_join)
            Box(modifier = Modifier.size(110.dp)
                .background(if(model.countDownValue > 0) {
                    Color(0xFFA9084E)
                } else {
                    Color(0xFFFF3A88)
                }, CircleShape).noIndicationClickable{
                    // An invite is sent only when all three conditions hold: the "CpSpacePage"
                    // source, the countdown at 0 and lastInviteSuccess at 0. For example, any tap
                    // from "tavernPage" only shows the wait toast.
                    if (model.fromPage == "CpSpacePage" && model.countDownValue == 0L && model.lastInviteSuccess == 0L) {
                        model.sendInviteMessage()
                    } else {
                        waitJoin.toast()
                    }
            }, contentAlignment = Alignment.Center) {
                Text(
                    text = when {
                        model.countDownValue > 0 -> stringResource(Res.string.king_game_invited_count, model.countDownValue)
                        model.fromPage == "tavernPage" -> waitJoin
                        else -> stringResource(Res.string.king_game_invite_join)
                    },
                    color = Color(0xFFFFDEEC),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }
        }
    }
}

@Composable
fun NicknameCard(text: String, model: KingGamePageViewModel, modifier: Modifier) {
    // The card's circle turns brighter while the countdown is above zero. The empty click handler
    // takes taps, and names longer than two lines end with an ellipsis.
    Box(
        modifier = modifier
            .background(
                color =
                    if (model.countDownValue > 0) Color(0xFFFF498E) else Color(0xFF910041),
                shape = CircleShape
            )
            .noIndicationClickable {}
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFFFFCFE1),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun KingGamePageContent(model: KingGamePageViewModel) {

LogCompositions("Compose::KingGamePage")

val scope = rememberCoroutineScope()
// The drawer helpers (openKingGameDrawer, closeLevelSelectionDrawer …) animate on this scope.
model.scope = scope



// Later children draw over earlier ones. The drawer and page sit at the bottom, then the IM
// overlay and the hearts, and the loading panel covers everything, including the IM page.
Box(modifier =Modifier.fillMaxSize()){

// 1. 侧边抽屉层

DrawerContainer(

model = model,

drawerContent = {

// --- 侧边菜单 UI  ---

DrawerContent(model = model)

},

content = {

Box(modifier = Modifier.fillMaxSize()){

// The background is drawn first and GameStatusPanel over it. The Scaffold above both has a
// transparent background and title bar, so the status panel shows through.
ResImage(

res= Res.drawable.ic_king_game_bg,

modifier = Modifier.fillMaxSize(),

contentScale = ContentScale.Crop,

)

GameStatusPanel(model)

// 2. 主内容层：将 Scaffold 包裹在内部

Scaffold(

title = getScreenTitle(model),

titleStyle = TitleStyle(

textStyle = TextStyle(

color = Color.White,

fontSize = 18.sp,

fontWeight = FontWeight.SemiBold

)

),

contentBackgroundColor = Color.Transparent,      // Scaffold 自己不画背景

navigationIcon = {

NavigationIcon(

drawableResource = Res.drawable.ic_king_game_menu,

onClick = {

model.openKingGameDrawer()

}

)

},

titleBarBackgroundColor = Color.Transparent,

) {

// The Scaffold's content slot holds the nickname card and the chat button, which are drawn over
// the status panel.
RenderMainContent(model = model)

}

}

}

)


// 3. 最外层：弹窗层（如 IM 对话框）

KingGameIMContainer(model)




// 自定义爱心

CountDownHearts(model)



// 加载层Loading Overlay

LoadPanel(model)

}




// The back handler returns true for every press. In the code shown, only the drawer's exit item
// pops this page.
RegisterBackPressed { true }

// initializeGame is wrapped in OnFirstLaunch instead of being called on every recomposition of
// this page.
OnFirstLaunch {

initializeGame(model)

}

}

/**
 * currentInGameTime is set from syncCurrentTime() before any other step. After that come loading
 * the game info, sending the in-game message, setting the bars and starting the countdown, in that
 * order.
 */
private fun initializeGame(model: KingGamePageViewModel) {

model.currentInGameTime = syncCurrentTime()

model.loadKingGameInfo()

model.sendInGameMessage()



setStatusAndNavigationBar(true)

model.countdown()

}
