/*
 * Decides when to offer a newly registered user a prompt to publish a newcomer introduction post,
 * and draws that post's card both inside the prompt and in feed lists. recordCommunityVisit counts
 * community visits into a stored int, and shouldShowNewcomerReportFeedDialog combines that count
 * with the registration age, a server status call and the profile tags, writing a shared handled
 * flag that stops both the counting and the checks. The dialog holds the chosen theme index and
 * selected tags as Compose state, previews them through NewcomerFeedStyleCard and passes them to
 * publishNewcomerFeed. NewcomerFeedListCard feeds stored post metadata into the same card, whose
 * tag bubbles rotate and are outlined by newcomerBubblePath.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.newcomer_feed_my_tags
import and.composeapp.generated.resources.newcomer_feed_publish
import and.composeapp.generated.resources.newcomer_feed_selected_tags
import and.composeapp.generated.resources.newcomer_feed_subtitle
import and.composeapp.generated.resources.newcomer_feed_tag_display
import and.composeapp.generated.resources.newcomer_feed_theme_color
import and.composeapp.generated.resources.newcomer_feed_title

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.common.AuthDataTrack
import business.community.model.Feed
import business.community.model.NewcomerFeedMeta
import business.model.api.CommunityApi
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.Tag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.background
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.appButtonColorsPurple
import library.widget.boyColor
import library.widget.darkTextColor
import library.widget.girlColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis
import platform.util.readBoolean
import platform.util.readInt
import platform.util.screenSizeDp
import platform.util.showComposeDialog
import platform.util.writeBoolean
import platform.util.writeInt

/** 同时满足：社区访问 >= 2 次，且注册时间 7 天内 */
private const val COMMUNITY_VISIT_TRIGGER_COUNT = 2
private const val NEWCOMER_FEED_MAX_REGISTER_DAYS = 7
/**
 * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000. isNewcomerByRegisterTime
 * compares the time elapsed since createdAt against this value.
 */
private const val NEWCOMER_FEED_MAX_REGISTER_MS = NEWCOMER_FEED_MAX_REGISTER_DAYS * 24L * 60 * 60 * 1000

const val NEWCOMER_FEED_TOPIC = "新人报道"
const val NEWCOMER_FEED_CONTENT = "#新人报道 示例新人报道贴！"
const val NEWCOMER_FEED_THEME_COUNT = 6
const val NEWCOMER_FEED_MAX_TAGS = 7
/**
 * Number of bubble positions on the card. floatingTagLayouts must have at least this many entries,
 * because NewcomerFeedStyleCard indexes it for every slot from 0 to 4.
 */
private const val NEWCOMER_FEED_SLOT_COUNT = 5
/**
 * Interval between bubble swaps when there are more tags than slots. Each tick swaps exactly one
 * slot.
 */
private const val NEWCOMER_FEED_TAG_ROTATE_MS = 3200L

/**
 * Corner radius used to clip the card. It is public, so other card code can match the same
 * rounding.
 */
val NewcomerFeedCardCorner = 16.dp

/**
 * Each theme's topColor and bottomColor form the vertical gradient of both the card and the picker
 * swatch. themeIndex is used as a direct position in this list, and NewcomerFeedListCard maps a
 * feed's stored themeIndex onto these same positions. The order of entries therefore defines which
 * colors a given index means, and the size is kept at NEWCOMER_FEED_THEME_COUNT.
 */
val newcomerFeedThemes = listOf(
    NewcomerFeedTheme(Color(0xFFD4C8FF), Color(0xFFB8D8FF), Color(0xB3C6AEFF), Color(0xFF7B5FD6)),
    NewcomerFeedTheme(Color(0xFFB8DBFF), Color(0xFFE8F4FF), Color(0xB3A8D4FF), Color(0xFF4A7FD6)),
    NewcomerFeedTheme(Color(0xFFB8EED4), Color(0xFFEAFBF2), Color(0xB3A8E6C8), Color(0xFF3D9A6E)),
    NewcomerFeedTheme(Color(0xFFFFE8A8), Color(0xFFFFF8E8), Color(0xB3FFE08A), Color(0xFFB88900)),
    NewcomerFeedTheme(Color(0xFFFFB8D4), Color(0xFFFFE8F2), Color(0xB3FF9EC4), Color(0xFFD6457A)),
    NewcomerFeedTheme(Color(0xFFFFD4A8), Color(0xFFFFF0E0), Color(0xB3FFC08A), Color(0xFFD67A2E))
)

