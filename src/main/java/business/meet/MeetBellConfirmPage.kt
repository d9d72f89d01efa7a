/*
 * Renders a meet-bell confirmation overlay for another account and picks one of four card layouts
 * for it. rememberMeetBellCardDecision compares the current user's tags and location, read from
 * AccountManager, with the other account's detail, and MeetBellConfirmPage dispatches on the
 * variant it returns. The three gradient cards share MeetBellGradientCard, MeetBellUserRow and
 * MeetBellActionButton, so the frame, user row and button stay uniform. The legacy card is built
 * from a background image, string resources and both users' avatars. No state is held here: the
 * decision is recomputed from its inputs on every composition.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.confirm_bell
import and.composeapp.generated.resources.confirm_bg
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.ic_search
import and.composeapp.generated.resources.meet_bellcomfirm_click_tip
import and.composeapp.generated.resources.meet_bellcomfirm_tip
import and.composeapp.generated.resources.meet_bellcomfirm_tip2
import and.composeapp.generated.resources.meet_bellcomfirm_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.getZodiacSign
import business.community.widget.getUserSettedLoc
import business.community.widget.getIpLoc
import business.model.bean.Account
import business.model.bean.AccountDetail
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage

/**
 * Corner radius of the gradient cards only; the legacy container uses its own 10dp radius.
 */
private val MeetBellCardRadius = 12.dp
/**
 * Card height follows width, so a 335dp-wide card is about 335 / 1.3958334 ≈ 240dp tall. The
 * legacy container repeats the same ratio, so both card styles share this shape.
 */
private val MeetBellCardSize = Modifier.fillMaxWidth().aspectRatio(1.3958334f)
private val MeetBellAccentPurple = Color(0xFF9B7BFF)
private val MeetBellMetaBlue = Color(0xFF5B8CFF)
private val MeetBellTitleColor = Color(0xFF2B2B2B)
private val MeetBellSubColor = Color(0xFF6B6B6B)

/**
 * 遇铃确认弹窗内容。
 *
 * 根据双方标签与所在城市选择卡片：
 * - 有共同标签：SharedTagConfirmCard
 * - 同城：SameCityConfirmCard
 * - 双方都有标签：SpecialTaConfirmCard
 * - 其余：LegacyConfirmCard（旧版兜底卡片）
 *
 * 回调：action(0) 为关闭，action(1) 为确认。
 */
@Composable
fun MeetBellConfirmPage(account: Account, action: (Int) -> Unit) {
    // A plain Account that is not an AccountDetail yields null. Then the other side has no tags
    // and no city key, so neither the shared-tag nor the same-city nor the special-TA case can
    // match, and the legacy card is always shown.
    val decision = rememberMeetBellCardDecision(account as? AccountDetail)
    // The click handler is empty, so taps on the transparent area outside the card call neither
    // action.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .noIndicationClickable {},
        contentAlignment = Alignment.TopCenter,
    ) {
        when (decision.variant) {
            MeetBellConfirmVariant.Legacy -> LegacyConfirmCard(account, action)
            // SharedTag is chosen only when the shared list is non-empty, so first() always finds
            // an element here.
            MeetBellConfirmVariant.SharedTag -> {
                SharedTagConfirmCard(
                    account = account,
                    commonTag = decision.commonTags.first(),
                    action = action,
                )
            }
            MeetBellConfirmVariant.SpecialTa -> {
                SpecialTaConfirmCard(
                    account = account,
                    otherTags = decision.otherTags,
                    action = action,
                )
            }
            MeetBellConfirmVariant.SameCity -> {
                SameCityConfirmCard(
                    account = account,
                    locationLabel = decision.locationLabel,
                    action = action,
                )
            }
        }
    }
}

/**
 * 根据双方标签与所在位置决定具体展示哪种卡片。
 */
