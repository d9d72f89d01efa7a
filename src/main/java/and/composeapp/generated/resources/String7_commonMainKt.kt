/*
 * Defines lazily built StringResource handles for one batch of home-screen text keys, and a
 * function that registers all of them by key in a map the caller supplies. Each handle holds two
 * ResourceItem entries. One is tagged with the zh language and CN region qualifiers, and the other
 * has no qualifiers. Each entry points at a byte range (offset, then size) inside a
 * locale_business .cvr file under the MD prefix. The Compose resources library chooses between the
 * two at lookup time and reads only that range. No handle exists until its property is first read,
 * and _collectCommonMainString7Resources reads all 100 of them.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared prefix that every path below starts with. The per-locale directory and file name are
 * appended by string templates, so changing this value moves all 200 item paths at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Each property has the same shape: an extension on Res.string whose value is built by Kotlin's
 * lazy, which by default is synchronized. The first read constructs the StringResource and later
 * reads return that same instance. Here the zh-CN item covers 64 bytes from 44878, ending before
 * 44942. The unqualified item starts 4 bytes later at 44882 with the same size 64.
 */
val Res.string.home_bottom_task_weekly_broadcast_expert: StringResource by lazy {
      // The id is always "string:" followed by the key, and the key repeats the property name. The
      // collector function keys its map by that same text, so a rename has to change all three to
      // keep lookups by key working.
      StringResource(
  id = "string:home_bottom_task_weekly_broadcast_expert", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44878, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44882, 64),
  ), 
  key = "home_bottom_task_weekly_broadcast_expert"
)
}

/**
 * The zh-CN range is 44943 plus 65, ending before 45008. That is exactly one position after the
 * previous key's range ended at 44942, and the same one-position gap recurs between neighbours
 * throughout this batch.
 */
val Res.string.home_bottom_task_weekly_broadcast_pioneer: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_broadcast_pioneer", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44943, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44947, 65),
  ), 
  key = "home_bottom_task_weekly_broadcast_pioneer"
)
}

/**
 * zh-CN covers 45009 to 45075 exclusive (66 bytes), and the default copy covers 45013 to 45079.
 * Both files give this key the same size, so only the start differs, by 4.
 */
val Res.string.home_bottom_task_weekly_community_post: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_community_post", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45009, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45013, 66),
  ), 
  key = "home_bottom_task_weekly_community_post"
)
}

/**
 * 97 bytes from 45076, ending before 45173, and the next key starts at 45174. A wrong size would
 * make the reader take bytes belonging to a neighbouring entry or stop short.
 */
val Res.string.home_bottom_task_weekly_desc_broadcast_expert: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_broadcast_expert", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45076, 97),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45080, 97),
  ), 
  key = "home_bottom_task_weekly_desc_broadcast_expert"
)
}

/**
 * zh-CN range 45174 plus 98, ending before 45272. The unqualified item at 45178 keeps the 4-byte
 * lead of the second file that every entry here shows.
 */
val Res.string.home_bottom_task_weekly_desc_broadcast_pioneer: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_broadcast_pioneer", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45174, 98),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45178, 98),
  ), 
  key = "home_bottom_task_weekly_desc_broadcast_pioneer"
)
}

/**
 * 111 bytes starting at 45273, ending before 45384. This is one of the longer entries in the
 * weekly-task group, and the next group member starts at 45385.
 */
val Res.string.home_bottom_task_weekly_desc_community_post: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_community_post", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45273, 111),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45277, 111),
  ), 
  key = "home_bottom_task_weekly_desc_community_post"
)
}

/**
 * Range 45385 plus 112, ending before 45497. The default-locale copy sits at 45389 with the same
 * length.
 */
val Res.string.home_bottom_task_weekly_desc_enter_party: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_enter_party", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45385, 112),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45389, 112),
  ), 
  key = "home_bottom_task_weekly_desc_enter_party"
)
}

/**
 * 100 bytes from 45498, ending before 45598. The following desc_game_play entry begins at 45599.
 */
val Res.string.home_bottom_task_weekly_desc_evening_mic: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_evening_mic", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45498, 100),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45502, 100),
  ), 
  key = "home_bottom_task_weekly_desc_evening_mic"
)
}

/**
 * zh-CN covers 45599 plus 90, ending before 45689. The default copy is at 45603, and both lengths
 * are 90.
 */
val Res.string.home_bottom_task_weekly_desc_game_play: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_game_play", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45599, 90),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45603, 90),
  ), 
  key = "home_bottom_task_weekly_desc_game_play"
)
}

/**
 * 81 bytes from 45690, ending before 45771. The next key in declaration order is also next in the
 * file, at 45772.
 */
val Res.string.home_bottom_task_weekly_desc_game_win: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_game_win", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45690, 81),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45694, 81),
  ), 
  key = "home_bottom_task_weekly_desc_game_win"
)
}

/**
 * Range 45772 plus 97, ending before 45869. The default item starts at 45776.
 */
val Res.string.home_bottom_task_weekly_desc_mic_duration: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_mic_duration", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45772, 97),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45776, 97),
  ), 
  key = "home_bottom_task_weekly_desc_mic_duration"
)
}

/**
 * 106 bytes from 45870, ending before 45976, and desc_receive_gift follows at 45977.
 */
val Res.string.home_bottom_task_weekly_desc_mutual_follow: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_mutual_follow", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45870, 106),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45874, 106),
  ), 
  key = "home_bottom_task_weekly_desc_mutual_follow"
)
}

