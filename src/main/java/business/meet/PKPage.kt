/*
 * Runs a pairwise PK between fetched users and then a settlement screen for the final winner,
 * where the player can send a gift. PKDetail owns a PKPageViewModel whose index and flag fields
 * drive everything. The select buttons set clickLeft or clickRight, the next composition sends
 * UserApi.pk for the chosen pair, and onPkResult receives the outcome. Users arrive either from a
 * list saved under PK_HISTORY_KEY when the page was left mid-battle, or from
 * UserApi.getPkUserList, 10 at a time, through applyPkUserPage. Sending a gift calls the gift API,
 * shows the animation, and inserts a matching gift message into the local chat with the winner.
 * buildAccountInfo is shared with the history page.
 */
package business.meet

import androidx.compose.runtime.Composable
import imlib.model.content.MessageType
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.diamond
import and.composeapp.generated.resources.empty_place_holder_dark
import and.composeapp.generated.resources.me_pk_choose_ta
import and.composeapp.generated.resources.me_pk_continue
import and.composeapp.generated.resources.me_pk_no_content
import and.composeapp.generated.resources.me_pk_no_more_data
import and.composeapp.generated.resources.me_pk_send
import and.composeapp.generated.resources.me_pk_send_gift_fail
import and.composeapp.generated.resources.me_pk_send_gift_tip
import and.composeapp.generated.resources.me_pk_sended_gift
import and.composeapp.generated.resources.me_pk_tip
import and.composeapp.generated.resources.me_pk_title
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.pk_cover_background
import and.composeapp.generated.resources.pk_detail_background
import and.composeapp.generated.resources.pk_detail_vs
import and.composeapp.generated.resources.pk_stage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import org.jetbrains.compose.resources.stringResource
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import business.community.getZodiacSign
import business.community.model.SendGiftResult
import business.gift.showSendGiftAnimationDialog
import business.im.WelbelioClient
import business.me.model.ProfileModel
import business.message.conversation.member.MemberIMPage
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import business.model.singleton.LocalLocationManager
import business.vip.showRechargeCoinBottomDialog
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.OnFirstLaunch
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.request.Result
import library.request.ResultException
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.themeColor
import platform.navigate
import platform.pop
import platform.util.clearKey
import platform.util.generateId
import platform.util.readString
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.util.writeString
import platform.widget.ThumbnailNetImage


internal class PKPage : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
         PKDetail()
    }

    companion object {
        internal const val ROUTE = "pkPage"
    }
}

/**
 * Storage key for the unfinished battle list. saveHistory writes it and the first launch of
 * PKDetail reads it and clears it, so a saved list is restored at most once.
 */
const val PK_HISTORY_KEY = "pk_history_key"

@Composable
internal fun PKDetail() {
    // viewModel with an initializer returns the same PKPageViewModel across recompositions. All
    // state below lives there and is not held in local remember state.
    val model: PKPageViewModel = viewModel(initializer = {
        PKPageViewModel()
    })
    // With a constant key, the effect starts once per entry into composition. pkDetailInit then
    // runs on the IO dispatcher inside the view model's scope, not the effect's.
    LaunchedEffect(null) {
        model.viewModelScope.launch(Dispatchers.IO) {
            pkDetailInit(model)
        }
    }
    // This block runs during composition, so it repeats on every recomposition while a click flag
    // is set. pkRequesting keeps that from sending a second request until the first one returns on
    // Main.
    if (model.clickLeft || model.clickRight) {
        // The chosen side is always passed first. Clicking right swaps the indices, so with
        // leftIndex 2 and rightIndex 3, clickRight sends pk(users[3], users[2]).
        val left = if (model.clickLeft) model.leftIndex else model.rightIndex
        val right = if (model.clickLeft) model.rightIndex else model.leftIndex
        val leftId = model.users.getOrNull(left)?.account?.id
        val rightId = model.users.getOrNull(right)?.account?.id
        // The pair counts as the last round when currentIndex is the last user index. For example,
        // with 5 users, currentIndex 4 gives lastRound true.
        val lastRound = model.currentIndex == model.users.size - 1
        if (leftId == null || rightId == null) {
            // 缺少用户id时重置点击状态
            model.clickLeft = false
            model.clickRight = false
        } else if (!model.pkRequesting) {
            model.pkRequesting = true
            model.viewModelScope.launch(Dispatchers.IO) {
                val winnerWasLeft = UserApi.pk(leftId, rightId, lastRound)
                // The flag is cleared and the result applied on Main, so Compose sees both state
                // changes from its own thread.
                withContext(Dispatchers.Main) {
                    model.pkRequesting = false
                    onPkResult(winnerWasLeft, model, lastRound)
                }
            }
        }
    }
    // On first launch, a saved list takes priority over a network fetch, and clearing the key
    // right after means the next visit starts fresh unless the page is left mid-battle again.
    OnFirstLaunch {
        val serializer = readString(PK_HISTORY_KEY, null)
        if (serializer != null) {
            val list = jsonUtil.decodeFromString<ArrayList<ProfileModel>>(serializer)
            model.users.addAll(list)
            clearKey(PK_HISTORY_KEY)
        } else {
            // The first page uses the model's pageToken, or an empty string when there is none,
            // and asks for 10 users.
            val result = UserApi.getPkUserList(model.pageToken.orEmpty(), 10)
            result?.data?.let { page ->
                withContext(Dispatchers.Main) {
                    applyPkUserPage(model, page)
                }
            }
        }
    }
    // The system back gesture saves the same history as the on-screen back arrow, then returns
    // false from the handler.
    RegisterBackPressed {
        saveHistory(model)
        false
    }
    Box(Modifier.fillMaxSize().background(Color(0xff080808))) {
        // The background art is only drawn once there are users. The empty state sits on the plain
        // dark fill.
        if (model.users.isNotEmpty()) {
            BackgroundImage()
        }
        Column {
            HeaderSection(onBackClick = {
                saveHistory(model)
                pop()
            }, onHistoryClick = {
                navigate(PKHistoryPage(model.gifts.getOrNull(0)?.icon.orEmpty()))
            })
            if (model.users.isNotEmpty()) {
                // roundOver switches from the two-card battle to the settlement view for
                // finalWinner. With no users, only the empty state shows.
                if (model.roundOver) {
                    SettlementView(model)
                } else {
                    BattleView(model)
                }
            } else {
                EmptyStateView()
            }
        }
    }
}

