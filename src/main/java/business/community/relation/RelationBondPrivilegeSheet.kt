/*
 * Shows a bottom sheet that lists what a relationship bond unlocks at each level from 0 to
 * PRIVILEGE_LEVEL_MAX. showRelationBondPrivilegeSheet opens the dialog.
 * RelationBondPrivilegeSheetContent takes the bond type, the card level and an icon map from the
 * reply, and keeps the selected tab level in state. Whenever the level or the icons change, it
 * rebuilds the privilege grid through privilegeGridForLevel. Voice print and mic connect preview
 * urls come from the reply first; when one is still empty for a level that needs it, a
 * LaunchedEffect fetches decoration lists, picks a dress by level code or bond type, and caches
 * the url per level so recomposition picks it up. The preview card, tabs and grid composables only
 * render the values handed to them.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.divider_relation
import and.composeapp.generated.resources.ic_change_name_dialog_close
import and.composeapp.generated.resources.ic_relation_privilege_badge
import and.composeapp.generated.resources.ic_relation_privilege_chat
import and.composeapp.generated.resources.ic_relation_privilege_connect
import and.composeapp.generated.resources.ic_relation_privilege_enter_room
import and.composeapp.generated.resources.ic_relation_privilege_mic
import and.composeapp.generated.resources.ic_relation_privilege_rank
import and.composeapp.generated.resources.ic_relation_privilege_token
import and.composeapp.generated.resources.ic_relation_pulse_line

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.model.api.UserApi
import business.account.model.singleton.AccountManager
import business.community.relation.model.BondDetailReply
import business.community.relation.model.BondType
import business.model.bean.Account
import business.model.bean.MicConnectDecoration
import business.model.bean.VoicePrintDecoration

import kotlinx.coroutines.async

import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor

import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Upper bound for every level clamp in this file and for the tab count. The tabs run from 0 to
 * this value inclusive, so it is six tabs now, and it also caps which "_$lv" icon keys can be
 * looked up.
 */
private const val PRIVILEGE_LEVEL_MAX = 5

/**
 * Entry point for the sheet. detail may be null; the content then falls back to the current
 * account, card level 0 and bond type 1.
 */
fun showRelationBondPrivilegeSheet(
    detail: BondDetailReply?,
    theme: BondInviteTheme,
) {
    // showBottomDialog hands the content an onClose callback, and the close icon in the title row
    // invokes it.
    showBottomDialog { onClose ->
        RelationBondPrivilegeSheetContent(detail, theme, onClose)
    }
}

/**
 * Title text shared by the badge and tail items. The level is clamped first, so 7 becomes 5 and -1
 * becomes 0, and level 0 lands in each table's else branch. Any bond type outside the three named
 * ones uses the last table.
 */
private fun badgeStyleName(bondType: Int, level: Int): String {
    val lv = level.coerceIn(0, PRIVILEGE_LEVEL_MAX)
    return when (bondType) {
        BondType.BESTIE -> when (lv) {
            1 -> "合拍"
            2 -> "交心"
            3 -> "默契"
            4 -> "见证"
            5 -> "偏爱"
            else -> "投缘"
        }
        BondType.COMPANION -> when (lv) {
            1 -> "同频"
            2 -> "常在"
            3 -> "心安"
            4 -> "羁绊"
            5 -> "归处"
            else -> "初见"
        }
        BondType.BROTHER -> when (lv) {
            1 -> "同路"
            2 -> "并肩"
            3 -> "义气"
            4 -> "信任"
            5 -> "肝胆"
            else -> "相逢"
        }
        else -> when (lv) {
            1 -> "知己"
            2 -> "陪伴"
            3 -> "铭心"
            4 -> "契约"
            5 -> "誓言"
            else -> "初遇"
        }
    }
}

/**
 * The token name depends only on the bond type; it is the same at every level.
 */
private fun tokenNameOf(bondType: Int): String = when (bondType) {
    BondType.BESTIE -> "纸鸢"
    BondType.COMPANION -> "陪伴小熊"
    BondType.BROTHER -> "干杯"
    else -> "甜蜜誓约"
}