/**
 * zh-CN range 45977 plus 121, ending before 46098. At 121 bytes this is the longest desc entry in
 * the weekly group, and its default copy is at 45981.
 */
val Res.string.home_bottom_task_weekly_desc_receive_gift: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_receive_gift", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 45977, 121),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 45981, 121),
  ), 
  key = "home_bottom_task_weekly_desc_receive_gift"
)
}

/**
 * 82 bytes starting at 46099, ending before 46181, and the next key begins at 46182.
 */
val Res.string.home_bottom_task_weekly_desc_recv_like: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_recv_like", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46099, 82),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46103, 82),
  ), 
  key = "home_bottom_task_weekly_desc_recv_like"
)
}

/**
 * Range 46182 plus 101, ending before 46283. The default copy starts at 46186 with the same
 * 101-byte length.
 */
val Res.string.home_bottom_task_weekly_desc_send_comment: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_send_comment", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46182, 101),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46186, 101),
  ), 
  key = "home_bottom_task_weekly_desc_send_comment"
)
}

/**
 * 118 bytes from 46284, ending before 46402. This is the last desc entry, and the short-title
 * entries start right after at 46403.
 */
val Res.string.home_bottom_task_weekly_desc_send_gift: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_desc_send_gift", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46284, 118),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46288, 118),
  ), 
  key = "home_bottom_task_weekly_desc_send_gift"
)
}

/**
 * 67 bytes from 46403, ending before 46470. The default item at 46407 has the same size.
 */
val Res.string.home_bottom_task_weekly_enter_party: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_enter_party", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46403, 67),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46407, 67),
  ), 
  key = "home_bottom_task_weekly_enter_party"
)
}

/**
 * zh-CN 46471 plus 59, ending before 46530, and game_play follows at 46531.
 */
val Res.string.home_bottom_task_weekly_evening_mic: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_evening_mic", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46471, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46475, 59),
  ), 
  key = "home_bottom_task_weekly_evening_mic"
)
}

/**
 * Range 46531 plus 61, ending before 46592. The default copy is at 46535.
 */
val Res.string.home_bottom_task_weekly_game_play: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_game_play", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46531, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46535, 61),
  ), 
  key = "home_bottom_task_weekly_game_play"
)
}

/**
 * 60 bytes from 46593, ending before 46653, and mic_duration begins at 46654.
 */
val Res.string.home_bottom_task_weekly_game_win: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_game_win", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46593, 60),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46597, 60),
  ), 
  key = "home_bottom_task_weekly_game_win"
)
}

/**
 * zh-CN covers 46654 plus 64, ending before 46718. The default copy is at 46658.
 */
val Res.string.home_bottom_task_weekly_mic_duration: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_mic_duration", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46654, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46658, 64),
  ), 
  key = "home_bottom_task_weekly_mic_duration"
)
}

/**
 * 65 bytes from 46719, ending before 46784, and receive_gift follows at 46785.
 */
val Res.string.home_bottom_task_weekly_mutual_follow: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_mutual_follow", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46719, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46723, 65),
  ), 
  key = "home_bottom_task_weekly_mutual_follow"
)
}

/**
 * Range 46785 plus 56, ending before 46841. The default item is at 46789.
 */
val Res.string.home_bottom_task_weekly_receive_gift: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_receive_gift", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46785, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46789, 56),
  ), 
  key = "home_bottom_task_weekly_receive_gift"
)
}

/**
 * 53 bytes from 46842, ending before 46895, and send_comment begins at 46896.
 */
val Res.string.home_bottom_task_weekly_recv_like: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_recv_like", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46842, 53),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46846, 53),
  ), 
  key = "home_bottom_task_weekly_recv_like"
)
}

/**
 * zh-CN 46896 plus 64, ending before 46960. The default copy starts at 46900.
 */
val Res.string.home_bottom_task_weekly_send_comment: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_send_comment", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46896, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46900, 64),
  ), 
  key = "home_bottom_task_weekly_send_comment"
)
}

/**
 * 53 bytes from 46961, ending before 47014. The next range in the file, at 47015, belongs to
 * home_checkin_sign_days, not to the home_checkin_sign property declared right after this one.
 */
val Res.string.home_bottom_task_weekly_send_gift: StringResource by lazy {
      StringResource(
  id = "string:home_bottom_task_weekly_send_gift", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 46961, 53),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 46965, 53),
  ), 
  key = "home_bottom_task_weekly_send_gift"
)
}

/**
 * Declared first in the check-in group, but its range is last in the file: 47213 plus 41, ending
 * before 47254. It comes after home_checkin_signed, which ends before 47212. Offsets therefore
 * cannot be inferred from declaration order.
 */
val Res.string.home_checkin_sign: StringResource by lazy {
      StringResource(
  id = "string:home_checkin_sign", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47213, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47217, 41),
  ), 
  key = "home_checkin_sign"
)
}

/**
 * 62 bytes from 47015, directly after the weekly send_gift range, ending before 47077.
 * Reward_coins follows at 47078.
 */
val Res.string.home_checkin_sign_days: StringResource by lazy {
      StringResource(
  id = "string:home_checkin_sign_days", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47015, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47019, 62),
  ), 
  key = "home_checkin_sign_days"
)
}

/**
 * Range 47078 plus 94, ending before 47172. The default copy is at 47082.
 */
val Res.string.home_checkin_sign_reward_coins: StringResource by lazy {
      StringResource(
  id = "string:home_checkin_sign_reward_coins", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47078, 94),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47082, 94),
  ), 
  key = "home_checkin_sign_reward_coins"
)
}

