/*
 * Shows a bottom sheet that rewrites the feed draft through a paid server call and lets the user
 * apply the result. On first composition it hides the keyboard and fetches the balance, then
 * starts a polish automatically if the balance covers the cost. Before sending,
 * splitFeedPolishTokens pulls hashtags and mentions out of the draft so only the plain body goes
 * to the server; joinPolishedWithTokens puts them back on the result. The balance, loaded flag,
 * generating flag and result live in remembered state passed into top-level helpers, which do
 * network work on IO and write state back on Main. Applying replaces the draft through
 * onDraftChange, closes the topic UI and dismisses the sheet.
 */
package business.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.hashtagAllowed
import business.community.widget.ExpandableEmojiText
import business.message.conversation.member.showRechargeAIVitBottomDialog
import business.model.api.BaseAPI
import business.model.api.CommunityApi
import business.model.bean.InspirationVitProductContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ResultException
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.text.EmojiTextField
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * Balance units charged per polish. It gates the auto-start, the buttons and each request, and it
 * is subtracted locally after every successful polish.
 */
const val FEED_POLISH_VIT_COST = 3

/**
 * File-level guard against stacking sheets. It is set before the sheet is shown and cleared only
 * by the dismiss callback.
 */
private var polishDialogVisible = false

private val polishWarningColor = ColorA(0xFF7A45)
private val polishBoxColor = ColorA(0xF5F5F7)
private val polishVitPillColor = ColorA(0xF3E8FF)
private val polishSheetGradientStart = Color(0xFFF5F1FF)
private val polishSheetGradientEnd = Color(0xFFEDFCFF)

fun showPublishFeedPolishDialog(
    model: PublishFeedPageModel,
    onDraftChange: (TextFieldValue) -> Unit,
) {
    // A second call while a sheet is open returns here without showing anything.
    if (polishDialogVisible) return
    polishDialogVisible = true
    showBottomDialog(
        onDismiss = { polishDialogVisible = false },
    ) { dismiss ->
        PublishFeedPolishDialogContent(model, onDraftChange, dismiss)
    }
}

@Composable
private fun PublishFeedPolishDialogContent(
    model: PublishFeedPageModel,
    onDraftChange: (TextFieldValue) -> Unit,
    dismiss: () -> Unit,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // Starts at 0, so the enough check is false until the first fetch writes a real balance.
    val vit = remember { mutableIntStateOf(0) }
    // 余额是否已从接口拉到
    val vitLoaded = remember { mutableStateOf(false) }
    // Guards against overlapping requests. An empty result string means no polish has arrived yet.
    val generating = remember { mutableStateOf(false) }
    val polished = remember { mutableStateOf("") }

    // Runs once per sheet. The callback generates only when the fetched balance covers the cost.
    // With a balance of 2, for example, no request is sent and the buy prompt appears instead.
    LaunchedEffect(Unit) {
        keyboard?.hide()
        refreshVit(scope, vit, vitLoaded) { latest ->
            if (latest >= FEED_POLISH_VIT_COST) {
                generatePolish(scope, generating, vitLoaded, vit, polished, model.textInputContent.text)
            }
        }
    }

    // Worked states: loaded, idle, balance 2, no result gives only showBuyCta. The same with a
    // result gives showRetry and showApply, and the left button turns into buy. A balance of 5
    // gives showAgain. Before loading, the balance is 0 but vitLoaded is false, so neither buy
    // state shows.
    val enough = vit.intValue >= FEED_POLISH_VIT_COST
    val showBuyCta = vitLoaded.value && !generating.value && !enough && polished.value.isEmpty()
    // 已有润色结果但体力不足时，左侧按钮改为去购买
    val showRetry = vitLoaded.value && !generating.value && !enough && polished.value.isNotEmpty()
    val showAgain = !generating.value && enough
    val showApply = !generating.value && polished.value.isNotEmpty()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(polishSheetGradientStart, polishSheetGradientEnd),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .noIndicationClickable {}
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(top = 18.dp, bottom = 16.dp),
    ) {
        // Tapping the balance pill in the header opens the same purchase flow as the buy buttons.
        PolishDialogHeader(vit.intValue) { openBuyVit(scope, vit, vitLoaded, model, polished, generating) }
        HeightSpace(16.dp)
        Text("我的文案", color = color333, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        HeightSpace(8.dp)
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(polishBoxColor)) {
            // Edits go straight to the caller through onDraftChange. Every polish reads
            // model.textInputContent when it runs, so regenerating uses the edited text. The 1500
            // limit matches the truncation on apply.
            EmojiTextField(
                value = model.textInputContent,
                onValueChange = onDraftChange,
                modifier = Modifier.fillMaxWidth().heightIn(min = 72.dp, max = 120.dp).padding(12.dp),
                textStyle = TextStyle(color = color333, fontSize = 14.sp),
                maxLength = 1500,
            )
        }
        HeightSpace(14.dp)
        Text("灵感润色", color = color333, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        HeightSpace(8.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 88.dp, max = 140.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(polishBoxColor)
                .padding(12.dp),
        ) {
            // Priority is the loading text, then the result, then the buy prompt. When none
            // applies, for example before the balance loads, the box stays empty.
            when {
                generating.value -> Text("生成中...", color = color999, fontSize = 14.sp)
                polished.value.isNotEmpty() -> ExpandableEmojiText(
                    polished.value,
                    color = color333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                )
                showBuyCta -> Column(
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "体力不足，购买后可继续使用灵感润色哦",
                        color = polishWarningColor,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                    HeightSpace(10.dp)
                    PolishPillButton("去购买", themeColorPurple, onClick = {
                        openBuyVit(scope, vit, vitLoaded, model, polished, generating)
                    }, compact = true)
                }
            }
        }
        if (showRetry) {
            HeightSpace(10.dp)
            Text("体力不足，购买后可继续使用灵感润色哦", color = polishWarningColor, fontSize = 12.sp)
        }
        HeightSpace(16.dp)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // The left button switches between buying and regenerating. It is disabled when the
            // balance is short and no result exists, because the centred buy button covers that
            // case.
            val leftLabel = if (showRetry) "去购买" else "再次生成"
            PolishPillButton(
                leftLabel,
                themeColorCyan,
                enabled = showRetry || showAgain,
                modifier = Modifier.weight(1f),
                onClick = {
                    if (showRetry) {
                        openBuyVit(scope, vit, vitLoaded, model, polished, generating)
                    } else {
                        // showEmptyHint is true here, so a manual regenerate on a draft with no
                        // body text shows a toast. The automatic start stays silent.
                        generatePolish(
                            scope,
                            generating,
                            vitLoaded,
                            vit,
                            polished,
                            model.textInputContent.text,
                            showEmptyHint = true,
                        )
                    }
                },
            )
            // The result is cut to the field's 1500-character limit, and the cursor goes to the
            // end of the new text.
            PolishPillButton(
                "应用",
                themeColorPurple,
                enabled = showApply,
                modifier = Modifier.weight(1f),
                onClick = {
                    val polishedText = polished.value.take(1500)
                    onDraftChange(TextFieldValue(text = polishedText, selection = TextRange(polishedText.length)))
                    model.showTopics = false
                    model.exitSearchTopic()
                    dismiss()
                },
            )
        }
    }
}

