/*
 * Builds the sheep-star question board and its two write paths, asking and answering.
 * QuestionBoardCard reads the ticker text, questions, loading flag, hot-slot expiry, free refresh
 * count and refresh flag from AskPlanetModel, and draws one QuestionBoardRow per question. The
 * rows only report taps upward. GoAskButton and answerQuestion each open an input dialog that
 * stays open until the server call succeeds. Each runs its requests on the IO dispatcher inside
 * the caller's scope, then updates model state or hands off to gift sending, recharge or the
 * caller's callbacks.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_star_question_laba
import and.composeapp.generated.resources.ic_star_question_planet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.find.bean.AskPlanetQuestion
import business.message.conversation.member.MemberIMPage
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.ProductModel
import business.vip.showRechargeCoinBottomDialog
import imlib.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.request.ResultException
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import platform.navigate
import platform.util.generateId
import platform.util.syncCurrentTime
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * Translucent white is the normal row background; the amber colour below replaces it only while a
 * row's hot slot has not yet expired.
 */
private val boardRowBg = Color(0x33FFFFFF)
private val boardHotRowBg = Color(0x66FFB84D)

/**
 * 咩星问题板：顶部滚动公告、"点亮"入口、问题列表与换一批。
 */
@Composable
internal fun QuestionBoardCard(
    model: AskPlanetModel,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    onAnswerClick: (AskPlanetQuestion) -> Unit,
    onSheepClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x1AFFFFFF))
            .padding(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(res = Res.drawable.ic_star_question_laba, modifier = Modifier.size(18.dp))
            Text(
                text = model.tickerBannerText,
                modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            ResImage(
                res = Res.drawable.ic_star_question_planet,
                modifier = Modifier.size(36.dp).noIndicationClickable(onClick = onSheepClick),
            )
        }
        // weight(1f) gives the question list all the height left between the ticker row and the
        // refresh link.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(top = 8.dp)) {
            // The empty hint appears only once loading has ended, so an empty list during a fetch
            // shows no message. The LazyColumn is still composed beneath the hint, with no items.
            if (model.questions.isEmpty() && !model.boardLoading) {
                Text(
                    text = "今日无咩星问题啦，试试去提问吧",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // An empty id falls back to the row index as key. An Int index never equals a
                // String id, so the fallback cannot collide with a real id, but rows with blank
                // ids are keyed by position.
                itemsIndexed(model.questions, key = { index, q -> q.id.ifEmpty { index } }) { _, q ->
                    QuestionBoardRow(q, boardRowBg, boardHotRowBg, model.hotSlotExpireAt) {
                        onAnswerClick(q)
                    }
                }
            }
        }
        // The count is shown as the model holds it. Taps are ignored while the model reports
        // refreshingBatch, and otherwise start refreshBatch in the caller's scope.
        Text(
            text = "换一批（${model.refreshFreeLeft}）",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .noIndicationClickable(enabled = !model.refreshingBatch) { model.refreshBatch(scope) },
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

/**
 * 问题板的一行：提问者头像（匿名时为匿名头像）、问题内容、"回答"按钮；热门位带倒计时底色。
 */
@Composable
internal fun QuestionBoardRow(
    question: AskPlanetQuestion?,
    rowBg: Color,
    hotRowBg: Color,
    hotSlotExpireAt: Long,
    onAnswer: () -> Unit,
) {
    // A null question draws nothing at all.
    val q = question ?: return
    // hotSlotExpireAt is in epoch seconds.
    val isHot = q.isHotSlot && hotSlotExpireAt > syncCurrentTime() / 1000
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (isHot) hotRowBg else rowBg)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val account = q.account
        // Anonymous questions and questions without an account use the anonymous avatar. Any
        // gender other than female, including a missing account, picks the male image.
        if (q.isAnonymous || account == null) {
            ResImage(res = getAnonymousAvatar(account?.gender != Account.GENDER_FEMALE), modifier = Modifier.size(32.dp))
        } else {
            CircleNetImage(account.avatar, 32.dp)
        }
        Text(
            text = q.content,
            modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The answer button only calls onAnswer; the card passes this through to its own
        // onAnswerClick with the row's question.
        Text(
            text = "回答",
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .noIndicationClickable(onClick = onAnswer),
            color = Color(0xFF7B5CFF),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 底部"去提问"按钮：输入问题后发布，发布成功后刷新我提出的问题与热门位。
 */
@Composable
internal fun GoAskButton(model: AskPlanetModel, scope: CoroutineScope) {
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 32.dp, vertical = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .noIndicationClickable {
                // autoDismiss is false and onOkClick receives dismiss, so the dialog stays open on
                // blank input or on failure, and closes only after a successful publish.
                showInputDialog(
                    title = "去提问",
                    hint = if (model.freeCountLeft > 0) "今日还可免费提问${model.freeCountLeft}次" else null,
                    inputLimit = 200,
                    okText = "发布",
                    cancelText = "取消",
                    onOkClick = { text, dismiss ->
                        if (text.isBlank()) {
                            toast("请输入问题内容")
                        } else {
                            scope.launch {
                                try {
                                    val res = withContext(Dispatchers.IO) {
                                        // The question is posted as non-anonymous with a null
                                        // second argument. Any exception goes to the catch, which
                                        // shows it as a toast and leaves the dialog open.
                                        UserApi.createPlanetQuestion(text, null, false)
                                    }
                                    // The count is read before the decrement, so tracking reports
                                    // whether this question used a free chance. For example, 1
                                    // left becomes 0 here while isFree is still true.
                                    val freeCountLeft = model.freeCountLeft
                                    if (freeCountLeft > 0) model.freeCountLeft = (freeCountLeft - 1).coerceAtLeast(0)
                                    trackSheepStarQuestionPost(
                                        questionId = res.data?.questionId.orEmpty(),
                                        content = text,
                                        isAnonymous = false,
                                        isFree = freeCountLeft > 0,
                                        isTop = false,
                                    )
                                    // After the server accepts the post, the steps run in this
                                    // order: record the question in the model, request my asked
                                    // questions, resync the hot slot, then toast and close.
                                    model.onQuestionCreated(text)
                                    model.requestQuestionSend()
                                    model.syncHotSlot()
                                    toast("发布成功")
                                    dismiss()
                                } catch (e: Exception) {
                                    toast(e)
                                }
                            }
                        }
                    },
                    autoDismiss = false,
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Text("去提问", color = Color(0xFF7B5CFF), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * 回答咩星问题：输入回答后提交，并把回答作为礼物留言送给提问者（问题礼物），
 * 成功后在与提问者的会话中插入礼物消息。金币不足时先拉起充值，充值后仍不足则交给
 * [onStillInsufficientAfterRecharge]（页面在下次 resume 时重试）。
 */
internal fun answerQuestion(
    question: AskPlanetQuestion,
    scope: CoroutineScope,
    trackFrom: String,
    mainQuestion: AskPlanetQuestion,
    gift: ProductModel?,
    freeLeftForTrack: Int = 0,
    onStillInsufficientAfterRecharge: () -> Unit = {},
    onAfterSuccessfulAnswer: () -> Unit = {},
) {
    // The hint shows the main question's text. question supplies the gift receiver and the account
    // for tracking; mainQuestion supplies the id used for the answer and the gift source.
    showInputDialog(
        title = "回答问题",
        hint = mainQuestion.content,
        inputLimit = 200,
        okText = "发送",
        cancelText = "取消",
        onOkClick = { text, dismiss ->
            if (text.isBlank()) {
                toast("请输入回答内容")
            } else {
                scope.launch {
                    try {
                        // The receiver id is resolved before the IO block and is used only as the
                        // gift receiver.
                        val targetId = question.resolveAccountId()
                        val sendGift = withContext(Dispatchers.IO) {
                            // The answer is posted first, so if it throws, no gift is sent. A gift
                            // is sent only when one is given and freeLeftForTrack is 0 or less;
                            // otherwise sendGift stays null.
                            UserApi.createPlanetAnswer(mainQuestion.id, text)
                            // The signature is a newly generated id converted to an unsigned
                            // decimal string, so it differs on every send.
                            if (gift == null || freeLeftForTrack > 0) null else UserApi.sendGift(
                                giftId = gift.id,
                                giftSourceType = 7,
                                giftSourceId = mainQuestion.id,
                                giftPurpose = 1,
                                amount = 1,
                                senderId = AccountManager.accountId,
                                receiverIds = listOf(targetId),
                                signature = generateId().toULong().toString(),
                                note = text,
                            )
                        }
                        // The dialog closes as soon as the requests return.
                        // sendQuestionGiftWithTracking still runs when a gift exists but was not
                        // sent, for a free answer, and then receives null as the send result.
                        dismiss()
                        if (gift != null) {
                            sendQuestionGiftWithTracking(gift, trackFrom, mainQuestion.id, question.account, null, sendGift, text)
                        }
                        onAfterSuccessfulAnswer()
                    } catch (e: Exception) {
                        // Error codes 30001 and 30003 lead to recharge only when a gift exists;
                        // without a gift, and for any other error, the exception is toasted and
                        // the dialog stays open.
                        if (e is ResultException && (e.errorCode == 30001 || e.errorCode == 30003) && gift != null) {
                            dismiss()
                            // After payment, the callback compares the account's coins with the
                            // gift price. Only if coins are still short, for example price 100
                            // against 80 coins, does it call onStillInsufficientAfterRecharge. The
                            // answer is not resent here.
                            showRechargeCoinBottomDialog(gift.price, trackFrom, onPayResult = { _, _, _ ->
                                if (AccountManager.coins < gift.price) {
                                    onStillInsufficientAfterRecharge()
                                }
                            })
                        } else {
                            toast(e)
                        }
                    }
                }
            }
        },
        autoDismiss = false,
    )
}

/**
 * 送礼后打开与提问者的会话。
 */
internal fun showGiftConversation(conversation: Conversation) {
    navigate(MemberIMPage(conversation.id))
}