/**
 * 39 bytes from 47173, ending before 47212. The file then continues with home_checkin_sign at
 * 47213, which closes the check-in group.
 */
val Res.string.home_checkin_signed: StringResource by lazy {
      StringResource(
  id = "string:home_checkin_signed", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47173, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47177, 39),
  ), 
  key = "home_checkin_signed"
)
}

/**
 * 35 bytes from 47255, right after home_checkin_sign ends before 47254. It ends before 47290.
 */
val Res.string.home_community_find: StringResource by lazy {
      StringResource(
  id = "string:home_community_find", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47255, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47259, 35),
  ), 
  key = "home_community_find"
)
}

/**
 * zh-CN 47291 plus 38, ending before 47329. The default copy is at 47295.
 */
val Res.string.home_community_friends: StringResource by lazy {
      StringResource(
  id = "string:home_community_friends", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47291, 38),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47295, 38),
  ), 
  key = "home_community_friends"
)
}

/**
 * 34 bytes from 47330, ending before 47364. This ties with home_message_title as the shortest size
 * in the batch.
 */
val Res.string.home_community_new: StringResource by lazy {
      StringResource(
  id = "string:home_community_new", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47330, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47334, 34),
  ), 
  key = "home_community_new"
)
}

/**
 * Range 47365 plus 81, ending before 47446, and republish begins at 47447.
 */
val Res.string.home_community_publishing: StringResource by lazy {
      StringResource(
  id = "string:home_community_publishing", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47365, 81),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47369, 81),
  ), 
  key = "home_community_publishing"
)
}

/**
 * 40 bytes from 47447, ending before 47487. The default item starts at 47451.
 */
val Res.string.home_community_republish: StringResource by lazy {
      StringResource(
  id = "string:home_community_republish", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47447, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47451, 40),
  ), 
  key = "home_community_republish"
)
}

/**
 * zh-CN 47488 plus 79, ending before 47567, and success follows at 47568.
 */
val Res.string.home_community_save: StringResource by lazy {
      StringResource(
  id = "string:home_community_save", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47488, 79),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47492, 79),
  ), 
  key = "home_community_save"
)
}

/**
 * 58 bytes from 47568, ending before 47626. The default copy is at 47572.
 */
val Res.string.home_community_success: StringResource by lazy {
      StringResource(
  id = "string:home_community_success", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47568, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47572, 58),
  ), 
  key = "home_community_success"
)
}

/**
 * 108 bytes from 47627, ending before 47735. The account-deletion group begins at 47736.
 */
val Res.string.home_community_verifying: StringResource by lazy {
      StringResource(
  id = "string:home_community_verifying", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47627, 108),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47631, 108),
  ), 
  key = "home_community_verifying"
)
}

/**
 * Range 47736 plus 69, ending before 47805. The default copy is at 47740.
 */
val Res.string.home_del_account_all_feed: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_all_feed", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47736, 69),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47740, 69),
  ), 
  key = "home_del_account_all_feed"
)
}

/**
 * 68 bytes from 47806, ending before 47874, and all_record starts at 47875.
 */
val Res.string.home_del_account_all_profile: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_all_profile", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47806, 68),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47810, 68),
  ), 
  key = "home_del_account_all_profile"
)
}

/**
 * zh-CN 47875 plus 71, ending before 47946. The next range in the file, at 47947, is
 * home_del_account_announcements, declared two properties below.
 */
val Res.string.home_del_account_all_record: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_all_record", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47875, 71),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47879, 71),
  ), 
  key = "home_del_account_all_record"
)
}

/**
 * Declared before the plural key but stored after it: 48002 plus 321 ends before 48323, and the
 * plural's range ends before 48001. At 321 bytes this is the second-largest entry here.
 */
val Res.string.home_del_account_announcement: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_announcement", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48002, 321),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48006, 321),
  ), 
  key = "home_del_account_announcement"
)
}

/**
 * 54 bytes from 47947, ending before 48001. Its range sits between all_record and announcement, so
 * it and the property above are swapped relative to declaration order.
 */
val Res.string.home_del_account_announcements: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_announcements", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 47947, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 47951, 54),
  ), 
  key = "home_del_account_announcements"
)
}

/**
 * Range 48324 plus 61, ending before 48385. The next file range, 48386, is confirm_logout_quit
 * rather than confirm.
 */
val Res.string.home_del_account_catch_valid_code: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_catch_valid_code", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48324, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48328, 61),
  ), 
  key = "home_del_account_catch_valid_code"
)
}

/**
 * Stored after its longer sibling: 48467 plus 64 ends before 48531, while confirm_logout_quit ends
 * before 48466. The default copy is at 48471.
 */
val Res.string.home_del_account_confirm: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_confirm", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48467, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48471, 64),
  ), 
  key = "home_del_account_confirm"
)
}

/**
 * 80 bytes from 48386, ending before 48466. Home_del_account_confirm's range follows at 48467.
 */
val Res.string.home_del_account_confirm_logout_quit: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_confirm_logout_quit", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48386, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48390, 80),
  ), 
  key = "home_del_account_confirm_logout_quit"
)
}

/**
 * zh-CN 48532 plus 49, ending before 48581, and friends begins at 48582.
 */
val Res.string.home_del_account_continue: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_continue", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48532, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48536, 49),
  ), 
  key = "home_del_account_continue"
)
}