/**
 * Background and text color pairs for the tag bubbles and the selected chips. Callers pick an
 * entry with index % 3, so the list can grow or shrink without index errors.
 */
private val newcomerBubbleStyles = listOf(
    NewcomerBubbleStyle(Color(0xFFC8F0D4), Color(0xFF2E7A4F)),
    NewcomerBubbleStyle(Color(0xFFFFF0B8), Color(0xFF9A7A1A)),
    NewcomerBubbleStyle(Color(0xFFC4E4FF), Color(0xFF3A7AB8))
)

/** 卡片中各标签气泡相对中心的位置 */
private val floatingTagLayouts = listOf(
    NewcomerFloatingTagLayout((-45).dp, (-30).dp, true, 0, Alignment.CenterEnd),
    NewcomerFloatingTagLayout(45.dp, (-38).dp, false, 1, Alignment.CenterStart),
    NewcomerFloatingTagLayout((-37).dp, 8.dp, true, 2, Alignment.CenterEnd),
    NewcomerFloatingTagLayout(37.dp, 8.dp, false, 1, Alignment.CenterStart),
    NewcomerFloatingTagLayout(0.dp, (-86).dp, true, 2, tailDown = true)
)

/** 优先使用帖子自带的标签文本，否则按标签 id 从资料标签中取 */
fun NewcomerFeedMeta?.resolvedTagContents(profileTags: List<Tag>?): List<String> {
    // A null meta yields no tags, which lets NewcomerFeedListCard call this on a feed that has no
    // newcomer metadata.
    if (this == null) return emptyList()
    // Explicit texts win outright. If they are present but all blank, the result is empty and the
    // id lookup is not tried.
    if (tagContents.isNotEmpty()) return tagContents.filter { it.isNotBlank() }
    // Fallback: keep profile tags whose id appears in tagIds. For example, tagIds [3, 5] with
    // profile tags (3, "music"), (5, "") and (7, "games") gives ["music"]. The result follows the
    // profile list's order, not the order of tagIds.
    val ids = tagIds.toSet()
    return profileTags.orEmpty()
        .filter { it.id in ids && it.content.isNotBlank() }
        .map { it.content }
}

/** 记录社区访问次数，已处理后不再计数 */
fun recordCommunityVisit() {
    // Once the handled flag is set, visits stop being counted, so the stored count freezes at its
    // last value.
    if (readBoolean("KV_NEWCOMER_FEED_DIALOG_HANDLED", false)) return
    writeInt("KV_COMMUNITY_VISIT_COUNT", readInt("KV_COMMUNITY_VISIT_COUNT", 0) + 1)
}

private fun isNewcomerByRegisterTime(): Boolean {
    // Cheapest rejection comes first: a day count above 7 rules the user out before any timestamp
    // is read.
    if (AccountManager.master.registerDays > NEWCOMER_FEED_MAX_REGISTER_DAYS) return false
    val registerAt = AccountManager.account.time?.createdAt.orZero()
    // When a positive creation timestamp exists, the exact elapsed time decides. For example,
    // registerDays 3 with a createdAt eight days ago still returns false here.
    if (registerAt > 0L) return currentTimeMillis() - registerAt < NEWCOMER_FEED_MAX_REGISTER_MS
    // 无注册时间时按注册天数判断
    return AccountManager.master.id.isNotBlank() && AccountManager.master.registerDays in 0..NEWCOMER_FEED_MAX_REGISTER_DAYS
}

/**
 * - 已处理 / 已发新人报道贴 / 接口不可发布 / 非新人 → 永久不再弹
 * - 社区访问 < 2 次或无标签 → 本次不弹
 */
