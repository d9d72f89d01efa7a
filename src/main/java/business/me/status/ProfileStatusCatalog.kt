/*
 * Holds a fixed, in-memory catalog of profile statuses and the lookups over it. Each entry pairs
 * an id, a drawable, a display text, a category and an accent colour. Callers filter the catalog
 * by category for display, and resolve a stored value back to an entry either by id or by display
 * text. All three helpers only read the one shared list, so no call order is needed.
 */
package business.me.status

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_emoji_aimei
import and.composeapp.generated.resources.ic_emoji_bar
import and.composeapp.generated.resources.ic_emoji_bixinxin
import and.composeapp.generated.resources.ic_emoji_capsule
import and.composeapp.generated.resources.ic_emoji_cai
import and.composeapp.generated.resources.ic_emoji_chat
import and.composeapp.generated.resources.ic_emoji_chaojihai
import and.composeapp.generated.resources.ic_emoji_cpdd
import and.composeapp.generated.resources.ic_emoji_daiwoyige
import and.composeapp.generated.resources.ic_emoji_dengyan
import and.composeapp.generated.resources.ic_emoji_dianzan
import and.composeapp.generated.resources.ic_emoji_doge
import and.composeapp.generated.resources.ic_emoji_doll
import and.composeapp.generated.resources.ic_emoji_game
import and.composeapp.generated.resources.ic_emoji_guancha
import and.composeapp.generated.resources.ic_emoji_huzi
import and.composeapp.generated.resources.ic_emoji_jiahaoyou
import and.composeapp.generated.resources.ic_emoji_learn
import and.composeapp.generated.resources.ic_emoji_liekai
import and.composeapp.generated.resources.ic_emoji_liuhan
import and.composeapp.generated.resources.ic_emoji_love
import and.composeapp.generated.resources.ic_emoji_momotou
import and.composeapp.generated.resources.ic_emoji_paishouchengzan
import and.composeapp.generated.resources.ic_emoji_qidai
import and.composeapp.generated.resources.ic_emoji_qinqin
import and.composeapp.generated.resources.ic_emoji_shilian
import and.composeapp.generated.resources.ic_emoji_tietie
import and.composeapp.generated.resources.ic_emoji_tuimojing
import and.composeapp.generated.resources.ic_emoji_wenhao
import and.composeapp.generated.resources.ic_emoji_work
import and.composeapp.generated.resources.ic_emoji_wulianku
import and.composeapp.generated.resources.ic_emoji_wuzui
import and.composeapp.generated.resources.ic_emoji_yun
import and.composeapp.generated.resources.ic_emoji_zhaodazi
import and.composeapp.generated.resources.ic_emoji_zhoumei
import androidx.compose.ui.graphics.Color

/**
 * Entries are grouped by category in the order EMOTION (7), ACTIVITY (12), MOOD (16), 35 in all,
 * and no entry uses ALL. Ids and display texts are each distinct, so both lookups below match at
 * most one entry. Colours repeat across entries and are not keys. Each colour is a 32-bit ARGB
 * value with alpha 0xFF, so every accent is fully opaque. List order is the order the helpers
 * return entries in.
 */