/**
 * 68 bytes from 48582, ending before 48650. The file continues with input_valid_code2 at 48651.
 */
val Res.string.home_del_account_friends: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_friends", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48582, 68),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48586, 68),
  ), 
  key = "home_del_account_friends"
)
}

/**
 * Another prefix key stored after its longer sibling: 48714 plus 65 ends before 48779, and
 * input_valid_code2 ends before 48713.
 */
val Res.string.home_del_account_input_valid_code: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_input_valid_code", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48714, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48718, 65),
  ), 
  key = "home_del_account_input_valid_code"
)
}

/**
 * 62 bytes from 48651, ending before 48713. The property declared just above follows it in the
 * file.
 */
val Res.string.home_del_account_input_valid_code2: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_input_valid_code2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48651, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48655, 62),
  ), 
  key = "home_del_account_input_valid_code2"
)
}

/**
 * Range 48780 plus 43, ending before 48823. The default item is at 48784.
 */
val Res.string.home_del_account_millis: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_millis", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48780, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48784, 43),
  ), 
  key = "home_del_account_millis"
)
}

/**
 * 86 bytes from 48824, ending before 48910, and pay_attention begins at 48911.
 */
val Res.string.home_del_account_no_revert: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_no_revert", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48824, 86),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48828, 86),
  ), 
  key = "home_del_account_no_revert"
)
}

/**
 * zh-CN 48911 plus 62, ending before 48973. The default copy is at 48915.
 */
val Res.string.home_del_account_pay_attention: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_pay_attention", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48911, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48915, 62),
  ), 
  key = "home_del_account_pay_attention"
)
}

/**
 * 66 bytes from 48974, ending before 49040, and then follows at 49041.
 */
val Res.string.home_del_account_phone_num: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_phone_num", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 48974, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 48978, 66),
  ), 
  key = "home_del_account_phone_num"
)
}

/**
 * Range 49041 plus 49, ending before 49090. The default item starts at 49045.
 */
val Res.string.home_del_account_then: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_then", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49041, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49045, 49),
  ), 
  key = "home_del_account_then"
)
}

/**
 * 108 bytes from 49091, ending before 49199. The file continues with title_tip at 49200, not with
 * title.
 */
val Res.string.home_del_account_tip: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49091, 108),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49095, 108),
  ), 
  key = "home_del_account_tip"
)
}

/**
 * Stored after title_tip: 49251 plus 46 ends before 49297, one position after title_tip ends
 * before 49250.
 */
val Res.string.home_del_account_title: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49251, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49255, 46),
  ), 
  key = "home_del_account_title"
)
}

/**
 * 50 bytes from 49200, ending before 49250. The shorter title key declared above follows it.
 */
val Res.string.home_del_account_title_tip: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_title_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49200, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49204, 50),
  ), 
  key = "home_del_account_title_tip"
)
}

/**
 * zh-CN 49298 plus 72, ending before 49370, and valid_success begins at 49371.
 */
val Res.string.home_del_account_valid_code_not_null: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_valid_code_not_null", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49298, 72),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49302, 72),
  ), 
  key = "home_del_account_valid_code_not_null"
)
}

/**
 * 66 bytes from 49371, ending before 49437. This closes the account-deletion group, with exit_app
 * following at 49438.
 */
val Res.string.home_del_account_valid_success: StringResource by lazy {
      StringResource(
  id = "string:home_del_account_valid_success", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49371, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49375, 66),
  ), 
  key = "home_del_account_valid_success"
)
}

/**
 * Range 49438 plus 45, ending before 49483. The default copy is at 49442.
 */
val Res.string.home_exit_app: StringResource by lazy {
      StringResource(
  id = "string:home_exit_app", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49438, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49442, 45),
  ), 
  key = "home_exit_app"
)
}

/**
 * 42 bytes from 49484, ending before 49526, and limit_gift_count_down starts at 49527.
 */
val Res.string.home_gift_dialog_price: StringResource by lazy {
      StringResource(
  id = "string:home_gift_dialog_price", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49484, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49488, 42),
  ), 
  key = "home_gift_dialog_price"
)
}

/**
 * zh-CN 49527 plus 66, ending before 49593. The next file range, 49594, is author_topped rather
 * than author.
 */
val Res.string.home_limit_gift_count_down: StringResource by lazy {
      StringResource(
  id = "string:home_limit_gift_count_down", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49527, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49531, 66),
  ), 
  key = "home_limit_gift_count_down"
)
}

/**
 * Stored after the longer author_topped key: 49658 plus 48 ends before 49706, and author_topped
 * ends before 49657.
 */
val Res.string.home_meet_comment_content_author: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_author", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49658, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49662, 48),
  ), 
  key = "home_meet_comment_content_author"
)
}

/**
 * 63 bytes from 49594, ending before 49657. The default copy is at 49598.
 */
val Res.string.home_meet_comment_content_author_topped: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_author_topped", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49594, 63),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49598, 63),
  ), 
  key = "home_meet_comment_content_author_topped"
)
}

/**
 * Range 49707 plus 65, ending before 49772, and expose_more begins at 49773.
 */
val Res.string.home_meet_comment_content_deleted: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_deleted", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49707, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49711, 65),
  ), 
  key = "home_meet_comment_content_deleted"
)
}

/**
 * 61 bytes from 49773, ending before 49834. The default item is at 49777.
 */
val Res.string.home_meet_comment_content_expose_more: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_expose_more", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49773, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49777, 61),
  ), 
  key = "home_meet_comment_content_expose_more"
)
}