suspend fun shouldShowNewcomerReportFeedDialog(): Boolean {
    // Order matters: the local flag and registration checks run before the network call, so users
    // who are already handled or not newcomers never hit the server.
    if (readBoolean("KV_NEWCOMER_FEED_DIALOG_HANDLED", false)) return false
    if (!isNewcomerByRegisterTime()) {
        // A non-newcomer never becomes one again, so the flag is written and every later call
        // returns at the first check.
        writeBoolean("KV_NEWCOMER_FEED_DIALOG_HANDLED", true)
        return false
    }
    // Too few visits only skips this time. Nothing is written, so later visits counted by
    // recordCommunityVisit can still reach the threshold of 2.
    if (readInt("KV_COMMUNITY_VISIT_COUNT", 0) < COMMUNITY_VISIT_TRIGGER_COUNT) return false

    val status = CommunityApi.newcomerFeedStatus()?.data
    // A null status (no response data) matches neither test and falls through to the tag checks.
    // Only an explicit published = true or eligible = false marks the prompt handled.
    if (status?.published == true || status?.eligible == false) {
        writeBoolean("KV_NEWCOMER_FEED_DIALOG_HANDLED", true)
        return false
    }

    // Tags already cached on the profile are enough. The profile fetch below happens only when
    // none of the cached tags has visible text.
    if (AccountManager.profile.tags.orEmpty().any { it.content.isNotBlank() }) return true

    val profile = UserApi.getProfile(AccountManager.accountId)?.data
    // The fetched profile is applied on the main dispatcher, and the same cached tags are then
    // re-checked. A failed fetch leaves the cache unchanged and the result false, without setting
    // the handled flag.
    profile?.let { withContext(Dispatchers.Main) { AccountManager.updateProfile(it) } }
    return AccountManager.profile.tags.orEmpty().any { it.content.isNotBlank() }
}

fun showNewcomerReportFeedDialog() {
    // The show event is tracked before the dialog is built, once per call, whether or not the
    // content later dismisses itself for lack of tags.
    AuthDataTrack.trackNewcomerPostPopupShow()
    showComposeDialog(PaddingValues(0.dp), Alignment.BottomCenter, true, { false }) { dismiss ->
        NewcomerReportFeedDialogContent(
            onDismiss = dismiss,
            onPublished = { dismiss() }
        )
    }
}