/**
 * Only levels 3, 4 and 5 get their own bubble name; anything lower shares the default. The grid
 * calls this only at level 2 or above, so level 2 shows the default. There is no clamp here, so
 * callers pass an already clamped level.
 */
private fun bubbleNameOf(bondType: Int, level: Int): String = when (bondType) {
    BondType.BESTIE -> when (level) {
        5 -> "偏爱"
        4 -> "拥抱"
        3 -> "知心"
        else -> "欢乐时光"
    }
    BondType.COMPANION -> when (level) {
        5 -> "彩虹云朵"
        4 -> "游乐场"
        3 -> "陪伴气球"
        else -> "星光"
    }
    BondType.BROTHER -> when (level) {
        5 -> "肝胆"
        4 -> "信任"
        3 -> "极光胶囊"
        else -> "海浪"
    }
    else -> when (level) {
        5 -> "誓约"
        4 -> "刻骨"
        3 -> "热恋"
        else -> "爱心"
    }
}

/**
 * Levels 4 and 5 get distinct voice print names and lower levels share the default. The grid calls
 * this only from level 3, so level 3 shows the default.
 */
private fun voiceNameOf(bondType: Int, level: Int): String = when (bondType) {
    BondType.BESTIE -> when (level) {
        5 -> "粉色声纹"
        4 -> "梦幻泡泡"
        else -> "梦幻声纹"
    }
    BondType.COMPANION -> when (level) {
        5 -> "金乌神环"
        4 -> "光刺环"
        else -> "彩虹声纹"
    }
    BondType.BROTHER -> when (level) {
        5 -> "回响涟漪"
        4 -> "深空跃迁"
        else -> "星尘声纹"
    }
    else -> when (level) {
        5 -> "尖刺声纹"
        4 -> "流光星轨"
        else -> "幻紫声纹"
    }
}

/**
 * Only level 5 has its own mic connect name. The grid uses this from level 4, so level 4 shows the
 * default.
 */
private fun micNameOf(bondType: Int, level: Int): String = when (bondType) {
    BondType.BESTIE -> when (level) {
        5 -> "冰淇淋"
        else -> "桃花"
    }
    BondType.COMPANION -> when (level) {
        5 -> "烟花"
        else -> "小熊"
    }
    BondType.BROTHER -> when (level) {
        5 -> "流星"
        else -> "星辰"
    }
    else -> when (level) {
        5 -> "热气球"
        else -> "玫瑰"
    }
}

// Returns the first non-empty icon url found under the given keys.
private fun iconOf(map: Map<String, String>, vararg keys: String): String {
    // Keys are tried in the order given, so a level-specific key beats the generic one. For
    // example, "bubble_3" is tried before "bubble".
    keys.forEach { key ->
        val url = map[key]
        // forEach is inline, so this return leaves iconOf itself, not just the lambda.
        if (!url.isNullOrEmpty()) return url
    }
    // An empty result means no remote icon, and PrivilegeGridItem then draws the bundled drawable
    // instead.
    return ""
}

/**
 * Builds the ordered grid. Token, badge and tail items always come first. Bubble is added at level
 * 2 and up, voice print at 3 and up, and mic connect at 4 and up, then two fixed items close the
 * list. That gives 5 items at levels 0–1, 6 at level 2, 7 at level 3 and 8 at levels 4–5. For
 * example, level 3 yields 7 items, which the sheet splits into a row of 4 and a row of 3.
 */