/**
 * zh-CN 49835 plus 79, ending before 49914, and first follows at 49915.
 */
val Res.string.home_meet_comment_content_exposed_num_reply: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_exposed_num_reply", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49835, 79),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49839, 79),
  ), 
  key = "home_meet_comment_content_exposed_num_reply"
)
}

/**
 * 47 bytes from 49915, ending before 49962. The default copy starts at 49919.
 */
val Res.string.home_meet_comment_content_first: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_first", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49915, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49919, 47),
  ), 
  key = "home_meet_comment_content_first"
)
}

/**
 * Range 49963 plus 46, ending before 50009, and the sheet entries start at 50010.
 */
val Res.string.home_meet_comment_content_fold: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_content_fold", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 49963, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 49967, 46),
  ), 
  key = "home_meet_comment_content_fold"
)
}

/**
 * 54 bytes from 50010, ending before 50064. The file continues with input_hint2 at 50065.
 */
val Res.string.home_meet_comment_sheet_add_friend: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_sheet_add_friend", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50010, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50014, 54),
  ), 
  key = "home_meet_comment_sheet_add_friend"
)
}

/**
 * Stored after input_hint2: 50125 plus 114 ends before 50239, and input_hint2 ends before 50124.
 */
val Res.string.home_meet_comment_sheet_input_hint: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_sheet_input_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50125, 114),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50129, 114),
  ), 
  key = "home_meet_comment_sheet_input_hint"
)
}

/**
 * 59 bytes from 50065, ending before 50124. The default copy is at 50069.
 */
val Res.string.home_meet_comment_sheet_input_hint2: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_sheet_input_hint2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50065, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50069, 59),
  ), 
  key = "home_meet_comment_sheet_input_hint2"
)
}

/**
 * zh-CN 50240 plus 71, ending before 50311, and num_comments begins at 50312.
 */
val Res.string.home_meet_comment_sheet_no_comments: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_sheet_no_comments", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50240, 71),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50244, 71),
  ), 
  key = "home_meet_comment_sheet_no_comments"
)
}

/**
 * 64 bytes from 50312, ending before 50376. The default item is at 50316.
 */
val Res.string.home_meet_comment_sheet_num_comments: StringResource by lazy {
      StringResource(
  id = "string:home_meet_comment_sheet_num_comments", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50312, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50316, 64),
  ), 
  key = "home_meet_comment_sheet_num_comments"
)
}

/**
 * Range 50377 plus 60, ending before 50437, and unrecommend_use follows at 50438.
 */
val Res.string.home_meet_like_block: StringResource by lazy {
      StringResource(
  id = "string:home_meet_like_block", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50377, 60),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50381, 60),
  ), 
  key = "home_meet_like_block"
)
}

/**
 * 89 bytes from 50438, ending before 50527. The default copy starts at 50442.
 */
val Res.string.home_meet_unrecommend_use: StringResource by lazy {
      StringResource(
  id = "string:home_meet_unrecommend_use", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50438, 89),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50442, 89),
  ), 
  key = "home_meet_unrecommend_use"
)
}

/**
 * zh-CN 50528 plus 47, ending before 50575, and no_conversation begins at 50576.
 */
val Res.string.home_message_connecting: StringResource by lazy {
      StringResource(
  id = "string:home_message_connecting", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50528, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50532, 47),
  ), 
  key = "home_message_connecting"
)
}

/**
 * 52 bytes from 50576, ending before 50628. The default copy is at 50580.
 */
val Res.string.home_message_no_conversation: StringResource by lazy {
      StringResource(
  id = "string:home_message_no_conversation", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50576, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50580, 52),
  ), 
  key = "home_message_no_conversation"
)
}

/**
 * 34 bytes from 50629, ending before 50663. It is the other entry sharing the smallest size in
 * this batch.
 */
val Res.string.home_message_title: StringResource by lazy {
      StringResource(
  id = "string:home_message_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50629, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50633, 34),
  ), 
  key = "home_message_title"
)
}

/**
 * Range 50664 plus 79, ending before 50743, and feed starts at 50744.
 */
val Res.string.home_msg_notify_set_banner_notification: StringResource by lazy {
      StringResource(
  id = "string:home_msg_notify_set_banner_notification", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50664, 79),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50668, 79),
  ), 
  key = "home_msg_notify_set_banner_notification"
)
}

/**
 * 56 bytes from 50744, ending before 50800. The default item is at 50748.
 */
val Res.string.home_msg_notify_set_feed: StringResource by lazy {
      StringResource(
  id = "string:home_msg_notify_set_feed", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50744, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50748, 56),
  ), 
  key = "home_msg_notify_set_feed"
)
}

/**
 * zh-CN 50801 plus 59, ending before 50860, and shake_notification follows at 50861.
 */
val Res.string.home_msg_notify_set_message: StringResource by lazy {
      StringResource(
  id = "string:home_msg_notify_set_message", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50801, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50805, 59),
  ), 
  key = "home_msg_notify_set_message"
)
}

/**
 * 78 bytes from 50861, ending before 50939. The default copy starts at 50865.
 */
val Res.string.home_msg_notify_set_shake_notification: StringResource by lazy {
      StringResource(
  id = "string:home_msg_notify_set_shake_notification", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50861, 78),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50865, 78),
  ), 
  key = "home_msg_notify_set_shake_notification"
)
}

/**
 * Range 50940 plus 49, ending before 50989, and the music keys start at 50990.
 */