@Composable
private fun rememberMeetBellCardDecision(detail: AccountDetail?): MeetBellCardDecision {
    // Tags are trimmed and blank ones dropped before comparing, so " 旅行 " and "旅行" count as the
    // same tag.
    val myTags =
        AccountManager.profile.tags
            .orEmpty()
            .map { it.content.trim() }
            .filter { it.isNotEmpty() }
    // Null detail or null tagNames gives an empty list rather than failing.
    val otherTags =
        detail
            ?.tagNames
            .orEmpty()
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    // Keeps the current user's order and is an exact, case-sensitive match. With mine ["旅行","打游戏"]
    // and theirs ["打游戏","旅行"] the result is ["旅行","打游戏"], so the card names 旅行.
    val shared = myTags.filter { it in otherTags }

    val self = resolveSelfMeetBellLocation()
    val other = resolveOtherMeetBellLocation(detail)
    // An empty self key never matches, so two users with no known location are not treated as
    // being in the same city.
    val sameCity = self.cityKey.isNotEmpty() && self.cityKey == other.cityKey
    // When the other side has no displayable location, the current user's own label is used
    // instead.
    val locationLabel = other.display.ifEmpty { self.display }

    // The order sets priority. A shared tag beats the same city, and the special-TA card only
    // appears when both sides have tags but none in common and the cities differ.
    val variant =
        when {
            shared.isNotEmpty() -> MeetBellConfirmVariant.SharedTag
            sameCity -> MeetBellConfirmVariant.SameCity
            myTags.isNotEmpty() && otherTags.isNotEmpty() -> MeetBellConfirmVariant.SpecialTa
            else -> MeetBellConfirmVariant.Legacy
        }

    return MeetBellCardDecision(
        variant = variant,
        commonTags = shared,
        otherTags = otherTags,
        locationLabel = locationLabel,
    )
}

/**
 * Own location: a user-set location parsed by getUserSettedLoc wins, then the IP region city, then
 * getIpLoc(). The region comes from the profile first, then the account.
 */
private fun resolveSelfMeetBellLocation(): MeetBellLocation {
    val settedLoc = AccountManager.account.location?.takeIf { it.isNotEmpty() }?.let { getUserSettedLoc(it) }.orEmpty()
    val ipRegion = AccountManager.profile.region ?: AccountManager.account.ipRegion
    val cityRaw = ipRegion?.city.orEmpty()
    val provinceRaw = ipRegion?.province.orEmpty()
    val ipLocation = getIpLoc()
    val city = settedLoc.ifEmpty { cityRaw.ifEmpty { ipLocation } }
    // Province and city joined with a space after blanks and duplicates are removed. Province "湖北"
    // with city "武汉" gives "湖北 武汉"; "北京" with "北京" gives just "北京".
    val display =
        listOf(provinceRaw, city)
            .filter { it.isNotBlank() }
            .distinct()
            .joinToString(" ")
    // Falls back to the province when no city is known, so two users matched only by province
    // still compare equal.
    val cityKey = normalizeCityKey(city.ifEmpty { provinceRaw })
    return MeetBellLocation(cityKey = cityKey, display = display)
}

/**
 * Same rules as the self side but without the getIpLoc() fallback, so the other user's city comes
 * only from their own detail fields.
 */
private fun resolveOtherMeetBellLocation(detail: AccountDetail?): MeetBellLocation {
    if (detail == null) return MeetBellLocation("", "")
    val settedLoc = detail.location?.takeIf { it.isNotEmpty() }?.let { getUserSettedLoc(it) }.orEmpty()
    val cityRaw = detail.ipRegion?.city.orEmpty()
    val provinceRaw = detail.ipRegion?.province.orEmpty()
    val city = settedLoc.ifEmpty { cityRaw }
    val display =
        listOf(provinceRaw, city)
            .filter { it.isNotBlank() }
            .distinct()
            .joinToString(" ")
    val cityKey = normalizeCityKey(city.ifEmpty { provinceRaw })
    return MeetBellLocation(cityKey = cityKey, display = display)
}

/**
 * Strips at most one of each suffix in the fixed order 市, 省, 区, 县, so "武汉市" and "武汉" both become
 * "武汉". A bare "市" becomes empty, which disables the same-city match.
 */
private fun normalizeCityKey(raw: String): String {
    return raw
        .trim()
        .removeSuffix("市")
        .removeSuffix("省")
        .removeSuffix("区")
        .removeSuffix("县")
}

/**
 * The gradient runs from the top-left to a fixed point of (400, 386) pixels, not to the card's own
 * size. The start color holds solid for the first 22.5% of that line, and past the end point the
 * end color is clamped.
 */
private fun meetBellCardBrush(
    start: Color,
    end: Color,
): Brush =
    Brush.linearGradient(
        0.2250f to start,
        1.0f to end,
        start = Offset.Zero,
        end = Offset(400f, 386f),
    )