/**
 * Sets the balance to charged plus free units, for example 2 + 4 = 6. On any failure other than
 * cancellation it logs, toasts and uses 0, but still marks the balance loaded and calls onLoaded.
 * A failed fetch therefore shows the buy prompt rather than leaving the sheet blank.
 */
internal fun refreshVit(
    scope: CoroutineScope,
    vit: MutableIntState,
    vitLoaded: MutableState<Boolean>,
    onLoaded: (Int) -> Unit = {},
) {
    // The request runs on the caller's scope. In this file that is the sheet's remembered scope,
    // so leaving composition cancels it.
    scope.launch(Dispatchers.IO) {
        val result = try {
            val json = BaseAPI.getPage(BaseAPI.path("v1/mall/list_vit_products"), null, 200)
                .requestAsString(false)
            HttpManager.parseResult(json, false, null, InspirationVitDecoder)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
        val data = result?.data
        val latest = (data?.nowChargeVit ?: 0) + (data?.nowFreeVit ?: 0)
        // The state writes and the callback run on Main, so onLoaded can read and change the other
        // states directly.
        withContext(Dispatchers.Main) {
            vit.intValue = latest
            vitLoaded.value = true
            onLoaded(latest)
        }
    }
}

/**
 * Returns early if a request is running, if the draft has no body once tokens are removed, or if a
 * loaded balance is below the cost. An unloaded balance does not block the call. The generating
 * flag is set before the launch, so a rapid second tap sees it and returns.
 */
private fun generatePolish(
    scope: CoroutineScope,
    generating: MutableState<Boolean>,
    vitLoaded: MutableState<Boolean>,
    vit: MutableIntState,
    polished: MutableState<String>,
    source: String,
    showEmptyHint: Boolean = false,
) {
    if (generating.value) return
    val body = splitFeedPolishTokens(source)
    val rawBody = body.body
    if (rawBody.isEmpty()) {
        if (showEmptyHint) toast("请先输入需要润色的文案")
        return
    }
    if (vitLoaded.value && vit.intValue < FEED_POLISH_VIT_COST) return
    generating.value = true
    scope.launch(Dispatchers.IO) {
        try {
            val result = CommunityApi.polishFeedText(rawBody)
            // The server text is split again and only its body is kept, so tokens it echoes back
            // are not duplicated. Null text leaves only the preserved tokens.
            val next = joinPolishedWithTokens(result.data?.text.orEmpty(), body.preserved)
            withContext(Dispatchers.Main) {
                polished.value = next
                // The cost is deducted locally with no refetch. For example, 5 becomes 2. The
                // floor of 0 covers a call made before the balance loaded.
                vit.intValue = (vit.intValue - FEED_POLISH_VIT_COST).coerceAtLeast(0)
                generating.value = false
            }
        } catch (e: CancellationException) {
            withContext(Dispatchers.Main) { generating.value = false }
            throw e
        } catch (e: ResultException) {
            withContext(Dispatchers.Main) {
                generating.value = false
                e.toast()
                refreshVit(scope, vit, vitLoaded)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                generating.value = false
                e.toast()
            }
        }
    }
}

/**
 * When the recharge sheet invokes its callback, this refetches the balance and polishes again only
 * if the balance now covers the cost, nothing is running and no result exists. An existing result
 * is never replaced automatically.
 */
private fun openBuyVit(
    scope: CoroutineScope,
    vit: MutableIntState,
    vitLoaded: MutableState<Boolean>,
    model: PublishFeedPageModel,
    polished: MutableState<String>,
    generating: MutableState<Boolean>,
) {
    showRechargeAIVitBottomDialog(myAIVit = vit.intValue, onClickGiftCardNavBegin = {
        refreshVit(scope, vit, vitLoaded) { latest ->
            if (latest >= FEED_POLISH_VIT_COST && !generating.value && polished.value.isEmpty()) {
                generatePolish(
                    scope,
                    generating,
                    vitLoaded,
                    vit,
                    polished,
                    model.textInputContent.text,
                    showEmptyHint = true,
                )
            }
        }
    })
}

@Composable
private fun PolishDialogHeader(vit: Int, onClickVit: () -> Unit) {
    // The pill shows the balance passed in, and its whole area is the click target for onClickVit.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        ResImage("chat/ai_icon.webp", modifier = Modifier.size(36.dp))
        WidthSpace(10.dp)
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("灵感润色", color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                WidthSpace(8.dp)
                Row(
                    modifier = Modifier
                        .background(polishVitPillColor, RoundedCornerShape(50))
                        .noIndicationClickable(onClick = onClickVit)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage("chat/ai_vit.webp", modifier = Modifier.size(12.dp))
                    WidthSpace(3.dp)
                    Text("$vit", color = color333, fontSize = 12.sp)
                    WidthSpace(2.dp)
                    Text("+", color = themeColorPurple, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
            }
            HeightSpace(4.dp)
            Text("灵感润色每次生成消耗3点体力哦", color = color999, fontSize = 12.sp)
        }
    }
}

@Composable
private fun PolishPillButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    compact: Boolean = false,
) {
    // A disabled button is drawn at 40% opacity, and its click handler is switched off too.
    // Compact mode wraps the text width at 32dp high with side padding. Otherwise the caller's
    // modifier sets the width, for example a row weight, at 44dp high.
    Box(
        modifier = modifier
            .then(if (compact) Modifier.wrapContentWidth() else Modifier)
            .alpha(if (enabled) 1f else 0.4f)
            .height(if (compact) 32.dp else 44.dp)
            .background(color, RoundedCornerShape(50))
            .noIndicationClickable(enabled = enabled, onClick = onClick)
            .then(if (compact) Modifier.padding(horizontal = 18.dp) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = if (compact) 13.sp else 15.sp, fontWeight = FontWeight.Medium)
    }
}