val Res.string.home_msg_notify_set_title: StringResource by lazy {
      StringResource(
  id = "string:home_msg_notify_set_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50940, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50944, 49),
  ), 
  key = "home_msg_notify_set_title"
)
}

/**
 * 39 bytes from 50990, ending before 51029. The default copy is at 50994.
 */
val Res.string.home_music_mute: StringResource by lazy {
      StringResource(
  id = "string:home_music_mute", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 50990, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 50994, 39),
  ), 
  key = "home_music_mute"
)
}

/**
 * zh-CN 51030 plus 38, ending before 51068, and vibrate follows at 51069.
 */
val Res.string.home_music_set: StringResource by lazy {
      StringResource(
  id = "string:home_music_set", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51030, 38),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51034, 38),
  ), 
  key = "home_music_set"
)
}

/**
 * 42 bytes from 51069, ending before 51111. The default item starts at 51073.
 */
val Res.string.home_music_vibrate: StringResource by lazy {
      StringResource(
  id = "string:home_music_vibrate", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51069, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51073, 42),
  ), 
  key = "home_music_vibrate"
)
}

/**
 * Range 51112 plus 94, ending before 51206, and to_person_page begins at 51207.
 */
val Res.string.home_mutual_visitor_dialog_content: StringResource by lazy {
      StringResource(
  id = "string:home_mutual_visitor_dialog_content", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51112, 94),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51116, 94),
  ), 
  key = "home_mutual_visitor_dialog_content"
)
}

/**
 * 73 bytes from 51207, ending before 51280. The default copy is at 51211.
 */
val Res.string.home_mutual_visitor_dialog_to_person_page: StringResource by lazy {
      StringResource(
  id = "string:home_mutual_visitor_dialog_to_person_page", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51207, 73),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51211, 73),
  ), 
  key = "home_mutual_visitor_dialog_to_person_page"
)
}

/**
 * zh-CN 51281 plus 96, ending before 51377, and the mymeet group starts at 51378.
 */
val Res.string.home_mutual_visitor_dialog_today_no_more: StringResource by lazy {
      StringResource(
  id = "string:home_mutual_visitor_dialog_today_no_more", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51281, 96),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51285, 96),
  ), 
  key = "home_mutual_visitor_dialog_today_no_more"
)
}

/**
 * 59 bytes from 51378, ending before 51437. The key text keeps the spelling comfirm, which has to
 * match wherever it is referenced by name.
 */
val Res.string.home_mymeet_menu_del_dialog_comfirm: StringResource by lazy {
      StringResource(
  id = "string:home_mymeet_menu_del_dialog_comfirm", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51378, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51382, 59),
  ), 
  key = "home_mymeet_menu_del_dialog_comfirm"
)
}

/**
 * Range 51438 plus 135, ending before 51573. This is the largest entry outside the two long
 * announcement-style texts.
 */
val Res.string.home_mymeet_menu_del_dialog_content: StringResource by lazy {
      StringResource(
  id = "string:home_mymeet_menu_del_dialog_content", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51438, 135),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51442, 135),
  ), 
  key = "home_mymeet_menu_del_dialog_content"
)
}

/**
 * 57 bytes from 51574, ending before 51631, and the notify dialog group begins at 51632.
 */
val Res.string.home_mymeet_menu_del_dialog_title: StringResource by lazy {
      StringResource(
  id = "string:home_mymeet_menu_del_dialog_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51574, 57),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51578, 57),
  ), 
  key = "home_mymeet_menu_del_dialog_title"
)
}

/**
 * zh-CN 51632 plus 46, ending before 51678. The default copy is at 51636.
 */
val Res.string.home_notify_dialog_comfirm: StringResource by lazy {
      StringResource(
  id = "string:home_notify_dialog_comfirm", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51632, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51636, 46),
  ), 
  key = "home_notify_dialog_comfirm"
)
}

/**
 * 86 bytes from 51679, ending before 51765, and the dialog title follows at 51766.
 */
val Res.string.home_notify_dialog_message: StringResource by lazy {
      StringResource(
  id = "string:home_notify_dialog_message", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51679, 86),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51683, 86),
  ), 
  key = "home_notify_dialog_message"
)
}

/**
 * Range 51766 plus 56, ending before 51822. The default item starts at 51770.
 */
val Res.string.home_notify_dialog_title: StringResource by lazy {
      StringResource(
  id = "string:home_notify_dialog_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51766, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51770, 56),
  ), 
  key = "home_notify_dialog_title"
)
}

/**
 * 113 bytes from 51823, ending before 51936, and deny_tip begins at 51937.
 */
val Res.string.home_permission_dialog_camera_content: StringResource by lazy {
      StringResource(
  id = "string:home_permission_dialog_camera_content", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51823, 113),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51827, 113),
  ), 
  key = "home_permission_dialog_camera_content"
)
}

/**
 * zh-CN 51937 plus 126, ending before 52063. The default copy is at 51941.
 */
val Res.string.home_permission_dialog_camera_deny_tip: StringResource by lazy {
      StringResource(
  id = "string:home_permission_dialog_camera_deny_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 51937, 126),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 51941, 126),
  ), 
  key = "home_permission_dialog_camera_deny_tip"
)
}

/**
 * The last and largest range in the batch: 52064 plus 355, ending before 52419, with the default
 * copy spanning 52068 to 52423 exclusive.
 */