private fun privilegeGridForLevel(
    bondType: Int,
    selectedLevel: Int,
    icons: Map<String, String>,
): List<PrivilegeGridUiItem> {
    // Clamped again so the "badge_$lv"-style keys and the thresholds below always see a value from
    // 0 to PRIVILEGE_LEVEL_MAX.
    val lv = selectedLevel.coerceIn(0, PRIVILEGE_LEVEL_MAX)
    // The badge and the tail item deliberately reuse the same level title.
    val badge = badgeStyleName(bondType, lv)
    val items = mutableListOf(
        PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_token,
            category = "专属信物",
            name = tokenNameOf(bondType),
            0,
            iconUrl = iconOf(icons, "token"),
        ),
        PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_badge,
            category = "关系勋章",
            name = badge,
            0,
            iconUrl = iconOf(icons, "badge_$lv"),
        ),
        PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_rank,
            category = "尾灯牌",
            name = badge,
            0,
            iconUrl = iconOf(icons, "tail_$lv"),
        ),
    )
    // The level-2 threshold applies only to the grid; the preview card has no bubble preview.
    if (lv >= 2) {
        items += PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_chat,
            category = "派对房气泡",
            name = bubbleNameOf(bondType, lv),
            2,
            iconUrl = iconOf(icons, "bubble_$lv", "bubble"),
        )
    }
    // The level-3 threshold matches showVoice in PrivilegePreviewCard and needVoice in the fetch
    // effect, so the grid cell and the preview appear together.
    if (lv >= 3) {
        items += PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_mic,
            category = "声纹",
            name = voiceNameOf(bondType, lv),
            3,
            iconUrl = iconOf(icons, "voice_$lv", "voice"),
        )
    }
    // The level-4 threshold matches showMicConnect and needMic.
    if (lv >= 4) {
        items += PrivilegeGridUiItem(
            icon = Res.drawable.ic_relation_privilege_connect,
            category = "麦位连线",
            name = micNameOf(bondType, lv),
            4,
            iconUrl = iconOf(icons, "mic_$lv", "mic"),
        )
    }
    // The last two items pass no iconUrl, so they always render the bundled drawable through the
    // item's default url.
    items += PrivilegeGridUiItem(
        icon = Res.drawable.ic_relation_privilege_enter_room,
        category = "进房提醒",
        name = "进房提醒",
        0,
    )
    items += PrivilegeGridUiItem(
        icon = Res.drawable.ic_relation_privilege_token,
        category = "全站飘屏",
        name = "全站飘屏",
        0,
    )
    return items
}

/**
 * Owns all state for the sheet: the selected level, the per-level fetched preview urls and the
 * derived grid. Everything below reads these values.
 */
