/*
 * Builds the voice list screen for one account: a route class creates a MyVoicePageViewModel, and
 * MyVoicePageContent draws a header with avatar, name, rank and totals above a paged list of voice
 * cards. Every composable reads the same view model, which supplies the viewed account, its
 * totals, the item list, the current player URL and the remaining playback time. Clicks send work
 * back through it as playOrPause, delete and the like call, or open other routes, dialogs and
 * share sheets. Whether a card's reply, like, gift, share and delete controls act depends on the
 * item's status and on whether the viewed account is the signed-in one. Playback is stopped when
 * the screen leaves composition.
 */
package business.message.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete_purple
import and.composeapp.generated.resources.ic_meet_like_pressed
import and.composeapp.generated.resources.ic_music_white
import and.composeapp.generated.resources.ic_voice_gift_gray
import and.composeapp.generated.resources.ic_voice_gift_white
import and.composeapp.generated.resources.ic_voice_like_gray
import and.composeapp.generated.resources.ic_voice_like_white
import and.composeapp.generated.resources.ic_voice_reply_gray
import and.composeapp.generated.resources.ic_voice_reply_white
import and.composeapp.generated.resources.ic_voice_rounded_play
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.voice_share_purple
import and.composeapp.generated.resources.verifying
import and.composeapp.generated.resources.my_voice
import and.composeapp.generated.resources.me_leadvoice_sing_a_sentence
import and.composeapp.generated.resources.me_leadvoice_sing_unlimit
import and.composeapp.generated.resources.me_leadvoice_del_dialog_title
import and.composeapp.generated.resources.me_leadvoice_del_dialog_content
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.no_rank
import and.composeapp.generated.resources.voice_accumulated_like
import and.composeapp.generated.resources.voice_accumulated_heart
import and.composeapp.generated.resources.voice_accumulated_publish
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.community.GenderAndAgeZodiacSign
import business.community.widget.getTimeStr
import business.find.VoiceCompletePage
import business.find.VoiceLikeRankPage
import business.find.formatMillisToTime
import business.gift.showMemberSendGiftDialog
import business.meet.shimmer
import business.message.model.bean.MyVoiceItemBean
import business.model.bean.AccountDetail
import business.share.showShareDialog
import business.share.shareLink
import business.vip.showRechargeCoinBottomDialog
import com.valentinilk.shimmer.shimmer
import library.databox.ListDataBox
import library.extension.BorderStyle
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.border
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.AudioPlayBar
import library.databox.EmptyLayout
import library.widget.orientation.rememberOrientationVertical
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.thinkingTrackDataParam
import androidx.compose.foundation.lazy.LazyItemScope
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Route entry for one account's voice list; accountId is captured at construction and handed to
 * the view model.
 */
class MyVoicePage(val accountId: String) : RouteScreen() {
  companion object {
    /**
     * Route key that the base class exposes through route.
     */
    const val ROUTE = "myVoicePage"
  }

  override val route = ROUTE

  @Composable
  override fun Content() {
    // The initializer lambda runs only when the owner has no instance yet, so recomposition reuses
    // the same view model and its loaded list and player state.
    val viewModel = viewModel { MyVoicePageViewModel(accountId = accountId) }
    MyVoicePageContent(model = viewModel)
  }
}

@Composable
fun MyVoicePageContent(model: MyVoicePageViewModel) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF2A193B)) // 背景色
    ) {
        Scaffold(
            title = stringResource(Res.string.my_voice),
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = { NavigationIcon(colorFilter = ColorFilter.tint(Color.White), onClick = { pop() }) },
            contentBackgroundColor = Color(0xFF2A193B) // Scaffold内部背景色
        ) {
            Column {
                // ListDataBox pulls paging and state from the model, scrolls the header with the
                // items, and switches to EmptyLayout when the model's state calls for it;
                // weight(1f) lets it take all the height left in the Column.
                ListDataBox(
                    model = model,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    headerContent = {
                        HeaderPanel(model)
                    },
                    emptyLayout={ EmptyLayout(rememberOrientationVertical(), model.dataBoxState, model.emptyState) }
                )
                {
                    // The trailing lambda runs once for each MyVoiceItemBean in the model's list.
                    VoiceItemPanel(it, model)
                }
            }

        }
    }

    // A Unit key means the effect is set up once, and onDispose runs when this content leaves
    // composition, so audio never keeps playing after the page is closed.
    DisposableEffect(Unit) {
        onDispose {
            model.stopPlayback()
        }
    }
}