val Res.string.home_permission_dialog_location_content: StringResource by lazy {
      StringResource(
  id = "string:home_permission_dialog_location_content", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 52064, 355),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 52068, 355),
  ), 
  key = "home_permission_dialog_location_content"
)
}

/**
 * Copies this batch into a shared key-to-resource map by calling put once for each of the 100
 * properties. Each put reads a lazy property, so this call constructs every handle here as a side
 * effect. Put replaces any existing value, so if another batch registered the same key, whichever
 * call runs last wins. Callers have to opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // This is the first read of this property anywhere in the function, so the lazy initializer runs
  // here unless it ran earlier elsewhere.
  map.put("home_bottom_task_weekly_broadcast_expert", Res.string.home_bottom_task_weekly_broadcast_expert)
  map.put("home_bottom_task_weekly_broadcast_pioneer", Res.string.home_bottom_task_weekly_broadcast_pioneer)
  map.put("home_bottom_task_weekly_community_post", Res.string.home_bottom_task_weekly_community_post)
  map.put("home_bottom_task_weekly_desc_broadcast_expert", Res.string.home_bottom_task_weekly_desc_broadcast_expert)
  map.put("home_bottom_task_weekly_desc_broadcast_pioneer", Res.string.home_bottom_task_weekly_desc_broadcast_pioneer)
  map.put("home_bottom_task_weekly_desc_community_post", Res.string.home_bottom_task_weekly_desc_community_post)
  map.put("home_bottom_task_weekly_desc_enter_party", Res.string.home_bottom_task_weekly_desc_enter_party)
  map.put("home_bottom_task_weekly_desc_evening_mic", Res.string.home_bottom_task_weekly_desc_evening_mic)
  map.put("home_bottom_task_weekly_desc_game_play", Res.string.home_bottom_task_weekly_desc_game_play)
  map.put("home_bottom_task_weekly_desc_game_win", Res.string.home_bottom_task_weekly_desc_game_win)
  map.put("home_bottom_task_weekly_desc_mic_duration", Res.string.home_bottom_task_weekly_desc_mic_duration)
  map.put("home_bottom_task_weekly_desc_mutual_follow", Res.string.home_bottom_task_weekly_desc_mutual_follow)
  map.put("home_bottom_task_weekly_desc_receive_gift", Res.string.home_bottom_task_weekly_desc_receive_gift)
  map.put("home_bottom_task_weekly_desc_recv_like", Res.string.home_bottom_task_weekly_desc_recv_like)
  map.put("home_bottom_task_weekly_desc_send_comment", Res.string.home_bottom_task_weekly_desc_send_comment)
  map.put("home_bottom_task_weekly_desc_send_gift", Res.string.home_bottom_task_weekly_desc_send_gift)
  map.put("home_bottom_task_weekly_enter_party", Res.string.home_bottom_task_weekly_enter_party)
  map.put("home_bottom_task_weekly_evening_mic", Res.string.home_bottom_task_weekly_evening_mic)
  map.put("home_bottom_task_weekly_game_play", Res.string.home_bottom_task_weekly_game_play)
  map.put("home_bottom_task_weekly_game_win", Res.string.home_bottom_task_weekly_game_win)
  map.put("home_bottom_task_weekly_mic_duration", Res.string.home_bottom_task_weekly_mic_duration)
  map.put("home_bottom_task_weekly_mutual_follow", Res.string.home_bottom_task_weekly_mutual_follow)
  map.put("home_bottom_task_weekly_receive_gift", Res.string.home_bottom_task_weekly_receive_gift)
  map.put("home_bottom_task_weekly_recv_like", Res.string.home_bottom_task_weekly_recv_like)
  map.put("home_bottom_task_weekly_send_comment", Res.string.home_bottom_task_weekly_send_comment)
  map.put("home_bottom_task_weekly_send_gift", Res.string.home_bottom_task_weekly_send_gift)
  // The map's insertion order follows declaration order, not file-offset order. For example,
  // home_checkin_sign is registered before sign_days even though its bytes come after them.
  map.put("home_checkin_sign", Res.string.home_checkin_sign)
  map.put("home_checkin_sign_days", Res.string.home_checkin_sign_days)
  map.put("home_checkin_sign_reward_coins", Res.string.home_checkin_sign_reward_coins)
  map.put("home_checkin_signed", Res.string.home_checkin_signed)
  map.put("home_community_find", Res.string.home_community_find)
  map.put("home_community_friends", Res.string.home_community_friends)
  map.put("home_community_new", Res.string.home_community_new)
  map.put("home_community_publishing", Res.string.home_community_publishing)
  map.put("home_community_republish", Res.string.home_community_republish)
  map.put("home_community_save", Res.string.home_community_save)
  map.put("home_community_success", Res.string.home_community_success)
  map.put("home_community_verifying", Res.string.home_community_verifying)
  map.put("home_del_account_all_feed", Res.string.home_del_account_all_feed)
  map.put("home_del_account_all_profile", Res.string.home_del_account_all_profile)
  map.put("home_del_account_all_record", Res.string.home_del_account_all_record)
  // Announcement and announcements are separate keys with different sizes, 321 and 54, so mixing
  // up the two puts would show the wrong text.
  map.put("home_del_account_announcement", Res.string.home_del_account_announcement)
  map.put("home_del_account_announcements", Res.string.home_del_account_announcements)
  map.put("home_del_account_catch_valid_code", Res.string.home_del_account_catch_valid_code)
  map.put("home_del_account_confirm", Res.string.home_del_account_confirm)
  map.put("home_del_account_confirm_logout_quit", Res.string.home_del_account_confirm_logout_quit)
  map.put("home_del_account_continue", Res.string.home_del_account_continue)
  map.put("home_del_account_friends", Res.string.home_del_account_friends)
  // Input_valid_code and input_valid_code2 are distinct entries. The first maps to 65 bytes and
  // the second to 62, both reached through the same map.
  map.put("home_del_account_input_valid_code", Res.string.home_del_account_input_valid_code)
  map.put("home_del_account_input_valid_code2", Res.string.home_del_account_input_valid_code2)
  map.put("home_del_account_millis", Res.string.home_del_account_millis)
  map.put("home_del_account_no_revert", Res.string.home_del_account_no_revert)
  map.put("home_del_account_pay_attention", Res.string.home_del_account_pay_attention)
  map.put("home_del_account_phone_num", Res.string.home_del_account_phone_num)
  map.put("home_del_account_then", Res.string.home_del_account_then)
  map.put("home_del_account_tip", Res.string.home_del_account_tip)
  map.put("home_del_account_title", Res.string.home_del_account_title)
  map.put("home_del_account_title_tip", Res.string.home_del_account_title_tip)
  map.put("home_del_account_valid_code_not_null", Res.string.home_del_account_valid_code_not_null)
  map.put("home_del_account_valid_success", Res.string.home_del_account_valid_success)
  map.put("home_exit_app", Res.string.home_exit_app)
  map.put("home_gift_dialog_price", Res.string.home_gift_dialog_price)
  map.put("home_limit_gift_count_down", Res.string.home_limit_gift_count_down)
  map.put("home_meet_comment_content_author", Res.string.home_meet_comment_content_author)
  map.put("home_meet_comment_content_author_topped", Res.string.home_meet_comment_content_author_topped)
  map.put("home_meet_comment_content_deleted", Res.string.home_meet_comment_content_deleted)
  map.put("home_meet_comment_content_expose_more", Res.string.home_meet_comment_content_expose_more)
  map.put("home_meet_comment_content_exposed_num_reply", Res.string.home_meet_comment_content_exposed_num_reply)
  map.put("home_meet_comment_content_first", Res.string.home_meet_comment_content_first)
  map.put("home_meet_comment_content_fold", Res.string.home_meet_comment_content_fold)
  map.put("home_meet_comment_sheet_add_friend", Res.string.home_meet_comment_sheet_add_friend)
  // Key strings in put are written out by hand, apart from the property references. Each must
  // equal the key field inside its StringResource, or lookups by that text would return a resource
  // whose key differs.
  map.put("home_meet_comment_sheet_input_hint", Res.string.home_meet_comment_sheet_input_hint)
  map.put("home_meet_comment_sheet_input_hint2", Res.string.home_meet_comment_sheet_input_hint2)
  map.put("home_meet_comment_sheet_no_comments", Res.string.home_meet_comment_sheet_no_comments)
  map.put("home_meet_comment_sheet_num_comments", Res.string.home_meet_comment_sheet_num_comments)
  map.put("home_meet_like_block", Res.string.home_meet_like_block)
  map.put("home_meet_unrecommend_use", Res.string.home_meet_unrecommend_use)
  map.put("home_message_connecting", Res.string.home_message_connecting)
  map.put("home_message_no_conversation", Res.string.home_message_no_conversation)
  map.put("home_message_title", Res.string.home_message_title)
  map.put("home_msg_notify_set_banner_notification", Res.string.home_msg_notify_set_banner_notification)
  map.put("home_msg_notify_set_feed", Res.string.home_msg_notify_set_feed)
  map.put("home_msg_notify_set_message", Res.string.home_msg_notify_set_message)
  map.put("home_msg_notify_set_shake_notification", Res.string.home_msg_notify_set_shake_notification)
  map.put("home_msg_notify_set_title", Res.string.home_msg_notify_set_title)
  map.put("home_music_mute", Res.string.home_music_mute)
  map.put("home_music_set", Res.string.home_music_set)
  map.put("home_music_vibrate", Res.string.home_music_vibrate)
  map.put("home_mutual_visitor_dialog_content", Res.string.home_mutual_visitor_dialog_content)
  map.put("home_mutual_visitor_dialog_to_person_page", Res.string.home_mutual_visitor_dialog_to_person_page)
  map.put("home_mutual_visitor_dialog_today_no_more", Res.string.home_mutual_visitor_dialog_today_no_more)
  map.put("home_mymeet_menu_del_dialog_comfirm", Res.string.home_mymeet_menu_del_dialog_comfirm)
  map.put("home_mymeet_menu_del_dialog_content", Res.string.home_mymeet_menu_del_dialog_content)
  map.put("home_mymeet_menu_del_dialog_title", Res.string.home_mymeet_menu_del_dialog_title)
  map.put("home_notify_dialog_comfirm", Res.string.home_notify_dialog_comfirm)
  map.put("home_notify_dialog_message", Res.string.home_notify_dialog_message)
  map.put("home_notify_dialog_title", Res.string.home_notify_dialog_title)
  map.put("home_permission_dialog_camera_content", Res.string.home_permission_dialog_camera_content)
  map.put("home_permission_dialog_camera_deny_tip", Res.string.home_permission_dialog_camera_deny_tip)
  // The last put, leaving the map with all 100 keys from this batch, plus whatever entries the
  // caller had already added.
  map.put("home_permission_dialog_location_content", Res.string.home_permission_dialog_location_content)
}