/**
 * 共同标签卡片。
 *
 * - 右上角关闭（X）
 * - 标题：叮铃铃，邂逅成功！
 * - 对方头像、昵称 + 年龄/星座
 * - 气泡文案：我们都喜欢XXX，快来成为搭子吧！（XXX 使用共同标签）
 * - 按钮：去回复
 *
 * 回调：
 * - action(0)：关闭
 * - action(1)：去回复
 */
@Composable
private fun SharedTagConfirmCard(
    account: Account,
    commonTag: String,
    action: (Int) -> Unit,
) {
    val cardBrush = meetBellCardBrush(Color(0xFFDAE9FF), Color(0xFFCAACFF))
    MeetBellGradientCard(
        brush = cardBrush,
        onClose = { action(0) },
    ) {
        Text(
            text = "叮铃铃，邂逅成功！",
            color = MeetBellTitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
        HeightSpace(16.dp)
        MeetBellUserRow(account = account, chipBelowName = true)
        HeightSpace(14.dp)
        // 气泡卡片（占满宽度）
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.55f))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The tag is inserted verbatim; a long tag is cut to two lines with an ellipsis so the
            // button below keeps its room.
            Text(
                text = "“我们都喜欢${commonTag}，快来成为搭子吧！”",
                color = MeetBellTitleColor,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The card has a fixed height, so the weighted spacer takes the leftover space and pins
        // the button to the bottom.
        Spacer(Modifier.weight(1f))
        MeetBellActionButton(text = "去回复") { action(1) }
    }
}

/**
 * 特别的TA卡片：展示对方最多 4 个标签。
 */
@Composable
private fun SpecialTaConfirmCard(
    account: Account,
    otherTags: List<String>,
    action: (Int) -> Unit,
) {
    // Any gender value other than female, including unset, uses "他".
    val pronoun = if (account.gender == Account.GENDER_FEMALE) "她" else "他"
    val cardBrush = meetBellCardBrush(Color(0xFFEADAFF), Color(0xFFF1ACFF))
    MeetBellGradientCard(
        brush = cardBrush,
        onClose = { action(0) },
    ) {
        Text(
            text = "邂逅了特别的TA",
            color = MeetBellTitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
        HeightSpace(16.dp)
        MeetBellUserRow(
            account = account,
            subtitle = "想更了解${pronoun}吗，打个招呼开聊吧！",
        )
        HeightSpace(12.dp)
        // The tag panel is left out entirely when the list is empty, instead of drawing an empty
        // translucent box.
        if (otherTags.isNotEmpty()) {
            FlowRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = 0.45f))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Only the first four tags are shown; FlowRow wraps them onto extra lines when
                // they do not fit one row.
                otherTags.take(4).forEach { tag ->
                    Text(
                        text = tag,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.White.copy(alpha = 0.7f))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MeetBellTitleColor,
                        fontSize = 12.sp,
                    )
                }
            }
        }
        Spacer(Modifier.weight(1f))
        MeetBellActionButton(text = "打招呼") { action(1) }
    }
}

/**
 * 同城卡片：展示对方所在位置。
 */
@Composable
private fun SameCityConfirmCard(
    account: Account,
    locationLabel: String,
    action: (Int) -> Unit,
) {
    val cardBrush = meetBellCardBrush(Color(0xFFFFDBDA), Color(0xFFF1ACFF))
    MeetBellGradientCard(
        brush = cardBrush,
        onClose = { action(0) },
    ) {
        Text(
            text = "同城的TA",
            color = MeetBellTitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
        HeightSpace(16.dp)
        MeetBellUserRow(account = account, subtitle = "距离位置相近，会更加亲近吗")
        HeightSpace(12.dp)
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.45f))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "你们都在",
                color = MeetBellTitleColor,
                fontSize = 13.sp,
            )
            // Without a label, the row shows only "你们都在" with no location chip.
            if (locationLabel.isNotEmpty()) {
                Text(
                    text = locationLabel,
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color.White.copy(alpha = 0.75f))
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = MeetBellTitleColor,
                    fontSize = 13.sp,
                )
            }
        }
        Spacer(Modifier.weight(1f))
        MeetBellActionButton(text = "打招呼") { action(1) }
    }
}