@Composable
private fun VoiceItemPanel(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    // The outer padding sets the gap between cards, the background paints the card, and the inner
    // padding insets its content from the card edge.
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .background(Color(0xFF302656), shape = RoundedCornerShape(6.dp))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only status 1 shows the tag. It is drawn before the Column, at the top end of the Box,
        // so it overlays the card content instead of shifting it.
        if (bean.status == 1) {
            VerificationTag()
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            VoicePlayBar(bean, model)

            HeightSpace(8.dp)

            VoiceActionRow(bean, model)

            HeightSpace(6.dp)

            // A 0.5dp full-width line between the action row and the footer.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFF535353))
            )

            HeightSpace(6.dp)

            VoiceFooter(bean, model)
        }
    }
}

/**
 * Needs a BoxScope receiver because align(Alignment.TopEnd) is only defined inside a Box.
 */
@Composable
private fun BoxScope.VerificationTag() {
    Box(
        modifier = Modifier.align(Alignment.TopEnd)
            .background(Color.White, shape = RoundedCornerShape(17.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(Res.string.verifying), color = Color(0xFF302656), fontSize = 10.sp)
    }

}

@Composable
private fun VoiceActionRow(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MusicInfoChip(bean)
        // The weighted spacer takes up all free width, so the music chip stays at the start and
        // the three buttons sit at the end.
        Spacer(modifier = Modifier.height(1.dp).weight(1f))
        ReplyButton(bean, model)
        WidthSpace(7.dp)
        LikeButton(bean, model)
        WidthSpace(7.dp)
        GiftButton(bean, model)
    }
}