internal fun splitFeedPolishTokens(text: String): FeedPolishSplit {
    val tags = mutableListOf<String>()
    val body = StringBuilder()
    var index = 0
    while (index < text.length) {
        when {
            text[index] == '#' && text.getOrNull(index + 1)?.let { hashtagAllowed.contains(it) } == true -> {
                val start = index
                index++
                var count = 0
                // 话题最多截取 25 个字符
                while (index < text.length && hashtagAllowed.contains(text[index]) && count < 25) {
                    index++
                    count++
                }
                tags += text.substring(start, index)
            }
            text[index] == '@' && text.getOrNull(index + 1)?.let { it.isFeedMentionChar() } == true -> {
                val start = index
                index++
                while (index < text.length && text[index].isFeedMentionChar()) index++
                tags += text.substring(start, index)
                // Drops exactly one space after a mention. Further spaces stay in the body.
                if (index < text.length && text[index] == ' ') index++
            }
            else -> {
                body.append(text[index])
                index++
            }
        }
    }
    return FeedPolishSplit(body.toString().trim(), tags)
}

/**
 * Same split under a hashtag-only name. Mentions are still extracted.
 */
internal fun splitFeedHashtags(text: String): FeedPolishSplit = splitFeedPolishTokens(text)

internal fun joinPolishedWithTokens(polished: String, preserved: List<String>): String {
    val body = splitFeedPolishTokens(polished).body
    if (preserved.isEmpty()) return body
    return buildString {
        if (body.isNotEmpty()) append(body)
        preserved.forEach { tag ->
            if (isNotEmpty() && last() != ' ') append(' ')
            if (tag.startsWith("@")) {
                // @ 提及去掉首尾空白后补一个空格
                append(tag.trim())
                append(' ')
            } else {
                append(tag)
            }
        }
    }
}

/**
 * Same join under a hashtag-only name. Mention tokens are handled the same way.
 */
internal fun joinPolishedWithHashtags(polished: String, tags: List<String>): String {
    return joinPolishedWithTokens(polished, tags)
}

private fun Char.isFeedMentionChar(): Boolean = !isWhitespace() && this != '#'