/**
 * Saves only while a battle is in progress with users loaded. After the round is over, nothing is
 * written and any earlier value under the key is left as it is.
 */
private fun saveHistory(model: PKPageViewModel) {
    if (model.users.isNotEmpty() && !model.roundOver) {
        // 记录历史对战
        val list = arrayListOf<ProfileModel>()
        // Keeps the lower of the two current indices plus every user from the higher index to the
        // end, dropping users in between. For example, leftIndex 5 and rightIndex 2 with 7 users
        // gives users[2], users[5], users[6].
        val left = min(model.leftIndex, model.rightIndex)
        val right = max(model.leftIndex, model.rightIndex)
        list.add(model.users[left])
        for (index in right until model.users.size) {
            list.add(model.users[index])
        }
        val serializer = try {
            jsonUtil.encodeToString(list)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // If encoding fails, the stack trace is printed and null is passed to writeString in place
        // of the JSON.
        writeString(PK_HISTORY_KEY, serializer)
    }
}

@Composable
private fun BackgroundImage() {
    ResImage(
        res = Res.drawable.pk_detail_background,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun HeaderSection(
    onBackClick: () -> Unit,
    onHistoryClick: () -> Unit
) {
    // 标题栏
    Box(
        Modifier.statusBarsPadding().padding(vertical = 10.dp).fillMaxWidth(),
    ) {
        // 返回按钮
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier.padding(start = 15.dp).size(20.dp).noIndicationClickable(onClick = onBackClick),
        )
        Text(
            text = stringResource(Res.string.me_pk_title),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // 历史记录按钮
        ResImage(
            res = Res.drawable.diamond,
            modifier = Modifier
                .padding(end = 15.dp)
                .size(24.dp, 25.dp)
                .align(Alignment.CenterEnd)
                .noIndicationClickable(onClick = onHistoryClick),
        )
    }
}

@Composable
private fun SettlementView(
    model: PKPageViewModel
) {
    // With finalWinner out of range, account is null, and the card, name and detail line fall back
    // to empty values.
    val account = model.users.getOrNull(model.finalWinner)?.account
    Box(modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 40.dp, end = 18.dp)) {
        // Background.Stage
        ResImage(
            res = Res.drawable.pk_stage,
            modifier = Modifier.padding(top = 133.dp).fillMaxWidth().aspectRatio(2.08f)
        )
        // 获胜用户
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WinnerCard(account)
            AccountInfoSection(account)
            Text(
                text = stringResource(Res.string.me_pk_send_gift_tip),
                modifier = Modifier.padding(top = 19.dp),
                fontSize = 14.sp,
                color = Color.White,
            )
            // Only the first gift in the model is offered. sendGiftSuccess picks the button label
            // and style.
            val gift = model.gifts.getOrNull(0)
            val sended = model.sendGiftSuccess
            GiftSection(model, gift, sended)
            ContinueButton(model)
        }
    }
}

@Composable
private fun WinnerCard(detail: AccountDetail?) {
    Box {
        ResImage(
            res = Res.drawable.pk_cover_background,
            modifier = Modifier.size(123.dp, 193.dp),
        )
        ThumbnailNetImage(
            model = detail?.pictureUrls?.getOrNull(0)?.url.orEmpty(),
            modifier = Modifier.align(Alignment.Center).size(110.dp, 180.dp).clip(RoundedCornerShape(13.0.dp)).noIndicationClickable {
                val id = detail?.id ?: ""
                navigate(PersonMainPage(id))
            },
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun AccountInfoSection(detail: AccountDetail?) {
    // 用户名字
    Text(
        text = detail?.name ?: "",
        modifier = Modifier.padding(top = 16.dp),
        color = Color(0xffF8E8FF),
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
    // 地区 年龄等详情
    val accountInfo = buildAccountInfo(detail)
    Text(
        text = accountInfo,
        modifier = Modifier.padding(top = 8.dp).width(123.dp),
        fontSize = 12.sp,
        color = Color(0xffE5BEEF),
        textAlign = TextAlign.Center
    )
}

@Composable
private fun GiftSection(
    model: PKPageViewModel,
    gift: ProductModel?,
    sended: Boolean
) {
    ThumbnailNetImage(
        model = gift?.icon.orEmpty(),
        modifier = Modifier.padding(top = 20.dp, bottom = 5.dp).size(88.dp),
        contentScale = ContentScale.Crop,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        ResImage(
            res = Res.drawable.coin,
            modifier = Modifier.padding(end = 4.dp).size(16.dp),
        )
        // The price text is the gift's price turned to a string, drawn in themeColor next to the
        // coin icon.
        Text(text = gift?.price.toString(), color = themeColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
    val resId = if (sended) Res.string.me_pk_sended_gift else Res.string.me_pk_send
    // Once sent, the button gets a black fill under a half-transparent gradient and alpha 0.5. It
    // stays clickable, but sendGiftAction ignores further taps.
    Text(
        text = stringResource(resId),
        modifier = Modifier.noIndicationClickable {
            sendGiftAction(model)
        }.padding(top = 24.dp).background(
            if (sended) Color.Black else Color.Transparent, RoundedCornerShape(24.dp)
        ).background(
            if (sended) Brush.horizontalGradient(listOf(Color(0x806DD9FA), Color(0x80C823FF)))
            else Brush.horizontalGradient(listOf(Color(0xff6DD9FA), Color(0xffC823FF))),
            RoundedCornerShape(24.dp)
        ).padding(horizontal = 94.dp, vertical = 12.dp).alpha(if (sended) 0.5f else 1.0f),
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * sendGiftSuccess is set before the request starts, so repeated taps are dropped while the call is
 * running. It stays false when there is no gift, and the catch block sets it back to false on any
 * exception, which allows a retry.
 */
private fun sendGiftAction(model: PKPageViewModel) {
    if (!model.sendGiftSuccess) {
        val gift = model.gifts.getOrNull(0)
        model.sendGiftSuccess = gift != null
        if (gift != null) {
            model.viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The winner id is used both as the receiver and as the single target. A fresh
                    // generateId value is converted to an unsigned string for each send.
                    val sendGiftResult = UserApi.sendGift(
                        gift.id,
                        7, // PK
                        model.users.getOrNull(model.finalWinner)?.account?.id ?: "",
                        1,
                        1,
                        AccountManager.accountId,
                        listOf(model.users.getOrNull(model.finalWinner)?.account?.id ?: ""),
                        generateId().toULong().toString()
                    )
                    withContext(Dispatchers.Main) {
                        handleGiftSuccess(model, gift, sendGiftResult)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        model.sendGiftSuccess = false
                        handleGiftError(e, gift.price)
                    }
                }
            }
        }
    }
}

/**
 * Records a revenue tracking event with the gift price and name. It then shows the send animation,
 * whose callback opens the chat built from the winner id and the own account id, and finally
 * inserts the local gift message.
 */
internal fun handleGiftSuccess(model: PKPageViewModel, gift: ProductModel, sendGiftResult: Result<SendGiftResult>?) {
    thinkingTrackDataParam(
        "revenue_generated_mb",
        mapOf(
            "disburse_mb_type" to "送礼",
            "disburse_mb_amount" to gift.price,
            "disburse_mb_props_name" to gift.name
        )
    )
    showSendGiftAnimationDialog(model.gifts.getOrNull(0), 1, null, null, false) {
        val id = model.users.getOrNull(model.finalWinner)?.account?.id
        val memberId = Conversation.makeMemberId(id ?: "", AccountManager.accountId)
        navigate(MemberIMPage(memberId))
    }
    // 本地插入礼物消息
    handleMockMessage(model, gift, sendGiftResult)
}

/**
 * Does nothing unless the server reply carries msgReply. The inserted message reuses its msgId,
 * ext and sender fields, so it matches the reply the server returned.
 */
private fun handleMockMessage(
    model: PKPageViewModel,
    gift: ProductModel,
    sendGiftResult: Result<SendGiftResult>?
) {
    val msgReply = sendGiftResult?.data?.msgReply
    if (msgReply != null && sendGiftResult != null) {
        WelbelioClient.work { client ->
            val receiveInfo = withContext(Dispatchers.IO) {
                model.loadMemberInfo()
            }
            // Receiver and sender members are built in sync form, and the member conversation is
            // created or fetched before the message is inserted.
            val receiveMember = model.users.getOrNull(model.finalWinner)?.account?.toMemberSync(false)!!
            val senderMember = AccountManager.account.toMemberSync(false)
            WelbelioClient.getOrCreateClient("run")?.getOrCreateMemberConversationSync(receiveMember, senderMember) { conversation ->
                conversation.setExtra("memberInfo", try {
                    if (receiveInfo != null) {
                        jsonUtil.encodeToString(receiveInfo)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                })
            }
            // The message is created with status SendSuccess and direction Send, so it is inserted
            // as an already-sent outgoing message.
            val message = Message.create(
                msgReply.msgId,
                0,
                receiveMember,
                senderMember,
                MessageType.GIFT,
                GiftContent().also {
                    it.giftId = gift.id
                    it.giftName = gift.name
                    it.giftIcon = gift.icon
                    it.giftVal = gift.price
                    it.giftDescription = gift.describe
                    it.giftType = gift.type
                    gift.giftExtra?.apply {
                        it.giftStyle = style
                        it.giftEffect = effect
                        it.giftAnimation = animation
                    }
                    it.sender = senderMember
                    it.targets = listOf(receiveMember)
                    it.giftSourceType = 7
                    // hits falls back to 0 when the result has no data. count is always 1,
                    // matching the quantity sent.
                    it.hits = sendGiftResult.data?.hits ?: 0
                    it.count = 1
                    it.showText = sendGiftResult.data?.showText
                    it.ext = msgReply.ext
                },
                MessageStatus.SendSuccess,
                MessageDirection.Send,
            ) { chatContent ->
                chatContent.senderAdmin = msgReply.senderAdmin
                chatContent.senderTitle = msgReply.senderTitle
                chatContent.senderNickname = msgReply.senderNickname
            }
            client.mockMessageSync(message)
        }
    }
}

/**
 * A ResultException with errorCode 30001 opens the coin recharge dialog for the gift's price. Any
 * other ResultException toasts the exception itself, and every other exception toasts the generic
 * send-failure string.
 */
internal fun handleGiftError(e: Exception, giftPrice: Int) {
    if (e is ResultException) {
        if (e.errorCode == 30001) {
            showRechargeCoinBottomDialog(giftPrice, "PK")
        } else {
            e.toast()
        }
    } else {
        e.toast(Res.string.me_pk_send_gift_fail)
    }
}

@Composable
private fun ContinueButton(model: PKPageViewModel) {
    Text(
        text = stringResource(Res.string.me_pk_continue),
        modifier = Modifier.padding(top = 16.dp).noIndicationClickable { onLoadMore(model) },
        fontSize = 16.sp,
        color = Color(0xffB050FD),
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Only fetches when the model says more pages exist. The token is read on the caller's thread
 * before the IO launch, and the page of 10 is applied on Main through applyPkUserPage.
 */
private fun onLoadMore(model: PKPageViewModel) {
    if (model.pageMore) {
        val pageToken = model.pageToken
        model.viewModelScope.launch(Dispatchers.IO) {
            val result = UserApi.getPkUserList(pageToken.orEmpty(), 10)
            result?.data?.let { page ->
                withContext(Dispatchers.Main) {
                    applyPkUserPage(model, page)
                }
            }
        }
    } else {
        toast(Res.string.me_pk_no_more_data)
    }
}


// 战斗 未结束
@Composable
private fun BattleView(
    model: PKPageViewModel,
) {
    Text(
        text = stringResource(Res.string.me_pk_tip),
        modifier = Modifier.padding(start = 23.dp, top = 30.dp),
        fontSize = 17.sp,
        color = Color(0xffF0B6FF),
    )
    // Both sections only set a flag on the model. PKDetail reacts on the next composition and
    // sends the PK request.
    Box(
        Modifier.padding(start = 30.dp, top = 57.dp, end = 30.dp).fillMaxWidth()
    ) {
        // 左
        CompetitorSection(detail = model.users.getOrNull(model.leftIndex)?.account, onSelect = { model.clickLeft = true })
        // VS符号
        ResImage(
            res = Res.drawable.pk_detail_vs,
            modifier = Modifier.align(Alignment.TopCenter).size(112.dp, 201.dp).align(Alignment.Center)
        )
        // 右
        CompetitorSection(detail = model.users.getOrNull(model.rightIndex)?.account, onSelect = { model.clickRight = true }, modifier = Modifier.align(Alignment.TopEnd))
    }
}

/**
 * Shared card for either competitor. Tapping the photo opens the profile, with an empty id when
 * detail is null, and tapping the button runs onSelect.
 */
@Composable
private fun CompetitorSection(
    detail: AccountDetail?,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.padding(top = 7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            ResImage(
                res = Res.drawable.pk_cover_background,
                modifier = Modifier.size(123.dp, 193.dp),
            )
            ThumbnailNetImage(
                model = detail?.pictureUrls?.getOrNull(0)?.url.orEmpty(),
                modifier = Modifier.align(Alignment.Center).size(110.dp, 180.dp).clip(RoundedCornerShape(13.0.dp)).noIndicationClickable {
                    navigate(PersonMainPage(detail?.id ?: ""))
                },
                contentScale = ContentScale.Crop,
            )
        }
        // 用户名字
        Text(
            text = detail?.name ?: "",
            modifier = Modifier.padding(top = 10.dp),
            fontSize = 17.sp,
            color = Color(0xffF8E8FF),
            fontWeight = FontWeight.SemiBold
        )
        // 地区 年龄等详情
        val accountInfo = buildAccountInfo(detail = detail)
        Text(
            text = accountInfo,
            modifier = Modifier.width(123.dp).height(123.dp),
            fontSize = 12.sp,
            color = Color(0xffE5BEEF),
            textAlign = TextAlign.Center
        )
        SelectButton(onSelect)
    }
}

@Composable
private fun SelectButton(onSelect: () -> Unit) {
    Text(
        text = stringResource(Res.string.me_pk_choose_ta),
        modifier = Modifier.padding(top = 30.dp)
            .background(Brush.horizontalGradient(listOf(Color(0xff6DD9FA), Color(0xffC823FF))), RoundedCornerShape(25.dp))
            .padding(horizontal = 30.dp, vertical = 10.dp)
            .noIndicationClickable(onClick = onSelect),
        fontSize = 16.sp,
        color = Color.White,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Shown whenever the user list is empty, including before the first page or a saved list arrives.
 */
@Composable
private fun EmptyStateView() {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 空数据
            ResImage(
                res = Res.drawable.empty_place_holder_dark,
                modifier = Modifier.padding(bottom = 16.dp).width(113.dp).aspectRatio(99f / 73f),
            )
            Text(
                text = stringResource(Res.string.me_pk_no_content),
                fontSize = 14.sp,
                color = lightTextColor,
            )
        }
    }
}


/**
 * Composable because the gender label comes from stringResource. A null detail gives an empty
 * string. Otherwise the parts are joined with "·" in the order area, age, gender, zodiac and
 * height, for example "area·25·gender·sign·180cm".
 */
@Composable
fun buildAccountInfo(detail: AccountDetail?): String {
    return if (detail == null) {
        ""
    } else {
        buildString {
            // 地区
            val location = detail.location
            // The area needs at least two location entries. They are passed as province and city
            // to getAreaById, and a null area leaves out the area segment and its separator.
            if (location != null && location.size >= 2) {
                val province = location[0]
                val city = location[1]
                val area = LocalLocationManager.getAreaById(province, city)
                // The last character of the area name is dropped, so "ABC" is appended as "AB".
                val areaName = area?.substring(0, area.length - 1)
                areaName?.let { append(it).append("·") }
            }
            // 年龄
            append(detail.age)
            append("·")
            // 性别
            val gender = detail.gender
            // Only gender 1 maps to the male label. Every other value, including 0, gets the
            // female label.
            append(stringResource(if (gender == 1) {
                Res.string.common_male
            } else {
                Res.string.common_female
            }))
            append("·")
            // 星座
            append(getZodiacSign(detail.birthday))
            // 身高
            val height = detail.height
            // A height of 0 leaves out the whole height segment, including its separator.
            if (height != 0) {
                append("·").append(height).append("cm")
            }
        }
    }
}