@Composable
private fun RelationBondPrivilegeSheetContent(
    reply: BondDetailReply?,
    theme: BondInviteTheme,
    onClose: () -> Unit,
) {
    val bond = reply?.bond
    // A missing bond gives card level 0; larger server values are clamped to PRIVILEGE_LEVEL_MAX.
    val cardLevel = (bond?.level ?: 0).coerceIn(0, PRIVILEGE_LEVEL_MAX)
    // Falls back to bond type 1 when the reply has no bond.
    val bondType = bond?.bondType ?: 1
    // Falls back to the logged-in account when the reply carries no self.
    val self = reply?.self ?: AccountManager.account
    // Prefers the reply's partner, then the bond's own partner.
    val partner = reply?.partner ?: bond?.partner
    // Keyed on cardLevel: a reply with a new card level resets the tab to it, while the user's tab
    // choice otherwise survives recomposition.
    var selectedLevel by remember(cardLevel) { mutableIntStateOf(cardLevel) }
    // Level-to-url cache for fetched voice prints. It is not keyed, so it lives as long as the
    // sheet and switching back to a level reuses an earlier fetch.
    val remoteVoiceUrls = remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    // The same per-level cache for mic connect urls.
    val remoteMicUrls = remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    val baseIcons = reply?.privilegeIcons
    val tokenIcon = reply?.bond?.productIcon
    // Copies the reply's icons and overrides "token" with the bond's product icon when that is
    // non-empty. It is recomputed only when either input changes.
    val effectivePrivilegeIcons = remember(baseIcons, tokenIcon) {
        (baseIcons ?: emptyMap()).toMutableMap().apply {
            if (!tokenIcon.isNullOrEmpty()) put("token", tokenIcon)
        }
    }
    // Level-specific icon first, then fetched decoration, then the card's own level fallbacks.
    val voicePrintPreviewUrl = effectivePrivilegeIcons["voice_$selectedLevel"]?.takeIf { it.isNotEmpty() }
        ?: remoteVoiceUrls.value[selectedLevel]
        ?: effectivePrivilegeIcons["voice"].takeIf { selectedLevel == cardLevel }
        ?: reply?.voicePrintUrl?.takeIf { selectedLevel == cardLevel && it.isNotEmpty() }
        ?: ""
    // Same resolution chain as the voice print above. For example, with card level 2 and tab 4
    // selected, no "mic_4" key and nothing fetched yet, the generic and reply fallbacks are
    // skipped because the level differs. The result is "", which makes the effect below fetch.
    val micConnectPreviewUrl = effectivePrivilegeIcons["mic_$selectedLevel"]?.takeIf { it.isNotEmpty() }
        ?: remoteMicUrls.value[selectedLevel]
        ?: effectivePrivilegeIcons["mic"].takeIf { selectedLevel == cardLevel }
        ?: reply?.micConnectUrl?.takeIf { selectedLevel == cardLevel && it.isNotEmpty() }
        ?: ""
    // Remembered on every input it reads, so the grid rebuilds when the level changes or when a
    // fetched preview url arrives.
    val privilegeItems = remember(
        selectedLevel,
        bondType,
        effectivePrivilegeIcons,
        voicePrintPreviewUrl,
        micConnectPreviewUrl,
    ) {
        // Copies the map and injects the resolved preview urls under the level keys, so the grid's
        // voice and mic cells show the same image as the preview card. Existing non-empty entries
        // from the reply are kept.
        val merged = effectivePrivilegeIcons.toMutableMap()
        if (merged["voice_$selectedLevel"].isNullOrEmpty() && voicePrintPreviewUrl.isNotEmpty()) {
            merged["voice_$selectedLevel"] = voicePrintPreviewUrl
        }
        if (merged["mic_$selectedLevel"].isNullOrEmpty() && micConnectPreviewUrl.isNotEmpty()) {
            merged["mic_$selectedLevel"] = micConnectPreviewUrl
        }
        privilegeGridForLevel(bondType, selectedLevel, merged)
    }

    // Loads missing voice print / mic connect previews for the selected level.
    LaunchedEffect(bondType, selectedLevel) {
        // The urls used here are the ones resolved in the composition that launched the effect.
        // Because the keys are only bondType and selectedLevel, a url that arrives later does not
        // restart the effect. Changing the tab cancels the running coroutine and starts a new one.
        val needVoice = selectedLevel >= 3 && voicePrintPreviewUrl.isEmpty()
        val needMic = selectedLevel >= 4 && micConnectPreviewUrl.isEmpty()
        // No network call is made when both urls are present or the level is too low for either,
        // for example level 2.
        if (!needVoice && !needMic) return@LaunchedEffect
        // Both requests start concurrently. runCatching turns a thrown failure into a Result, so
        // getOrNull below yields null and the preview simply stays empty. Only one page of up to
        // 100 items is searched.
        val voiceDeferred = if (needVoice) async { runCatching { UserApi.getVoicePrintDecoration(pageToken = null, pageSize = 100) } } else null
        val micDeferred = if (needMic) async { runCatching { UserApi.getMicConnectDecoration(pageToken = null, pageSize = 100) } } else null
        // Awaits the voice result first, then the mic result; both requests are already running by
        // this point.
        voiceDeferred?.await()?.getOrNull()?.data?.items?.let { items ->
            val url = pickVoicePrintUrl(items, bondType, selectedLevel)
            if (url.isNotEmpty()) {
                // Assigns a new map instead of mutating the old one, so the state change triggers
                // recomposition. The entry is stored under the level this effect was launched for.
                remoteVoiceUrls.value = remoteVoiceUrls.value + (selectedLevel to url)
            }
        }
        micDeferred?.await()?.getOrNull()?.data?.items?.let { items ->
            val url = pickMicConnectUrl(items, bondType, selectedLevel)
            if (url.isNotEmpty()) {
                // Same caching rule as the voice url, applied to mic connect.
                remoteMicUrls.value = remoteMicUrls.value + (selectedLevel to url)
            }
        }
    }

    // Sheet layout from top to bottom: title row, preview card, level tabs, then the privilege
    // grid.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(listOf(theme.dialogBgTop, theme.dialogBgBottom)),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 18.dp),
    ) {
        // The title is centred in a Box so the close icon can sit at the end without shifting it.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 14.dp)) {
            Text(
                text = "关系权益",
                modifier = Modifier.align(Alignment.Center),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(
                res = Res.drawable.ic_change_name_dialog_close,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp)
                    .noIndicationClickable { onClose() },
                colorFilter = ColorFilter.tint(middleTextColor),
            )
        }

        // tokenIconUrl takes the product icon straight from the reply rather than from
        // effectivePrivilegeIcons, so a "token" entry in privilegeIcons does not reach the card.
        PrivilegePreviewCard(
            self = self,
            partner = partner,
            selectedLevel = selectedLevel,
            tokenIconUrl = reply?.bond?.productIcon,
            voiceIconUrl = voicePrintPreviewUrl,
            micConnectUrl = micConnectPreviewUrl,
            bondType = bondType,
            theme = theme,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        HeightSpace(14.dp)

        // onSelect writes selectedLevel, which re-resolves both preview urls, rebuilds the grid
        // and restarts the fetch effect.
        PrivilegeLevelTabs(
            selectedLevel = selectedLevel,
            theme = theme,
            onSelect = { selectedLevel = it },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        HeightSpace(12.dp)

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 14.dp),
        ) {
            // Splits the grid into rows of four and puts a spacer before every row after the
            // first.
            privilegeItems.chunked(4).forEachIndexed { rowIndex, rowItems ->
                if (rowIndex > 0) HeightSpace(14.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    rowItems.forEach { item ->
                        PrivilegeGridItem(item, modifier = Modifier.weight(1f))
                    }
                    // Pads a short last row with empty weighted boxes so each cell keeps a quarter
                    // of the width. For example, 5 items give a second row of 1 item plus 3 empty
                    // boxes.
                    repeat(4 - rowItems.size) { Box(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/**
 * The caption is empty below level 3, matching when the card shows no voice or mic preview.
 */
private fun privilegePreviewCaption(selectedLevel: Int): String = when {
    selectedLevel >= 4 -> "声纹、麦位连线预览"
    selectedLevel >= 3 -> "声纹预览"
    else -> ""
}

/**
 * Codes compared against each fetched dress's code in pickVoicePrintUrl. Levels 4 and 5 have their
 * own codes; everything below shares one.
 */
private fun voicePrintCodeOf(bondType: Int, level: Int): String = when (bondType) {
    BondType.BESTIE -> when (level) {
        5 -> "guimishengwen5"
        4 -> "guimishenwen4"
        else -> "menghuanshengwen"
    }
    BondType.COMPANION -> when (level) {
        5 -> "peibanshengwen5"
        4 -> "guanghuanci"
        else -> "caihongshengwen"
    }
    BondType.BROTHER -> when (level) {
        5 -> "xiongdishenwen5"
        4 -> "xiongdishenwen4"
        else -> "xingchenshengwen"
    }
    else -> when (level) {
        5 -> "cpshenwen5"
        4 -> "cpshenwen4"
        else -> "huanzishengwen"
    }
}

/**
 * Mic connect dress codes; only level 5 differs from the default code.
 */
private fun micConnectCodeOf(bondType: Int, level: Int): String = when (bondType) {
    BondType.BESTIE -> when (level) {
        5 -> "bingqiling5"
        else -> "taohua"
    }
    BondType.COMPANION -> when (level) {
        5 -> "yanhua5"
        else -> "mwlx_xiaoxiong"
    }
    BondType.BROTHER -> when (level) {
        5 -> "liuxing5"
        else -> "mwlx_xingchen"
    }
    else -> when (level) {
        5 -> "lianxianreqiqiu5"
        else -> "meigui"
    }
}

/**
 * Uses previewImg when it is non-empty, otherwise cover, otherwise "".
 */
private fun dressPreviewUrl(previewImg: String?, cover: String?): String =
    previewImg?.takeIf { it.isNotEmpty() } ?: cover?.takeIf { it.isNotEmpty() }.orEmpty()

// Prefers the dress matching the level code, otherwise any dress of the same bond type.
private fun pickVoicePrintUrl(
    items: List<VoicePrintDecoration>?,
    bondType: Int,
    level: Int,
): String {
    // A null list becomes empty, and decorations without a dress are dropped.
    val dresses = items?.mapNotNull { it.voicePrintDress } ?: emptyList()
    val code = voicePrintCodeOf(bondType, level)
    // Tries an exact code match first, then the first dress of the same bond type at any level,
    // and otherwise returns "". For example, a level-4 lookup with no matching code takes
    // whichever same-type dress comes first in the list.
    val matched = dresses.firstOrNull { it.code == code }
        ?: dresses.firstOrNull { it.bondType == bondType }
        ?: return ""
    return dressPreviewUrl(matched.previewImg, matched.cover)
}

/**
 * Same selection rule as pickVoicePrintUrl, applied to mic connect dresses and their codes.
 */
private fun pickMicConnectUrl(
    items: List<MicConnectDecoration>?,
    bondType: Int,
    level: Int,
): String {
    val dresses = items?.mapNotNull { it.micConnectDress } ?: emptyList()
    val code = micConnectCodeOf(bondType, level)
    val matched = dresses.firstOrNull { it.code == code }
        ?: dresses.firstOrNull { it.bondType == bondType }
        ?: return ""
    return dressPreviewUrl(matched.previewImg, matched.cover)
}

/**
 * Shows a level heading above one of two layouts. The two-avatar mic pair is used when the level
 * is at least 4 and a mic url exists; otherwise it is avatar, token connector, avatar. For
 * example, level 4 without a mic url falls back to the connector row while still showing voice
 * prints.
 */
@Composable
private fun PrivilegePreviewCard(
    self: Account?,
    partner: Account?,
    selectedLevel: Int,
    tokenIconUrl: String?,
    voiceIconUrl: String,
    micConnectUrl: String,
    bondType: Int,
    theme: BondInviteTheme,
    modifier: Modifier = Modifier,
) {
    val showVoice = selectedLevel >= 3
    val showMicConnect = selectedLevel >= 4
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(14.dp))
            .border(1.dp, theme.primary.copy(alpha = 0.18f), RoundedCornerShape(14.dp))
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(Res.drawable.divider_relation, modifier = Modifier.size(38.dp, 16.dp))
            Text(
                text = "LV$selectedLevel",
                color = theme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The same divider image turned 180 degrees frames the heading symmetrically.
            ResImage(
                Res.drawable.divider_relation,
                modifier = Modifier.size(38.dp, 16.dp).rotate(180f),
            )
        }
        HeightSpace(12.dp)

        if (showMicConnect && micConnectUrl.isNotEmpty()) {
            PrivilegeMicPreviewPair(
                self = self,
                partner = partner,
                showVoice = showVoice,
                voiceIconUrl = voiceIconUrl,
                micConnectUrl = micConnectUrl,
                bondType = bondType,
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PrivilegePreviewAvatar(
                    account = self,
                    showVoice = showVoice,
                    voiceIconUrl = voiceIconUrl,
                    bondType = bondType,
                )
                // The token connector appears only in this row layout; the mic pair layout omits
                // it.
                PrivilegePreviewConnector(tokenIconUrl = tokenIconUrl)
                PrivilegePreviewAvatar(
                    account = partner,
                    showVoice = showVoice,
                    voiceIconUrl = voiceIconUrl,
                    bondType = bondType,
                )
            }
        }
        HeightSpace(10.dp)
        Text(
            text = privilegePreviewCaption(selectedLevel),
            color = color999,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun PrivilegePreviewAvatar(
    account: Account?,
    showVoice: Boolean,
    voiceIconUrl: String,
    bondType: Int,
) {
    // Null when voice prints are hidden or no url is known; this also decides which border the
    // avatar gets below.
    val voiceUrl = voiceIconUrl.takeIf { showVoice && it.isNotEmpty() }
    val avatarSize = 52.dp
    val voiceSize = 20.dp
    // The box grows by voiceSize when voice prints are shown, leaving room for the looping voice
    // image centred around the avatar.
    Box(
        modifier = Modifier.size(if (showVoice) avatarSize + voiceSize else avatarSize),
        contentAlignment = Alignment.Center,
    ) {
        if (voiceUrl != null) {
            NetImage(
                url = voiceUrl,
                modifier = Modifier.size(avatarSize + voiceSize),
                placeholder = null,
                placeColor = Color.Transparent,
                repeatCount = -1,
            )
        }
        CircleNetImage(
            model = account?.avatarSmallUrl ?: account?.avatar,
            size = avatarSize,
            modifier = if (showVoice && voiceUrl == null) {
                Modifier.bondAvatarDoubleBorder(bondType)
            } else {
                Modifier.border(1.5.dp, Color.White, CircleShape)
            },
        )
    }
}

@Composable
private fun PrivilegeMicPreviewPair(
    self: Account?,
    partner: Account?,
    showVoice: Boolean,
    voiceIconUrl: String,
    micConnectUrl: String,
    bondType: Int,
) {
    // The avatars sit side by side, and the mic connect image is drawn over them at the top
    // centre, shifted up 12dp.
    Box(modifier = Modifier.padding(top = 10.dp), contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PrivilegePreviewAvatar(self, showVoice, voiceIconUrl, bondType)
            PrivilegePreviewAvatar(partner, showVoice, voiceIconUrl, bondType)
        }
        NetImage(
            url = micConnectUrl,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-12).dp)
                .size(width = 108.dp, height = 56.dp),
            placeholder = null,
            placeColor = Color.Transparent,
            repeatCount = -1,
        )
    }
}

@Composable
private fun PrivilegePreviewConnector(tokenIconUrl: String?) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier.size(width = 48.dp, height = 16.dp),
            contentScale = ContentScale.FillWidth,
        )
        Box(
            modifier = Modifier.padding(horizontal = 2.dp).size(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (!tokenIconUrl.isNullOrEmpty()) {
                NetImage(
                    url = tokenIconUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_relation_privilege_token,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // Mirrored pulse line on the right side.
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .size(width = 48.dp, height = 16.dp)
                .graphicsLayer { scaleX = -1f },
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun PrivilegeLevelTabs(
    selectedLevel: Int,
    theme: BondInviteTheme,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Emits tabs for levels 0 through PRIVILEGE_LEVEL_MAX; each click reports its own level.
        repeat(PRIVILEGE_LEVEL_MAX + 1) { level ->
            val selected = level == selectedLevel
            Text(
                text = "Lv$level",
                modifier = Modifier
                    .noIndicationClickable { onSelect(level) }
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = if (selected) theme.primary else color999,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

@Composable
private fun PrivilegeGridItem(item: PrivilegeGridUiItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tile takes 88% of the cell width with an aspect ratio of 0.85, so it is slightly
        // taller than wide.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.88f)
                .aspectRatio(0.85f)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorA(0xFFF7FA)),
            contentAlignment = Alignment.Center,
        ) {
            if (item.iconUrl.isNotEmpty()) {
                NetImage(
                    url = item.iconUrl,
                    modifier = Modifier.fillMaxSize().padding(6.dp),
                    placeholder = null,
                    placeColor = Color.Transparent,
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = item.icon,
                    modifier = Modifier.fillMaxSize().padding(6.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        HeightSpace(6.dp)
        Text(
            text = item.category,
            color = color666,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        HeightSpace(2.dp)
        // The name is cut to one line with an ellipsis, while the category above is limited to one
        // line without an ellipsis.
        Text(
            text = item.name,
            color = color999,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