val ProfileStatusItems: List<ProfileStatusItem> = listOf(
    ProfileStatusItem("qinqin", Res.drawable.ic_emoji_qinqin, "热恋中", ProfileStatusCategory.EMOTION, Color(0xFFFF6B8A)),
    ProfileStatusItem("love", Res.drawable.ic_emoji_love, "恋爱中", ProfileStatusCategory.EMOTION, Color(0xFFFF7AA8)),
    ProfileStatusItem("bixinxin", Res.drawable.ic_emoji_bixinxin, "比心中", ProfileStatusCategory.EMOTION, Color(0xFFFF8FB8)),
    ProfileStatusItem("momotou", Res.drawable.ic_emoji_momotou, "陪伴中", ProfileStatusCategory.EMOTION, Color(0xFFFF9A5C)),
    ProfileStatusItem("tietie", Res.drawable.ic_emoji_tietie, "贴贴中", ProfileStatusCategory.EMOTION, Color(0xFFFFB35C)),
    ProfileStatusItem("shilian", Res.drawable.ic_emoji_shilian, "失恋中", ProfileStatusCategory.EMOTION, Color(0xFFA78BFA)),
    ProfileStatusItem("aimei", Res.drawable.ic_emoji_aimei, "暧昧中", ProfileStatusCategory.EMOTION, Color(0xFFFF8FB3)),
    ProfileStatusItem("zhaodazi", Res.drawable.ic_emoji_zhaodazi, "找搭子", ProfileStatusCategory.ACTIVITY, Color(0xFF6BA3FF)),
    ProfileStatusItem("jiahaoyou", Res.drawable.ic_emoji_jiahaoyou, "求好友", ProfileStatusCategory.ACTIVITY, Color(0xFF7AB8FF)),
    ProfileStatusItem("daiwoyige", Res.drawable.ic_emoji_daiwoyige, "求带中", ProfileStatusCategory.ACTIVITY, Color(0xFF5B9BFF)),
    ProfileStatusItem("cpdd", Res.drawable.ic_emoji_cpdd, "找CP", ProfileStatusCategory.ACTIVITY, Color(0xFFFF7AA8)),
    ProfileStatusItem("chaojihai", Res.drawable.ic_emoji_chaojihai, "派对中", ProfileStatusCategory.ACTIVITY, Color(0xFF9B8CFF)),
    ProfileStatusItem("game", Res.drawable.ic_emoji_game, "游戏中", ProfileStatusCategory.ACTIVITY, Color(0xFF8B7CFF)),
    ProfileStatusItem("chat", Res.drawable.ic_emoji_chat, "聊天中", ProfileStatusCategory.ACTIVITY, Color(0xFF5EC8D8)),
    ProfileStatusItem("bar", Res.drawable.ic_emoji_bar, "酒馆中", ProfileStatusCategory.ACTIVITY, Color(0xFFFF9A5C)),
    ProfileStatusItem("capsule", Res.drawable.ic_emoji_capsule, "扭蛋中", ProfileStatusCategory.ACTIVITY, Color(0xFF6BCB8A)),
    ProfileStatusItem("doll", Res.drawable.ic_emoji_doll, "抓娃娃", ProfileStatusCategory.ACTIVITY, Color(0xFFFFB35C)),
    ProfileStatusItem("learn", Res.drawable.ic_emoji_learn, "学习中", ProfileStatusCategory.ACTIVITY, Color(0xFF6BA3FF)),
    ProfileStatusItem("work", Res.drawable.ic_emoji_work, "工作中", ProfileStatusCategory.ACTIVITY, Color(0xFF8A94A6)),
    ProfileStatusItem("dianzan", Res.drawable.ic_emoji_dianzan, "点赞中", ProfileStatusCategory.MOOD, Color(0xFF7AB8FF)),
    ProfileStatusItem("wulianku", Res.drawable.ic_emoji_wulianku, "哭泣中", ProfileStatusCategory.MOOD, Color(0xFF8B9CFF)),
    ProfileStatusItem("cai", Res.drawable.ic_emoji_cai, "不爽中", ProfileStatusCategory.MOOD, Color(0xFF6BA3FF)),
    ProfileStatusItem("dengyan", Res.drawable.ic_emoji_dengyan, "震惊中", ProfileStatusCategory.MOOD, Color(0xFFFF9A5C)),
    ProfileStatusItem("doge", Res.drawable.ic_emoji_doge, "偷笑中", ProfileStatusCategory.MOOD, Color(0xFFFF8A5C)),
    ProfileStatusItem("guancha", Res.drawable.ic_emoji_guancha, "观察中", ProfileStatusCategory.MOOD, Color(0xFF6BCB8A)),
    ProfileStatusItem("huzi", Res.drawable.ic_emoji_huzi, "无语中", ProfileStatusCategory.MOOD, Color(0xFF9AA0A6)),
    ProfileStatusItem("liekai", Res.drawable.ic_emoji_liekai, "裂开中", ProfileStatusCategory.MOOD, Color(0xFFFF7A7A)),
    ProfileStatusItem("liuhan", Res.drawable.ic_emoji_liuhan, "流汗中", ProfileStatusCategory.MOOD, Color(0xFF5EC8D8)),
    ProfileStatusItem("paishouchengzan", Res.drawable.ic_emoji_paishouchengzan, "卖萌中", ProfileStatusCategory.MOOD, Color(0xFFFF7AA8)),
    ProfileStatusItem("qidai", Res.drawable.ic_emoji_qidai, "期待中", ProfileStatusCategory.MOOD, Color(0xFF8B9CFF)),
    ProfileStatusItem("tuimojing", Res.drawable.ic_emoji_tuimojing, "耍酷中", ProfileStatusCategory.MOOD, Color(0xFF8A94A6)),
    ProfileStatusItem("wenhao", Res.drawable.ic_emoji_wenhao, "疑问中", ProfileStatusCategory.MOOD, Color(0xFFFFB35C)),
    ProfileStatusItem("wuzui", Res.drawable.ic_emoji_wuzui, "禁言中", ProfileStatusCategory.MOOD, Color(0xFFB39DDB)),
    ProfileStatusItem("yun", Res.drawable.ic_emoji_yun, "晕乎中", ProfileStatusCategory.MOOD, Color(0xFF5EC8D8)),
    ProfileStatusItem("zhoumei", Res.drawable.ic_emoji_zhoumei, "可怜中", ProfileStatusCategory.MOOD, Color(0xFFFF8FB3)),
)

/**
 * Returns the entries of one category in catalog order, with ALL as the unfiltered case. For
 * example, EMOTION yields the first 7 entries, starting with "qinqin", and MOOD yields 16 entries.
 */
fun profileStatusItemsOf(category: ProfileStatusCategory): List<ProfileStatusItem> {
    // ALL is checked first because no entry carries ALL as its category, so filtering on it would
    // return an empty list. This branch hands back the shared catalog list itself, not a copy.
    if (category == ProfileStatusCategory.ALL) return ProfileStatusItems
    // filter builds a new list on each call, keeping catalog order.
    return ProfileStatusItems.filter { it.category == category }
}

/**
 * Resolves a stored status id to its catalog entry, or null when the id is null or unknown.
 */
fun findProfileStatusById(id: String?): ProfileStatusItem? {
    // A null id short-circuits to null, so callers can pass an unset field directly.
    if (id == null) return null
    // Matching is exact and case-sensitive. An id that is not in the catalog, such as one removed
    // from the list, yields null rather than an error.
    return ProfileStatusItems.firstOrNull { it.id == id }
}

/**
 * Resolves an entry by its display text rather than its id. This lets a value saved as text be
 * mapped back to an entry.
 */
fun findProfileStatusByContent(content: String?): ProfileStatusItem? {
    // Null input returns null without scanning, mirroring the id lookup.
    if (content == null) return null
    // The comparison is exact string equality, so "找CP" matches but "找cp" or text with extra
    // spaces does not. Editing a display text in the catalog stops any previously stored copy of
    // the old text from resolving.
    return ProfileStatusItems.firstOrNull { it.content == content }
}