@Composable
private fun NewcomerReportFeedDialogContent(
    onDismiss: () -> Unit,
    onPublished: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val account = AccountManager.account
    val profileTags = AccountManager.profile.tags.orEmpty()
    // Keyed on the profile tag list, so a profile update rebuilds the visible tags. Tags with
    // blank content are never shown or selectable.
    val tags = remember(profileTags) { profileTags.filter { it.content.isNotBlank() } }
    // The selection starts as the first tags, up to 7, and is rebuilt whenever the visible tag
    // list changes, which drops any edits the user made. For example, with 9 tags, tags 1 to 7
    // start selected and tags 8 and 9 start in the row of unselected tags.
    val selectedTags = remember(tags) { mutableStateListOf<Tag>().apply { addAll(tags.take(NEWCOMER_FEED_MAX_TAGS)) } }
    var themeIndex by remember { mutableIntStateOf(0) }
    var publishing by remember { mutableStateOf(false) }

    // The effect is registered before the early return, so an empty tag list still closes the
    // dialog instead of leaving an empty sheet.
    LaunchedEffect(tags) { if (tags.isEmpty()) onDismiss() }
    if (tags.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .heightIn(max = screenSizeDp.height * 0.92f)
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .consumeClick()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty box the same size as the close icon, so the weighted title stays centered
            // in the row.
            Spacer(Modifier.size(24.dp))
            Text(
                text = stringResource(Res.string.newcomer_feed_title),
                modifier = Modifier.weight(1f),
                color = darkTextColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            ResImage(
                res = Res.drawable.ic_act_dialog_close,
                modifier = Modifier.size(24.dp).noIndicationClickable(onClick = onDismiss)
            )
        }

        Text(
            text = stringResource(Res.string.newcomer_feed_subtitle),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = middleTextColor,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )

        // themeIndex only takes values set by the swatches below, 0 until 6, so this lookup stays
        // in range.
        val previewTheme = newcomerFeedThemes[themeIndex]
        NewcomerFeedStyleCard(
            theme = previewTheme,
            tagContents = selectedTags.map { it.content },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
        )

        Text(
            text = stringResource(Res.string.newcomer_feed_theme_color),
            modifier = Modifier.padding(start = 20.dp, top = 4.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each swatch sets themeIndex to its position. The selected swatch gets a purple
            // border drawn inside the clipped 44dp square.
            newcomerFeedThemes.forEachIndexed { index, theme ->
                val selected = index == themeIndex
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(theme.topColor, theme.bottomColor)))
                        .then(
                            if (selected) Modifier.border(2.dp, themeColorPurple, RoundedCornerShape(10.dp))
                            else Modifier
                        )
                        .noIndicationClickable { themeIndex = index }
                )
            }
        }

        Text(
            text = stringResource(Res.string.newcomer_feed_tag_display),
            modifier = Modifier.padding(start = 20.dp, top = 8.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(Res.string.newcomer_feed_selected_tags, selectedTags.size, NEWCOMER_FEED_MAX_TAGS),
            modifier = Modifier.padding(start = 20.dp, top = 8.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
        FlowRow(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Chip colors follow position, not tag. Removing a tag shifts the colors of every chip
            // after it.
            selectedTags.forEachIndexed { index, tag ->
                val bubble = newcomerBubbleStyles[index % newcomerBubbleStyles.size]
                NewcomerFeedTagChip(
                    text = tag.content,
                    backgroundColor = bubble.background,
                    textColor = bubble.text,
                    showRemove = true,
                    onClick = { selectedTags.remove(tag) }
                )
            }
        }

        Text(
            text = stringResource(Res.string.newcomer_feed_my_tags),
            modifier = Modifier.padding(start = 20.dp, top = 4.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only tags whose id is not already selected are offered here, so a tag appears in
            // exactly one of the two rows.
            tags.filter { tag -> selectedTags.none { it.id == tag.id } }.forEach { tag ->
                NewcomerFeedTagChip(
                    text = tag.content,
                    backgroundColor = Color(0xFFF5F5F5),
                    textColor = middleTextColor,
                    showRemove = false,
                    onClick = {
                        if (selectedTags.size < NEWCOMER_FEED_MAX_TAGS && selectedTags.none { it.id == tag.id }) {
                            // The guard keeps the 7-tag cap and rejects a duplicate id. Taps on
                            // this row do nothing while 7 tags are selected.
                            selectedTags.add(tag)
                        }
                    }
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .height(48.dp)
                .background(appButtonColorsPurple, RoundedCornerShape(24.dp))
                .noIndicationClickable(enabled = !publishing && selectedTags.isNotEmpty()) {
                    // The clickable's enabled flag changes only after recomposition, so this
                    // repeated check blocks a second tap that arrives before then.
                    if (publishing || selectedTags.isEmpty()) return@noIndicationClickable
                    // publishing is set before the coroutine starts, so it is already true when
                    // the next tap checks the guard.
                    publishing = true
                    scope.launch(Dispatchers.IO) {
                        // The button stays disabled until publishNewcomerFeed invokes the last
                        // lambda, which clears publishing. onPublished is handed through
                        // unchanged.
                        publishNewcomerFeed(selectedTags, themeIndex, onPublished) { publishing = false }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.newcomer_feed_publish),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 新人报道贴样式：居中头像 + 昵称 + 性别年龄，周围为轮播的标签气泡。
 */
@Composable
fun NewcomerFeedStyleCard(
    theme: NewcomerFeedTheme,
    tagContents: List<String>,
    modifier: Modifier = Modifier,
    account: Account = AccountManager.account
) {
    // Any gender value other than GENDER_MALE is treated as the girl styling below.
    val isBoy = account.gender == Account.GENDER_MALE
    val displayTags = remember(tagContents) { tagContents.filter { it.isNotBlank() } }
    // Slot i starts with the i-th visible tag, or null when there are fewer than 5 tags. This list
    // is rebuilt, and the LaunchedEffect below restarts, whenever displayTags changes.
    val currentTagTexts = remember(displayTags) {
        mutableStateListOf<String?>().apply {
            repeat(NEWCOMER_FEED_SLOT_COUNT) { add(displayTags.getOrNull(it)) }
        }
    }

    // 标签多于气泡数时，依次把剩余标签轮换进各气泡
    LaunchedEffect(displayTags) {
        // With 5 or fewer tags every tag already has a slot, so no rotation loop is started.
        if (displayTags.size <= NEWCOMER_FEED_SLOT_COUNT) return@LaunchedEffect
        // rest is the queue of tags waiting for a slot. Each swap takes one tag from its front and
        // puts the replaced tag at its back, so the queue length never changes.
        val rest = ArrayDeque(displayTags.drop(NEWCOMER_FEED_SLOT_COUNT))
        var cursor = 0
        while (true) {
            delay(NEWCOMER_FEED_TAG_ROTATE_MS)
            // Because displayTags has more than 5 entries here, rest is never empty and this
            // continue does not fire in practice.
            val next = rest.removeFirstOrNull() ?: continue
            val old = currentTagTexts[cursor]
            currentTagTexts[cursor] = next
            if (!old.isNullOrEmpty()) {
                rest.addLast(old)
            }
            // Slots are visited in turn. For example, with 7 tags (t1 to t7): slot 0 becomes t6
            // and rest becomes [t7, t1], then slot 1 becomes t7 and rest becomes [t1, t2], and so
            // on, one swap every 3.2 s.
            cursor = (cursor + 1) % NEWCOMER_FEED_SLOT_COUNT
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(236.dp)
            .clip(RoundedCornerShape(NewcomerFeedCardCorner))
            .background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(theme.topColor, theme.bottomColor))),
        contentAlignment = Alignment.Center
    ) {
        for (index in 0 until NEWCOMER_FEED_SLOT_COUNT) {
            val layout = floatingTagLayouts[index]
            // Each position has a fixed color index taken modulo the style count, so a bubble
            // keeps its color as its text rotates.
            val bubble = newcomerBubbleStyles[layout.colorIndex % newcomerBubbleStyles.size]
            val tagText = currentTagTexts[index]
            // Empty slots are skipped, so a card with only 3 tags shows just the first 3
            // positions.
            if (tagText.isNullOrEmpty()) continue
            // A zero-size box placed at the offset from the card center acts as an anchor point.
            // wrapContentSize with unbounded = true lets the bubble measure at its natural size
            // and aligns its anchor edge to that point. With CenterEnd, for example, the bubble's
            // right-middle sits at (-45dp, -30dp), so it grows to the left, away from the avatar.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = layout.x, y = layout.y)
                    .requiredSize(0.dp)
                    .wrapContentSize(layout.anchor, unbounded = true)
            ) {
                // The new text fades in while sliding up from a third of its height below. The old
                // text fades out faster while sliding a third upward. SizeTransform with clip =
                // false keeps a bubble that changes size from being cropped during the change.
                AnimatedContent(
                    targetState = tagText,
                    transitionSpec = {
                        fadeIn(tween(280)) + slideInVertically(tween(280)) { height -> height / 3 } togetherWith
                            fadeOut(tween(220)) + slideOutVertically(tween(220)) { height -> -height / 3 } using
                            SizeTransform(clip = false)
                    },
                    contentAlignment = layout.anchor,
                    label = "newcomer_tag_$index"
                ) { animatedTagText ->
                    NewcomerFeedChatBubble(
                        text = animatedTagText,
                        backgroundColor = bubble.background,
                        textColor = bubble.text,
                        tailOnEnd = layout.tailOnEnd,
                        tailDown = layout.tailDown
                    )
                }
            }
        }

        // Declared after the bubbles, so the avatar column is drawn on top of any bubble that
        // overlaps it.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AccountAvatar(account, 72.dp)
            Spacer(Modifier.height(8.dp))
            Text(
                text = account.name.orEmpty(),
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            GenderAndAgeZodiacSign(
                isBoy,
                account.age,
                account.birthday,
                Color.White,
                Modifier
                    .background(
                        color = if (isBoy) boyColor else girlColor,
                        shape = RoundedCornerShape(15.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
    }
}

@Composable
fun NewcomerFeedListCard(feed: Feed, modifier: Modifier = Modifier) {
    val meta = feed.newcomerFeed
    // Stored indices are clamped into the theme list. For example, 9 becomes 5, -1 becomes 0, and
    // missing metadata uses theme 0.
    val themeIndex = meta?.themeIndex?.coerceIn(0, newcomerFeedThemes.lastIndex) ?: 0
    NewcomerFeedStyleCard(
        theme = newcomerFeedThemes[themeIndex],
        tagContents = meta.resolvedTagContents(feed.profile?.tags),
        modifier = modifier,
        account = feed.account ?: AccountManager.account
    )
}

@Composable
private fun NewcomerFeedChatBubble(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    tailOnEnd: Boolean,
    modifier: Modifier = Modifier,
    tailDown: Boolean = false
) {
    // tailDown takes precedence over tailOnEnd, so the top bubble points down whatever its
    // tailOnEnd value.
    val direction = when {
        tailDown -> NewcomerTailDirection.Down
        tailOnEnd -> NewcomerTailDirection.Right
        else -> NewcomerTailDirection.Left
    }
    val tailWidth = 6.dp
    val horizontalPadding = 10.dp
    val verticalPadding = 6.dp
    // The shape is rebuilt only when the tail direction changes, not on every text swap.
    val shape = remember(direction) { NewcomerBubbleShape(10.dp, tailWidth, 8.dp, direction) }
    Text(
        text = text,
        modifier = modifier
            .widthIn(max = 132.dp + if (direction == NewcomerTailDirection.Down) 0.dp else tailWidth)
            .background(backgroundColor, shape)
            .padding(
                start = horizontalPadding + if (direction == NewcomerTailDirection.Left) tailWidth else 0.dp,
                top = verticalPadding,
                end = horizontalPadding + if (direction == NewcomerTailDirection.Right) tailWidth else 0.dp,
                bottom = verticalPadding + if (direction == NewcomerTailDirection.Down) tailWidth else 0.dp
            ),
        color = textColor,
        fontSize = 12.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Builds a closed outline inside size: a body with four rounded corners and a triangular tail
 * whose tip touches the side given by direction. Each branch traces clockwise from the top-left
 * arc, and arcTo with forceMoveTo = false joins each arc to the previous line.
 */
internal fun newcomerBubblePath(size: Size, corner: Float, tailLength: Float, tailBase: Float, direction: NewcomerTailDirection): Path {
    val path = Path()

    when (direction) {
        NewcomerTailDirection.Left -> {
            val bodyLeft = tailLength
            val bodyRight = size.width
            val bodyTop = 0f
            val bodyBottom = size.height
            // The corner radius is capped at half the body width and at 35% of the height. Both
            // corners on a side then take at most 70% of it, which leaves a straight stretch for
            // the tail base.
            val bodyCorner = minOf(corner, minOf((bodyRight - bodyLeft) / 2f, size.height * 0.35f))
            val cornerSize = bodyCorner * 2
            // The half-base is capped so the tail fits between the two corner arcs on the left
            // edge. For example, with height 30, corner 10 and tailBase 8: cornerSize is 20 and
            // the limit is 5, so tailHalf is 4 and the tip at (0, 15) joins the body at y 11 and y
            // 19.
            val tailHalf = minOf(tailBase / 2f, (bodyBottom - cornerSize) / 2f)
            val centerY = (bodyTop + bodyBottom) / 2f
            path.apply {
                moveTo(bodyLeft, bodyTop + bodyCorner)
                arcTo(Rect(bodyLeft, bodyTop, bodyLeft + cornerSize, bodyTop + cornerSize), 180f, 90f, false)
                lineTo(bodyRight - bodyCorner, bodyTop)
                arcTo(Rect(bodyRight - cornerSize, bodyTop, bodyRight, bodyTop + cornerSize), 270f, 90f, false)
                lineTo(bodyRight, bodyBottom - bodyCorner)
                arcTo(Rect(bodyRight - cornerSize, bodyBottom - cornerSize, bodyRight, bodyBottom), 0f, 90f, false)
                lineTo(bodyLeft + bodyCorner, bodyBottom)
                arcTo(Rect(bodyLeft, bodyBottom - cornerSize, bodyLeft + cornerSize, bodyBottom), 90f, 90f, false)
                lineTo(bodyLeft, centerY + tailHalf)
                lineTo(0f, centerY)
                lineTo(bodyLeft, centerY - tailHalf)
                close()
            }
        }
        NewcomerTailDirection.Right -> {
            val bodyLeft = 0f
            // The body keeps at least 65% of the width. For example, width 100 with tail 6 gives
            // bodyRight 94, but width 12 gives 7.8 rather than 6.
            val bodyRight = (size.width - tailLength).coerceAtLeast(size.width * 0.65f)
            val bodyTop = 0f
            val bodyBottom = size.height
            val bodyCorner = minOf(corner, minOf(bodyRight / 2f, size.height * 0.35f))
            val cornerSize = bodyCorner * 2
            val tailHalf = minOf(tailBase / 2f, (bodyBottom - cornerSize) / 2f)
            val centerY = (bodyTop + bodyBottom) / 2f
            path.apply {
                moveTo(bodyLeft, bodyTop + bodyCorner)
                arcTo(Rect(bodyLeft, bodyTop, bodyLeft + cornerSize, bodyTop + cornerSize), 180f, 90f, false)
                lineTo(bodyRight - bodyCorner, bodyTop)
                arcTo(Rect(bodyRight - cornerSize, bodyTop, bodyRight, bodyTop + cornerSize), 270f, 90f, false)
                // The right edge is split around the tail. The tip touches the full width at
                // mid-height before the path continues down to the bottom-right arc.
                lineTo(bodyRight, centerY - tailHalf)
                lineTo(size.width, centerY)
                lineTo(bodyRight, centerY + tailHalf)
                lineTo(bodyRight, bodyBottom - bodyCorner)
                arcTo(Rect(bodyRight - cornerSize, bodyBottom - cornerSize, bodyRight, bodyBottom), 0f, 90f, false)
                lineTo(bodyLeft + bodyCorner, bodyBottom)
                arcTo(Rect(bodyLeft, bodyBottom - cornerSize, bodyLeft + cornerSize, bodyBottom), 90f, 90f, false)
                close()
            }
        }
        NewcomerTailDirection.Down -> {
            val bodyLeft = 0f
            val bodyRight = size.width
            val bodyTop = 0f
            // The body keeps at least 65% of the height, and the strip below it holds the tail.
            val bodyBottom = (size.height - tailLength).coerceAtLeast(size.height * 0.65f)
            val bodyCorner = minOf(corner, minOf(size.width / 2f, bodyBottom / 2f))
            val cornerSize = bodyCorner * 2
            // The extra 1 unit keeps the tail base just clear of the bottom corner arcs on either
            // side.
            val tailHalf = minOf(tailBase / 2f, (bodyRight - cornerSize) / 2f - 1f)
            val centerX = (bodyLeft + bodyRight) / 2f
            path.apply {
                moveTo(bodyLeft, bodyTop + bodyCorner)
                arcTo(Rect(bodyLeft, bodyTop, bodyLeft + cornerSize, bodyTop + cornerSize), 180f, 90f, false)
                lineTo(bodyRight - bodyCorner, bodyTop)
                arcTo(Rect(bodyRight - cornerSize, bodyTop, bodyRight, bodyTop + cornerSize), 270f, 90f, false)
                lineTo(bodyRight, bodyBottom - bodyCorner)
                arcTo(Rect(bodyRight - cornerSize, bodyBottom - cornerSize, bodyRight, bodyBottom), 0f, 90f, false)
                // The bottom edge is traced right to left, so the tail is drawn from its right
                // base point down to the tip at the full height and back up.
                lineTo(centerX + tailHalf, bodyBottom)
                lineTo(centerX, size.height)
                lineTo(centerX - tailHalf, bodyBottom)
                lineTo(bodyLeft + bodyCorner, bodyBottom)
                arcTo(Rect(bodyLeft, bodyBottom - cornerSize, bodyLeft + cornerSize, bodyBottom), 90f, 90f, false)
                close()
            }
        }
    }
    return path
}

@Composable
private fun NewcomerFeedTagChip(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    showRemove: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(start = 12.dp, top = 6.dp, end = if (showRemove) 8.dp else 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected chips use 14sp text and unselected ones 12sp. The same flag that shows the
        // remove icon switches the size.
        Text(text = text, color = textColor, fontSize = if (showRemove) 14.sp else 12.sp)
        if (showRemove) {
            // The close icon is tinted with the chip's text color, so it follows the style chosen
            // from newcomerBubbleStyles.
            ResImage(
                res = Res.drawable.ic_publish_feed_status_fail_close,
                modifier = Modifier.padding(start = 4.dp).size(14.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
        }
    }
}
