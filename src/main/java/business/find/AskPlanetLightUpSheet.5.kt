package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import business.account.model.singleton.widget.AccountAvatar
import business.find.bean.AskPlanetQuestion
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.getScreenSizeDp

private val LightUpSelectedBorder = Color(0xFF9B7DFF)
private val LightUpBidBoxBg = Color(0xFF4F4C84)
private val LightUpInputBg = Color(0xFF35346B)
private val LightUpHighlight = Color(0xFFFFB800)

@Composable
fun LightUpSheetBody(
    loading: Boolean,
    loadingMore: Boolean = false,
    pageMore: Boolean = false,
    submitting: Boolean,
    questions: List<AskPlanetQuestion>,
    hotQuestion: AskPlanetQuestion?,
    selectedId: String?,
    remainSeconds: Long,
    minBid: Long,
    bidText: String,
    onBidTextChange: (String) -> Unit,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    onAnswer: (AskPlanetQuestion) -> Unit = {},
    onLoadMore: () -> Unit = {},
    onSubmit: (String, Long) -> Unit,
) {
    val listState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // ✅ 使用 FocusRequester 统一收起键盘
    val bidFocusRequester = remember { FocusRequester() }

    // ✅ 监听列表滚动触底：AskPlanet 点亮弹窗的列表分页统一用“滚动到底”触发
    // 用 distinctUntilChanged 避免重复触发
    LaunchedEffect(listState, pageMore, loadingMore, questions.size) {
        // The effect restarts whenever pageMore, loadingMore or the list size changes, and
        // snapshotFlow emits the current offset and max right away. If the list is still at the
        // bottom when loadingMore turns false, the next page is requested at once without another
        // scroll. distinctUntilChanged drops repeated pairs, so the same position triggers at most
        // one call.
        snapshotFlow { listState.value to listState.maxValue }
            .distinctUntilChanged()
            .collect { (value, max) ->
                if (!pageMore || loadingMore) return@collect
                // A max of 0 means the content fits without scrolling. Since 0 >= 0 would
                // otherwise count as "at bottom", the max > 0 guard stops a short list from paging
                // on first display.
                if (value >= max && max > 0) {
                    onLoadMore()
                }
            }
    }

    fun hideBidKeyboard() {
        // ✅ 先让输入框失焦，再收起系统键盘
        runCatching { bidFocusRequester.freeFocus() }
        runCatching { keyboardController?.hide() }
    }

    // ✅ 关闭：先收起键盘，再关闭弹窗
    fun onCloseClick() {
        hideBidKeyboard()
        onDismiss()
    }

    // ✅ 选中问题：仅负责选中，并收起键盘
    fun onQuestionSelect(q: AskPlanetQuestion) {
        hideBidKeyboard()
        onSelect(q.id)
    }

    // ✅ 点亮提交：收起键盘后提交选中的问题
    fun onSubmitClick() {
        hideBidKeyboard()
        // The id is checked again against the current list because the list can reload or page
        // after selection. A null, empty or no-longer-present id makes the tap do nothing beyond
        // hiding the keyboard.
        val target = selectedId?.takeIf { id -> id.isNotEmpty() && questions.any { it.id == id } } ?: return
        // An empty bid field falls back to minBid. bidText is limited to at most 8 digits when
        // typed, so the largest value, 99,999,999, always parses as a Long.
        onSubmit(target, bidText.toLongOrNull() ?: minBid)
    }

    // ✅ 点击热门问题：回调并收起键盘
    fun onHotQuestionClick(question: AskPlanetQuestion) {
        hideBidKeyboard()
        onAnswer(question)
    }

    // The sheet is fixed at 75% of the screen height; an 800dp screen gives a 600dp sheet.
    // imePadding shrinks the usable area when the keyboard opens, so the weighted list gives up
    // height first.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(getScreenSizeDp().height * 0.75f)
            .imePadding()
            .navigationBarsPadding()
            // ✅ 点击空白区域收起键盘
            .noIndicationClickable {
                hideBidKeyboard()
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = 14.dp, bottom = 72.dp)
        ) {
            // ✅ 标题居中
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "点亮问题",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                ResImage(
                    Res.drawable.ic_panel_gray_close,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(24.dp)
                        .noIndicationClickable {
                            onCloseClick()
                        },
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // The hot-question card needs both a question and time left. Once remainSeconds
            // reaches 0, the prompt to light up a question shows in its place, even if hotQuestion
            // is still set.
            if (hotQuestion != null && remainSeconds > 0L) {
                LightUpHotQuestionCard(
                    question = hotQuestion,
                    remainSeconds = remainSeconds,
                    onClick = {
                        onHotQuestionClick(hotQuestion)
                    },
                    modifier = Modifier.padding(top = 12.dp, bottom = 16.dp)
                )
            } else {
                Text(
                    text = "想让更多人看到你的问题？快去点亮热门位吧",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp, bottom = 16.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }

            // ✅ 选择问题 + 竞价输入
            Text(
                text = "选择点亮问题：",
                color = Color.White,
                fontSize = 14.sp
            )

            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .weight(1f) // ✅ 填满剩余空间（根部为 Column，weight 在此合法）
                    .heightIn(min = 0.dp)
                    .background(color = Color(0xFF545293), shape = RoundedCornerShape(16.dp))
            ) {
                // Branch order matters. While loading is true the placeholder replaces the list
                // even if earlier questions are still held, and the empty state shows only after
                // loading ends.
                when {
                    loading -> {
                        Text(
                            text = "努力加载中…",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(16.dp),
                            color = Color(0x99FFFFFF),
                            fontSize = 13.sp
                        )
                    }

                    questions.isEmpty() -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(vertical = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            ResImage(
                                Res.drawable.empty_place_holder,
                                modifier = Modifier
                                    .width(90.dp)
                                    .aspectRatio(99f / 73f)
                            )
                            Text(
                                text = "还没有内容哦",
                                modifier = Modifier.padding(top = 12.dp),
                                color = Color(0xFFABAEAD),
                                fontSize = 14.sp
                            )
                        }
                    }

                    else -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(listState)
                                .padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            questions.forEach { q ->
                                val selected = q.id == selectedId
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .then(
                                            if (selected) Modifier.border(2.dp, LightUpSelectedBorder, RoundedCornerShape(12.dp)) else Modifier
                                        )
                                        .background(color = Color(0xFF2C2B64), shape = RoundedCornerShape(12.dp))
                                        .noIndicationClickable {
                                            onQuestionSelect(q)
                                        }
                                        .padding(horizontal = 12.dp, vertical = 12.dp)
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        if (q.isAnonymous()) {
                                            // A null account gives false here, so anonymous
                                            // questions without an account get the non-gender-1
                                            // avatar.
                                            ResImage(
                                                res = getAnonymousAvatar(q.account?.gender == 1),
                                                modifier = Modifier.size(36.dp)
                                            )
                                        } else {
                                            AccountAvatar(
                                                account = q.account,
                                                size = 36.dp
                                            )
                                        }
                                        Text(
                                            text = "我的提问",
                                            modifier = Modifier
                                                .padding(start = 10.dp)
                                                .weight(1f),
                                            color = Color.White,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                        Text(
                                            text = formatRelativeTime(q.time?.createdAt),
                                            color = Color(0x99FFFFFF),
                                            fontSize = 11.sp
                                        )
                                    }
                                    Text(
                                        text = q.content,
                                        modifier = Modifier
                                            .padding(start = 10.dp, top = 6.dp),
                                        color = Color.White,
                                        fontSize = 13.sp
                                    )
                                }
                            }

                            // This indicator sits inside the scrolled Column, so it adds to
                            // maxValue while a page loads.
                            if (loadingMore) {
                                Text(
                                    text = "加载中…",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 8.dp),
                                    color = Color(0x99FFFFFF),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }

            Text(
                text = "咩币出价：",
                modifier = Modifier.padding(top = 14.dp),
                color = Color.White,
                fontSize = 14.sp
            )

            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .background(color = LightUpBidBoxBg, shape = RoundedCornerShape(16.dp))
                    // ✅ 点击空白区域收起键盘
                    .noIndicationClickable {
                        // Taps on the bid box outside the text field hide the keyboard the same
                        // way taps on the sheet background do.
                        hideBidKeyboard()
                    }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ✅ 金额输入框居中
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(res = Res.drawable.coin, modifier = Modifier.size(28.dp))

                    BasicTextField(
                        value = bidText,
                        onValueChange = { s -> onBidTextChange(s.filter { it.isDigit() }.take(8)) },
                        modifier = Modifier
                            .widthIn(min = 32.dp, max = 60.dp)
                            .focusRequester(bidFocusRequester)
                            .background(color = LightUpInputBg, shape = RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center // ✅ 输入内容靠中
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        // ✅ 主动收起键盘：点击“完成/键盘动作”立即收起
                        keyboardActions = KeyboardActions(
                            onDone = { hideBidKeyboard() }
                        ),
                        singleLine = true
                    )
                }

                // ✅ 富文本：数字和时长突出显示
                val remainText = formatRemain(remainSeconds)
                val rule = buildAnnotatedString {
                    append("目前点亮剩余时长")
                    withStyle(SpanStyle(color = LightUpHighlight)) { append(remainText) }
                    append("，本次替换需花费")
                    withStyle(SpanStyle(color = LightUpHighlight)) { append(minBid.toString()) }
                    append("咩币及以上，置顶时长为10min，期间别人也有可能顶掉你的问题哦！(注:竟价会在每日0点重置,请注意时间哦!)")
                }
                Text(
                    text = rule,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .noIndicationClickable { hideBidKeyboard() }, // ✅ 点击文字收起键盘
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
        }

        // ✅ 底部固定按钮：置于 Box 内叠加在底部（不受 weight 约束）
        val canSubmit = !loading && !submitting && !selectedId.isNullOrEmpty() && questions.any { it.id == selectedId }
        Text(
            text = if (submitting) "点亮中..." else "点亮",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(1f) // ✅ 确保按钮在“提问区”上层
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .alpha(if (canSubmit) 1f else 0.45f)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6B5AE0), Color(0xFF4A3CB0))
                    ),
                    shape = RoundedCornerShape(28.dp)
                )
                .noIndicationClickable(enable = !submitting && !loading) {
                    onSubmitClick()
                }
                .padding(vertical = 14.dp),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