@Composable
private fun MeetBellGradientCard(
    brush: Brush,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifier order matters here. The status-bar and side padding are applied before sizing, so
    // the card sits inset from the screen edges. The clip comes before the background so that the
    // gradient takes the rounded corners.
    Box(
        modifier =
            Modifier
                .statusBarsPadding()
                .padding(horizontal = 20.dp)
                .then(MeetBellCardSize)
                .clip(RoundedCornerShape(MeetBellCardRadius))
                .background(brush),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
        // Declared after the Column, so the close icon is drawn on top of the content and receives
        // taps in that corner. The offset moves the 30dp hit box 8dp in from the top-right edge.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .offset(x = (-8).dp, y = 8.dp)
                    .noIndicationClickable { onClose() },
            contentAlignment = Alignment.Center,
        ) {
            ResImage(Res.drawable.exit, Modifier.size(18.dp))
        }
    }
}

@Composable
private fun MeetBellUserRow(
    account: Account,
    subtitle: String? = null,
    chipBelowName: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is a fixed 56dp and the text column takes the rest of the width through
        // weight(1f).
        CircleNetImage(model = account.avatar, size = 56.dp)
        Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
            // Falls back to a placeholder name when showName is null or empty.
            val name = account.showName.orEmpty().ifEmpty { "用户昵称" }
            // In this branch the age/zodiac chip goes on its own line and any subtitle passed in
            // is not rendered.
            if (chipBelowName) {
                Text(
                    text = name,
                    color = MeetBellTitleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Box(modifier = Modifier.padding(top = 4.dp)) {
                    MeetBellAgeZodiacChip(account)
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The name is capped at 120dp so that a long nickname is ellipsized and the
                    // chip beside it stays visible.
                    Text(
                        text = name,
                        modifier = Modifier.widthIn(max = 120.dp),
                        color = MeetBellTitleColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Box(modifier = Modifier.padding(start = 6.dp)) {
                        MeetBellAgeZodiacChip(account)
                    }
                }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MeetBellSubColor,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
private fun MeetBellAgeZodiacChip(account: Account) {
    // Both age and zodiac are shown only when birthday is positive. A zero or negative birthday
    // hides the whole chip even if account.age is set.
    val zodiac = if (account.birthday > 0) getZodiacSign(account.birthday) else ""
    val age = if (account.birthday > 0) account.age else 0
    // Returns before emitting anything, so the caller's padding box stays empty and takes up no
    // visible chip.
    if (age <= 0 && zodiac.isEmpty()) return
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.65f))
                .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(Res.drawable.ic_search, Modifier.size(12.dp), contentScale = ContentScale.Fit)
        val ageText = age.takeIf { it > 0 }
        // Joins whichever parts exist: age 24 with "天秤座" gives "24 天秤座", and age 0 with "天秤座"
        // gives just "天秤座".
        Text(
            text = listOfNotNull(ageText?.toString(), zodiac.ifEmpty { null }).joinToString(" "),
            modifier = Modifier.padding(start = 2.dp),
            color = MeetBellMetaBlue,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun MeetBellActionButton(
    text: String,
    onClick: () -> Unit,
) {
    // A 22dp corner on a 44dp-high box is half the height, which rounds both ends fully into a
    // pill shape.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White)
                .noIndicationClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MeetBellAccentPurple,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

// =========================================================================================
// 旧版兜底卡片（老样式）
// =========================================================================================

@Composable
private fun LegacyConfirmCard(
    account: Account,
    action: (Int) -> Unit,
) {
    // The legacy card uses string resources and a background image instead of hard-coded texts and
    // gradients.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Passes this BoxScope so that ConfirmContainer can align itself at the top center of the
        // full-screen box.
        ConfirmContainer(this, action) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                TitleText(this)
                HeightSpace(6.dp)
                DescriptionText()
                HeightSpace(24.dp)
                AvatarSection(this, account)
                Spacer(Modifier.height(12.dp).weight(1f))
                ConfirmButton(action)
            }
        }
    }
}

@Composable
private fun ConfirmContainer(
    scope: BoxScope,
    action: (Int) -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Same width-to-height ratio as MeetBellCardSize, but with a 10dp corner radius.
    Box(
        modifier =
            with(scope) { Modifier.statusBarsPadding().align(Alignment.TopCenter) }
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .aspectRatio(1.3958334f)
                .clip(RoundedCornerShape(10.dp)),
    ) {
        // The background image is drawn first, then the content, then the exit button, so the
        // button stays on top and clickable.
        ResImage(Res.drawable.confirm_bg, Modifier.fillMaxSize())
        content()
        // The close button reports 0 through the same action callback that the confirm button uses
        // with 1.
        ExitButton(this) { action(0) }
    }
}

@Composable
private fun ExitButton(
    scope: BoxScope,
    onClick: () -> Unit,
) {
    // The 30dp hit area is offset 15dp in from the top-right corner of the card.
    Box(
        modifier =
            with(scope) {
                Modifier.align(Alignment.TopEnd)
            }
                .size(30.dp)
                .offset(x = (-15).dp, y = 15.dp)
                .noIndicationClickable { onClick() },
    ) {
        ResImage(Res.drawable.exit)
    }
}

@Composable
private fun TitleText(scope: ColumnScope) {
    Text(
        text = stringResource(Res.string.meet_bellcomfirm_title),
        modifier =
            with(scope) {
                Modifier.align(Alignment.CenterHorizontally)
            }.padding(top = 16.dp),
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun DescriptionText() {
    Text(
        text = stringResource(Res.string.meet_bellcomfirm_tip),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
    )
}

@Composable
private fun AvatarSection(
    scope: ColumnScope,
    account: Account,
) {
    // Two 56dp avatars in a 104dp-wide box overlap by 8dp (56 × 2 − 104), and the bell is drawn
    // last so it sits over them at the bottom center.
    Box(
        modifier =
            with(scope) {
                Modifier.align(Alignment.CenterHorizontally)
            }.size(104.dp, 56.dp),
    ) {
        AvatarPair(this, account)
        BellIcon(this)
    }
    Text(
        text = stringResource(Res.string.meet_bellcomfirm_tip2),
        modifier = Modifier.padding(top = 12.dp),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
    )
}

@Composable
private fun AvatarPair(
    scope: BoxScope,
    account: Account,
) {
    // The left avatar is the current user's avatar, read from AccountManager; the right one is the
    // other account's.
    val myAvatar = AccountManager.account.avatar
    CircleNetImage(
        model = myAvatar,
        size = 56.dp,
        modifier =
            with(scope) {
                // A 28dp corner radius on a 56dp image is half its size, so the border traces a
                // full circle around the avatar.
                Modifier
                    .border(1.5.dp, Color(0xFFDEABFC), RoundedCornerShape(28.dp))
                    .align(Alignment.CenterStart)
            },
    )
    CircleNetImage(
        model = account.avatar,
        size = 56.dp,
        modifier =
            with(scope) {
                Modifier
                    .border(1.5.dp, Color(0xFFDEABFC), RoundedCornerShape(28.dp))
                    .align(Alignment.CenterEnd)
            },
    )
}

@Composable
private fun BellIcon(scope: BoxScope) {
    ResImage(
        Res.drawable.confirm_bell,
        with(scope) { Modifier.align(Alignment.BottomCenter) },
    )
}

@Composable
private fun ConfirmButton(action: (Int) -> Unit) {
    // The horizontal padding is applied before fillMaxWidth, so the button spans the card width
    // minus 54dp on each side. The bottom padding keeps it 15dp above the card's edge.
    val btnModifier =
        Modifier
            .padding(horizontal = 54.dp)
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
    // The box is top-start aligned, but the text overrides this with its own center alignment.
    Box(btnModifier.noIndicationClickable { action(1) }, contentAlignment = Alignment.TopStart) {
        Text(
            text = stringResource(Res.string.meet_bellcomfirm_click_tip),
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFFC97EFF),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

// 渐变卡片预览
@Composable
private fun PreviewSharedTagCard() {
    // Sample data for rendering the card outside the real flow; the action does nothing.
    val account = Account().apply { name = "用户昵称" }
    SharedTagConfirmCard(account = account, commonTag = "打游戏", action = {})
}

@Composable
private fun PreviewSpecialTaCard() {
    val account = Account().apply { name = "用户昵称" }
    // Three sample tags, so the four-tag cap is not reached here.
    val otherTags = listOf("要甜甜的恋爱", "粘人精", "社恐")
    SpecialTaConfirmCard(account = account, otherTags = otherTags, action = {})
}

@Composable
private fun PreviewSameCityCard() {
    val account = Account().apply { name = "用户昵称" }
    // A non-empty label, so the location chip after "你们都在" is rendered.
    SameCityConfirmCard(account = account, locationLabel = "湖北 武汉", action = {})
}