@Composable
private fun MusicInfoChip(bean: MyVoiceItemBean) {
    Row(
        modifier = Modifier.background(Color(0x4D000000), shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.ic_music_white,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        WidthSpace(2.dp)
        val music = bean.music
        // The song name is shown only when music exists and has type 1; any other type, or no
        // music, falls back to the unlimited-singing string. A type 1 entry with a null name shows
        // an empty label through the elvis below.
        val titleStr = if(music!=null && music.type==1) music.name else stringResource(Res.string.me_leadvoice_sing_unlimit)
        Text(
            text = titleStr ?: "",
            color = Color.White,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun ReplyButton(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    // Replies are allowed only for status 2 items, and only when the viewed account differs from
    // AccountManager.accountId; if model.account is null the ids differ, but the click below then
    // does nothing.
    val clickable = model.account?.id != AccountManager.accountId && bean.status == 2
    val textColor = if(bean.status==2) Color.White else lightTextColor
    Row(
        modifier = Modifier.noIndicationClickable {
            if(clickable) {
                model.account?.let {
                    // Turns the bean into a voice item bound to the viewed account and opens the
                    // completion page with it.
                    navigate(VoiceCompletePage(bean.toVoiceItem(it)))
                }
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconRes = if (bean.status == 2) Res.drawable.ic_voice_reply_white else Res.drawable.ic_voice_reply_gray
        ResImage(res = iconRes, modifier = Modifier.size(24.dp))
        Text(text = bean.replyCount.toString(), color = textColor, fontSize = 12.sp)
    }
}

@Composable
private fun LikeButton(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    // Same enable rule as ReplyButton: status 2 and a viewed account other than the signed-in one.
    val clickable = model.account?.id != AccountManager.accountId && bean.status == 2
    val textColor = if(bean.status==2) Color.White else lightTextColor
    Row(
        modifier = Modifier.noIndicationClickable {
            if(clickable) {
                // likeMyVoice runs in the view model's scope on the IO dispatcher, so it is
                // cancelled with the view model instead of with this composable.
                model.viewModelScope.launch(Dispatchers.IO) {
                    likeMyVoice(bean, model)
                }
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconRes = getLikeIcon(bean)
        ResImage(res = iconRes, modifier = Modifier.size(24.dp))
        Text(text = bean.likeCount.toString(), color = textColor, fontSize = 12.sp)
    }
}

/**
 * Picks the like icon: status 2 gives the pressed icon when isLike is true and the white one
 * otherwise, and every other status gives gray whatever isLike holds.
 */
private fun getLikeIcon(item: MyVoiceItemBean): DrawableResource {
    return when{
        item.status==2 -> {
            if(item.isLike) Res.drawable.ic_meet_like_pressed
            else Res.drawable.ic_voice_like_white
        }
        else -> Res.drawable.ic_voice_like_gray
    }
}

@Composable
private fun GiftButton(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    // Unlike reply and like, this check compares the item's own accountId, not model.account, with
    // the signed-in id.
    val clickable = bean.status == 2 && bean.accountId != AccountManager.accountId
    val iconRes = if(bean.status==2) Res.drawable.ic_voice_gift_white else Res.drawable.ic_voice_gift_gray
    ResImage(
        res = iconRes,
        modifier = Modifier.size(24.dp).noIndicationClickable {
            if(clickable){
                // Opens the gift sheet aimed at the viewed account and sent by the signed-in one,
                // with this item's id as the gift source; onRecharge passes its argument to the
                // recharge sheet.
                showMemberSendGiftDialog(
                    targetAccount = model.account,
                    senderAccount = AccountManager.account,
                    giftSourceType = 11,
                    giftSourceId = bean.id,
                    defaultGiftId = null,
                    sources = null,
                    fromConversation = false,
                    canNote = false,
                    onSuccess = { amount ->
                        val items = model.data
                        val newBean = bean.copy().apply {
                            // The sent amount is added to the copy only, and the list row is then
                            // replaced with that copy instead of changing the shown bean in place.
                            giftValue += amount
                        }
                        items?.let {
                            // position of the first item with the same id, or the list size if none
                            var index = 0
                            // Example: with ids [a, b, c] and bean.id b, the first next() gives a
                            // so index becomes 1, the second gives b and the loop stops at 1, so
                            // row 1 is replaced. With no match index reaches 3, equal to size, and
                            // nothing is written.
                            val iterator = it.iterator()
                            while (iterator.hasNext() && iterator.next().id != bean.id) index++
                            if (index < it.size) it[index] = newBean
                        }
                    },
                    onRecharge = { showRechargeCoinBottomDialog(it, "\u9001\u793c\u5f39\u7a97") }
                )
            }
        }
    )
}


/**
 * Footer row: creation time at the start, share and delete icons pushed to the end by the weighted
 * spacer.
 */
@Composable
private fun VoiceFooter(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing time or createdAt turns into 0 through orZero before formatting, so the text
        // is never blank.
        Text(text = getTimeStr(bean.time?.createdAt.orZero()), color = Color(0xA6B0A3CB), fontSize = 12.sp, fontWeight = FontWeight.W400)
        Spacer(modifier = Modifier.weight(1f))
        ActionButtons(bean, model)
    }
}

@Composable
private fun ActionButtons(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Share shows only for status 2 items on the signed-in user's own page.
        if(bean.status==2 && model.account?.id==AccountManager.accountId) {
            ShareButton(bean)
        }
        // The 24dp gap is drawn in every case, so the delete icon keeps its place whether or not
        // share is shown.
        WidthSpace(24.dp)
        // Delete depends only on ownership, so items of any status can be removed from one's own
        // page.
        if(model.account?.id==AccountManager.accountId) {
            DeleteButton(bean, model)
        }
    }
}

@Composable
private fun ShareButton(bean: MyVoiceItemBean) {
    // Both titles are read here because stringResource is composable and cannot be called inside
    // the click lambda.
    val title1 = stringResource(Res.string.me_leadvoice_sing_a_sentence)
    val title2 = stringResource(Res.string.me_leadvoice_sing_unlimit)
    ResImage(
        res = Res.drawable.voice_share_purple,
        modifier = Modifier.size(22.dp).noIndicationClickable {
            // Scene value sent with the use_share tracking event before the sheet opens.
            val source = "\u597d\u58f0\u97f3"
            thinkingTrackDataParam("use_share", mapOf("current_scene" to source))

            val music = bean.music
            val title = if(music?.type==1) title1 else title2
            // Type 1 music gives "name-author" as the subtitle; any other type, or no music, uses
            // the post lyrics, or an empty string when there are none.
            val subTitle = if(music?.type==1) music.name+"-"+music.author else music?.postLyrics.orEmpty()
            val userId = bean.accountId.orEmpty()
            val userAvatar = AccountManager.account.avatar.orEmpty()
            val userName = AccountManager.account.name
            val voiceDuration = bean.voiceDuration.orZero()
            val voiceUrl = bean.voiceUrl.orEmpty()
            // The share card shows the item's owner id but the avatar and name of the signed-in
            // account, with the voice URL as the only entry in urls.
            showShareDialog(
                title = title,
                content = subTitle,
                thumbPath = "",
                webpageUr = shareLink,
                bizId = bean.id.orEmpty(),
                shareType = 4,
                shareTarget = 2,
                accountId = userId,
                avatar = userAvatar,
                nickname = userName,
                duration = voiceDuration,
                urls = listOf(voiceUrl),
            )
        }
    )
}

/**
 * Internal rather than private, so other files in the module can place this delete icon; it only
 * acts after the user confirms.
 */
@Composable
internal fun DeleteButton(bean: MyVoiceItemBean, model: MyVoicePageViewModel) {
    ResImage(
        res = Res.drawable.delete_purple,
        modifier = Modifier.size(22.dp).noIndicationClickable {
            // model.delete gets the item id only from the OK callback; cancelling closes the
            // dialog and does nothing.
            showAlertDialog(
                title = Res.string.me_leadvoice_del_dialog_title,
                message = Res.string.me_leadvoice_del_dialog_content,
                okText = Res.string.common_ok,
                onOkClick = { model.delete(bean.id) },
                cancelText = Res.string.common_cancel
            )
        }
    )
}

/**
 * Play pill for one item: a tap on the row or on the wave calls playOrPause with this item's URL,
 * and the view model's playerUrl and leftTime drive what is drawn.
 */
@Composable
fun VoicePlayBar(item: MyVoiceItemBean, model: MyVoicePageViewModel) {
    // Selection is by URL match, so any cards with the same voiceUrl as the one playing all show
    // as playing.
    val isSelected = item.voiceUrl==model.playerUrl
    // Both branches divide by 1000 to get whole seconds: leftTime 12_500 shows 12, and once
    // leftTime falls to 0 the full duration, for example 30_000 → 30, comes back.
    val time = if (isSelected && model.leftTime > 0) model.leftTime/1_000L else item.voiceDuration.orZero()/1_000L
    val formattedTime = formatMillisToTime(time)

    Row(
        modifier = Modifier.background(Color(0x66FD3CF6), shape = RoundedCornerShape(15.dp))
            .padding(start = 5.dp, top = 4.dp, end = 10.dp, bottom = 4.dp)
            .noIndicationClickable { model.playOrPause(item.voiceUrl.orEmpty()) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayPauseButton(isSelected)

        // The wave animates only while this item is selected; its own tap handler also calls
        // playOrPause, so it behaves the same as a tap on the row.
        AudioPlayBar(
            modifier = Modifier.padding(start = 6.dp, end = 6.dp).size(50.dp, 12.dp),
            isRunning = isSelected, barWidth = 2.dp, maxBarHeight = 18.dp, waveHeight = 5.dp
        ) { model.playOrPause(item.voiceUrl.orEmpty()) }

        Text(text = formattedTime, modifier = Modifier.padding(end = 6.dp), color = Color(0xFFFCFCFC), fontSize = 15.sp)
    }
}

/**
 * A selected item shows the pause icon in a white-ringed circle; any other item shows the round
 * play icon.
 */
@Composable
private fun PlayPauseButton(isSelected: Boolean) {
    if (isSelected) {
        ResImage(
            res = Res.drawable.music_state_pause,
            modifier = Modifier.size(24.dp)
                .border(BorderStyle(1.dp, Color.White), CircleShape)
                .background(Color(0x1A000000), CircleShape)
                .padding(4.dp)
        )
    } else {
        ResImage(res = Res.drawable.ic_voice_rounded_play, modifier = Modifier.size(24.dp))
    }
}

/**
 * Header above the list, in this order: avatar, name, rank badge, then the three totals, with
 * fixed gaps between them.
 */
@Composable
fun HeaderPanel(model: MyVoicePageViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With a null account the profile route gets an empty id through orEmpty.
        AccountAvatar(
            account = model.account,
            size = 69.dp,
            onClick = {
                navigate(PersonMainPage(model.account?.id.orEmpty()))
            }
        )

        HeightSpace(8.dp)

        AccountName(model.account)

        HeightSpace(10.dp)

        RankBadge(model)

        HeightSpace(8.dp)

        StatisticsRow(model)

        HeightSpace(8.dp)

    }
}

/**
 * A null detail gives an empty name, and vipType is treated as 0, so neither shimmer nor red text
 * is applied.
 */
@Composable
private fun AccountName(detail: AccountDetail?) {

    Text(
        text = detail?.showName.orEmpty(),
        modifier = Modifier.noIndicationClickable {
            // A tap pushes another MyVoicePage for the same id on top of the current one.
            navigate(MyVoicePage(detail?.id.orEmpty()))
        }.then(
            if((detail?.vipType ?: 0)>0) Modifier.shimmer(shimmer()) else Modifier
        ),
        color = if((detail?.vipType ?: 0)>0) Color(0xFFCB3240) else Color.White,
        fontSize = 14.sp
    )

}

/**
 * Gender is passed as a boolean that is true only when gender equals 1; a missing birthday becomes
 * 0, and the rank badge follows after a 12dp gap.
 */
@Composable
private fun AccountInfoRow(detail: AccountDetail?,model: MyVoicePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        GenderAndAgeZodiacSign(detail?.gender==1, detail?.age, detail?.birthday.orZero())
        WidthSpace(12.dp)
        RankBadge(model)
    }
}

/**
 * Badge that opens the like-rank page on tap.
 */
@Composable
private fun RankBadge(model: MyVoicePageViewModel) {
    Box(
        modifier = Modifier.background(Color(0xFFFB9C21), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .noIndicationClickable { navigate(VoiceLikeRankPage()) },
        contentAlignment = Alignment.Center
    ) {
        // A positive highRank such as 3 shows "NO.3"; a null count object, a null rank or 0 shows
        // the no-rank string.
        val title = if((model.accountVoiceCount?.highRank ?: 0)>0) "NO."+(model.accountVoiceCount?.highRank ?: 0) else stringResource(Res.string.no_rank)
        Text(text = title, color = Color.White, fontSize = 10.sp)
    }
}

/**
 * Shows the like, gift and publish totals spread evenly, with 0.5dp white dividers between them; a
 * missing accountVoiceCount or field shows 0.
 */
@Composable
private fun StatisticsRow(model: MyVoicePageViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CountItem(stringResource(Res.string.voice_accumulated_like), model.accountVoiceCount?.voiceLikeCount ?: 0)
        Spacer(
            modifier = Modifier.height(39.dp).width(0.5.dp).background(Color.White)
        )
        CountItem(stringResource(Res.string.voice_accumulated_heart), model.accountVoiceCount?.voiceGiftCount ?: 0)
        Spacer(
            modifier = Modifier.height(39.dp).width(0.5.dp).background(Color.White)
        )
        CountItem(stringResource(Res.string.voice_accumulated_publish), model.accountVoiceCount?.voiceCount ?: 0)
    }
}

/**
 * Label above its count, both centered, with the count in medium weight.
 */
@Composable
private fun CountItem(label: String, count: Int) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label, color = Color.White, fontSize = 12.sp)
        HeightSpace(7.dp)
        Text(text = count.toString(), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
