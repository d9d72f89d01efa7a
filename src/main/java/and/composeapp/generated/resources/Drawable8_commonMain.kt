/*
 * Registers 100 image resources under their plain names and defines each one as a lazily built
 * DrawableResource extension property on Res.drawable. The collector function reads every
 * property, so one call forces all 100 lazy initializers and copies the results into a map the
 * caller supplies, keyed by name. Each resource holds exactly one ResourceItem with an empty
 * qualifier set. Its path is the shared MD prefix, then drawable/, then the name with a .webp or
 * .png extension. String lookups go through the filled map and typed code reads the properties
 * directly, and both routes reach the same cached instance for a given name.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared path prefix spliced into every ResourceItem path below through a string template. Being
 * private and const, it is fixed at compile time and visible only inside this file. For example,
 * the ic_emoji_ku path resolves to
 * composeResources/and.composeapp.generated.resources/drawable/ic_emoji_ku.webp, so changing this
 * one value moves every file location declared here at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Opt-in marker from the Compose resources library: any caller of the function below must itself
 * opt in to InternalResourceApi, either with an annotation or a compiler option, before the call
 * compiles.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable8Resources(map: MutableMap<String, DrawableResource>) {
  // The key carries no prefix, while the object's id does: key ic_emoji_ku maps to an object whose
  // id is drawable:ic_emoji_ku. A lookup against this map must use the unprefixed form, or it
  // finds nothing.
  map.put("ic_emoji_ku", Res.drawable.ic_emoji_ku)
  map.put("ic_emoji_learn", Res.drawable.ic_emoji_learn)
  map.put("ic_emoji_liekai", Res.drawable.ic_emoji_liekai)
  map.put("ic_emoji_liuhan", Res.drawable.ic_emoji_liuhan)
  map.put("ic_emoji_liulei", Res.drawable.ic_emoji_liulei)
  map.put("ic_emoji_love", Res.drawable.ic_emoji_love)
  map.put("ic_emoji_mieshi", Res.drawable.ic_emoji_mieshi)
  map.put("ic_emoji_momotou", Res.drawable.ic_emoji_momotou)
  map.put("ic_emoji_more", Res.drawable.ic_emoji_more)
  map.put("ic_emoji_ok", Res.drawable.ic_emoji_ok)
  map.put("ic_emoji_paishouchengzan", Res.drawable.ic_emoji_paishouchengzan)
  map.put("ic_emoji_qidai", Res.drawable.ic_emoji_qidai)
  map.put("ic_emoji_qinqin", Res.drawable.ic_emoji_qinqin)
  map.put("ic_emoji_shilian", Res.drawable.ic_emoji_shilian)
  map.put("ic_emoji_sikao", Res.drawable.ic_emoji_sikao)
  map.put("ic_emoji_songhuahua", Res.drawable.ic_emoji_songhuahua)
  map.put("ic_emoji_tianzhen", Res.drawable.ic_emoji_tianzhen)
  map.put("ic_emoji_tietie", Res.drawable.ic_emoji_tietie)
  map.put("ic_emoji_toutouguancha", Res.drawable.ic_emoji_toutouguancha)
  map.put("ic_emoji_tuimojing", Res.drawable.ic_emoji_tuimojing)
  // Keys with inner underscores, such as ic_emoji_user_default, are stored verbatim; no part of a
  // key is split, lowercased or otherwise transformed on the way in.
  map.put("ic_emoji_user_default", Res.drawable.ic_emoji_user_default)
  map.put("ic_emoji_user_favorite", Res.drawable.ic_emoji_user_favorite)
  map.put("ic_emoji_wenhao", Res.drawable.ic_emoji_wenhao)
  // This emoji entry points to a .png file, while every other ic_emoji_ entry here points to a
  // .webp. The key omits the extension, so the map entry looks the same either way, and only the
  // property body shows the format.
  map.put("ic_emoji_work", Res.drawable.ic_emoji_work)
  map.put("ic_emoji_wulianku", Res.drawable.ic_emoji_wulianku)
  map.put("ic_emoji_wuzui", Res.drawable.ic_emoji_wuzui)
  map.put("ic_emoji_xiaoku", Res.drawable.ic_emoji_xiaoku)
  map.put("ic_emoji_yanhua", Res.drawable.ic_emoji_yanhua)
  map.put("ic_emoji_yihuo", Res.drawable.ic_emoji_yihuo)
  map.put("ic_emoji_yun", Res.drawable.ic_emoji_yun)
  map.put("ic_emoji_zhaodazi", Res.drawable.ic_emoji_zhaodazi)
  map.put("ic_emoji_zhoumei", Res.drawable.ic_emoji_zhoumei)
  map.put("ic_exchange_btn", Res.drawable.ic_exchange_btn)
  // Entries are not grouped by file format. ic_family_create, ic_family_find, ic_family_rank and
  // ic_family_sort read .png files while their ic_family_ neighbours read .webp files.
  map.put("ic_family_create", Res.drawable.ic_family_create)
  map.put("ic_family_explain", Res.drawable.ic_family_explain)
  map.put("ic_family_find", Res.drawable.ic_family_find)
  map.put("ic_family_fire", Res.drawable.ic_family_fire)
  map.put("ic_family_home", Res.drawable.ic_family_home)
  map.put("ic_family_invite", Res.drawable.ic_family_invite)
  map.put("ic_family_nty", Res.drawable.ic_family_nty)
  map.put("ic_family_quit", Res.drawable.ic_family_quit)
  map.put("ic_family_rank", Res.drawable.ic_family_rank)
  map.put("ic_family_report", Res.drawable.ic_family_report)
  map.put("ic_family_sort", Res.drawable.ic_family_sort)
  // ic_family_task_off and ic_family_task_on are two independent keys and objects; nothing in this
  // code links them, so any choice between them is made by the caller.
  map.put("ic_family_task_off", Res.drawable.ic_family_task_off)
  map.put("ic_family_task_on", Res.drawable.ic_family_task_on)
  map.put("ic_feed_arrow_next", Res.drawable.ic_feed_arrow_next)
  map.put("ic_feed_bigpic_hide_panel", Res.drawable.ic_feed_bigpic_hide_panel)
  map.put("ic_feed_bigpic_more", Res.drawable.ic_feed_bigpic_more)
  map.put("ic_feed_detail_chat", Res.drawable.ic_feed_detail_chat)
  map.put("ic_feed_detail_gift", Res.drawable.ic_feed_detail_gift)
  // Keys that differ only by a suffix, such as ic_feed_detail_gift and ic_feed_detail_gift_2, are
  // distinct map keys, so both entries stay side by side and neither overwrites the other.
  map.put("ic_feed_detail_gift_2", Res.drawable.ic_feed_detail_gift_2)
  map.put("ic_feed_detail_menu_more", Res.drawable.ic_feed_detail_menu_more)
  map.put("ic_feed_guide_start2", Res.drawable.ic_feed_guide_start2)
  map.put("ic_feed_more", Res.drawable.ic_feed_more)
  map.put("ic_feed_more_image", Res.drawable.ic_feed_more_image)
  map.put("ic_feed_subject_bg2", Res.drawable.ic_feed_subject_bg2)
  map.put("ic_feed_subject_start", Res.drawable.ic_feed_subject_start)
  map.put("ic_feed_subject_tag_start", Res.drawable.ic_feed_subject_tag_start)
  map.put("ic_feed_topic_list_top_start", Res.drawable.ic_feed_topic_list_top_start)
  map.put("ic_feed_topics_bg_addition", Res.drawable.ic_feed_topics_bg_addition)
  // The key here is spelled with feeds, not feed as in the entries just above. A string lookup for
  // ic_feed_message would return null from this map.
  map.put("ic_feeds_message", Res.drawable.ic_feeds_message)
  map.put("ic_find_header_doll_machine", Res.drawable.ic_find_header_doll_machine)
  map.put("ic_find_header_mate", Res.drawable.ic_find_header_mate)
  map.put("ic_find_header_story", Res.drawable.ic_find_header_story)
  map.put("ic_find_header_tavern", Res.drawable.ic_find_header_tavern)
  map.put("ic_find_header_voice", Res.drawable.ic_find_header_voice)
  map.put("ic_find_header_voice_match", Res.drawable.ic_find_header_voice_match)
  map.put("ic_float_mall_btn", Res.drawable.ic_float_mall_btn)
  map.put("ic_forbid", Res.drawable.ic_forbid)
  map.put("ic_fun_chat_game_rechage_question", Res.drawable.ic_fun_chat_game_rechage_question)
  map.put("ic_fun_chat_game_start_dialog_close", Res.drawable.ic_fun_chat_game_start_dialog_close)
  map.put("ic_fun_chat_game_tip_small_star", Res.drawable.ic_fun_chat_game_tip_small_star)
  map.put("ic_fun_chat_game_tip_stars", Res.drawable.ic_fun_chat_game_tip_stars)
  map.put("ic_fun_chat_game_tips", Res.drawable.ic_fun_chat_game_tips)
  map.put("ic_fun_game_item", Res.drawable.ic_fun_game_item)
  map.put("ic_fun_game_item_tavern", Res.drawable.ic_fun_game_item_tavern)
  map.put("ic_gallery_to_camera", Res.drawable.ic_gallery_to_camera)
  map.put("ic_gender_reveal_card", Res.drawable.ic_gender_reveal_card)
  map.put("ic_gift_broadcast_bg", Res.drawable.ic_gift_broadcast_bg)
  map.put("ic_gift_broadcast_empty", Res.drawable.ic_gift_broadcast_empty)
  map.put("ic_gift_broadcast_empty_avatar", Res.drawable.ic_gift_broadcast_empty_avatar)
  map.put("ic_gift_broadcast_headline_bg", Res.drawable.ic_gift_broadcast_headline_bg)
  map.put("ic_gift_broadcast_headline_corner", Res.drawable.ic_gift_broadcast_headline_corner)
  map.put("ic_gift_broadcast_headline_head", Res.drawable.ic_gift_broadcast_headline_head)
  // Long names are stored the same way as short ones. There is no length limit or shortening, so
  // the key must match the property name character for character.
  map.put("ic_gift_broadcast_slider_headline_tip_header", Res.drawable.ic_gift_broadcast_slider_headline_tip_header)
  map.put("ic_gift_broadcast_slider_headline_tip_title", Res.drawable.ic_gift_broadcast_slider_headline_tip_title)
  map.put("ic_gift_broadcast_slider_regular_tip_title", Res.drawable.ic_gift_broadcast_slider_regular_tip_title)
  map.put("ic_grow_badge", Res.drawable.ic_grow_badge)
  map.put("ic_grow_chat", Res.drawable.ic_grow_chat)
  map.put("ic_grow_feed", Res.drawable.ic_grow_feed)
  map.put("ic_grow_frame", Res.drawable.ic_grow_frame)
  map.put("ic_heart_flat", Res.drawable.ic_heart_flat)
  map.put("ic_home", Res.drawable.ic_home)
  map.put("ic_home_account_create", Res.drawable.ic_home_account_create)
  map.put("ic_home_account_switch", Res.drawable.ic_home_account_switch)
  // ic_hongbao and ic_hongbao_1 are unrelated as far as this code goes: each gets its own key, id
  // and file, and no numbering scheme is applied.
  map.put("ic_hongbao", Res.drawable.ic_hongbao)
  map.put("ic_hongbao_1", Res.drawable.ic_hongbao_1)
  map.put("ic_host_rank_tail_day_champion", Res.drawable.ic_host_rank_tail_day_champion)
  // Last entry. A new drawable needs both a put line here and a matching property below. A
  // property without a put line can still be read by typed access, but string lookups through the
  // map miss it.
  map.put("ic_host_rank_tail_day_top10", Res.drawable.ic_host_rank_tail_day_top10)
}

/**
 * Extension property with a lazy delegate. The block runs on the first read, whether from the
 * collector above or from direct typed access, and every later read returns the same object.
 * Kotlin's default lazy mode synchronizes that first initialization, so concurrent first reads
 * still produce a single instance.
 */
internal val Res.drawable.ic_emoji_ku: DrawableResource by lazy {
      // The id drawable:ic_emoji_ku is the text identity of the resource. The set passed next
      // lists its file variants, and here it holds exactly one.
      DrawableResource("drawable:ic_emoji_ku", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_ku.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_learn: DrawableResource by lazy {
      // ResourceItem arguments are the qualifier set, then the path, then offset and size. The
      // empty qualifier set means this single variant applies whatever locale, theme or density is
      // active.
      DrawableResource("drawable:ic_emoji_learn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_learn.webp", -1, -1),
      ))
    }

/**
 * The -1, -1 pair for offset and size makes the library read the whole file at the path, rather
 * than a byte range inside a larger file.
 */
internal val Res.drawable.ic_emoji_liekai: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_liekai", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_liekai.webp", -1, -1),
      ))
    }

/**
 * Nothing inside the lazy block runs until the property is first read, so neither the path string
 * nor the ResourceItem exists before then.
 */
internal val Res.drawable.ic_emoji_liuhan: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_liuhan", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_liuhan.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_liulei: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_liulei", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_liulei.webp", -1, -1),
      ))
    }

/**
 * The property name, the map key, the part of the id after drawable: and the file base name are
 * all the same text. Renaming one of them without the others makes the map key, id and file
 * disagree.
 */
internal val Res.drawable.ic_emoji_love: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_love", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_love.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_mieshi: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_mieshi", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_mieshi.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_momotou: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_momotou", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_momotou.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_more: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_more.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_ok: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_ok", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_ok.webp", -1, -1),
      ))
    }

/**
 * A long name changes nothing in the pattern: the path becomes MD plus
 * drawable/ic_emoji_paishouchengzan.webp, and the id uses the same text after the drawable:
 * prefix.
 */
internal val Res.drawable.ic_emoji_paishouchengzan: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_paishouchengzan", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_paishouchengzan.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_qidai: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_qidai", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_qidai.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_qinqin: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_qinqin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_qinqin.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_shilian: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_shilian", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_shilian.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_sikao: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_sikao", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_sikao.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_songhuahua: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_songhuahua", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_songhuahua.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_tianzhen: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_tianzhen", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_tianzhen.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_tietie: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_tietie", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_tietie.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_toutouguancha: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_toutouguancha", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_toutouguancha.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_tuimojing: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_tuimojing", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_tuimojing.webp", -1, -1),
      ))
    }

/**
 * Underscored names map to file names with the same underscores. Here the file is
 * drawable/ic_emoji_user_default.webp under the MD prefix.
 */
internal val Res.drawable.ic_emoji_user_default: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_user_default", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_user_default.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_user_favorite: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_user_favorite", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_user_favorite.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_wenhao: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_wenhao", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_wenhao.webp", -1, -1),
      ))
    }

/**
 * The extension is part of the stored path. Replacing this .png with a .webp file on disk would
 * also require changing this string, or the file would no longer be found at the stored path.
 */
internal val Res.drawable.ic_emoji_work: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_work", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_work.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_wulianku: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_wulianku", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_wulianku.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_wuzui: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_wuzui", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_wuzui.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_xiaoku: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_xiaoku", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_xiaoku.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_yanhua: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_yanhua", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_yanhua.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_yihuo: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_yihuo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_yihuo.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_yun: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_yun", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_yun.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_emoji_zhaodazi: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_zhaodazi", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_zhaodazi.webp", -1, -1),
      ))
    }

/**
 * Kotlin resolves Res.drawable.ic_emoji_zhoumei to this top-level extension property. Because it
 * is internal, code anywhere in the same module can read it and other modules cannot.
 */
internal val Res.drawable.ic_emoji_zhoumei: DrawableResource by lazy {
      DrawableResource("drawable:ic_emoji_zhoumei", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_emoji_zhoumei.webp", -1, -1),
      ))
    }

/**
 * The drawable: id prefix is the same for every entry, whatever group the name belongs to; here
 * the id is drawable:ic_exchange_btn.
 */
internal val Res.drawable.ic_exchange_btn: DrawableResource by lazy {
      DrawableResource("drawable:ic_exchange_btn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_exchange_btn.webp", -1, -1),
      ))
    }

/**
 * Reads a .png file, so its path ends in ic_family_create.png. The format cannot be inferred from
 * the name alone.
 */
internal val Res.drawable.ic_family_create: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_create", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_create.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_explain: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_explain", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_explain.webp", -1, -1),
      ))
    }

/**
 * Another .png entry inside the ic_family_ group. A format change on disk has to be mirrored in
 * this path string.
 */
internal val Res.drawable.ic_family_find: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_find", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_find.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_fire: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_fire", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_fire.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_home: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_home.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_invite: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_invite", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_invite.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_nty: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_nty", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_nty.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_quit: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_quit", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_quit.webp", -1, -1),
      ))
    }

/**
 * The map entry and the typed property share this single lazily created object. Pointing
 * ic_family_rank at a different file changes what both routes return.
 */
internal val Res.drawable.ic_family_rank: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_rank", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_rank.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_report: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_report", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_report.webp", -1, -1),
      ))
    }

/**
 * Also .png, like ic_family_rank above. Most of its neighbours in this group are .webp files.
 */
internal val Res.drawable.ic_family_sort: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_sort", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_sort.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_task_off: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_task_off", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_task_off.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_family_task_on: DrawableResource by lazy {
      DrawableResource("drawable:ic_family_task_on", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_family_task_on.webp", -1, -1),
      ))
    }

/**
 * The MD template is filled in once, when the lazy block runs, and the resulting string is kept in
 * the cached object. Since MD is const, the result is the same on every run.
 */
internal val Res.drawable.ic_feed_arrow_next: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_arrow_next", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_arrow_next.webp", -1, -1),
      ))
    }

/**
 * The two ic_feed_bigpic_ entries both read .png files, unlike most of the ic_feed_ entries around
 * them.
 */
internal val Res.drawable.ic_feed_bigpic_hide_panel: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_bigpic_hide_panel", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_bigpic_hide_panel.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_bigpic_more: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_bigpic_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_bigpic_more.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_detail_chat: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_detail_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_detail_chat.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_detail_gift: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_detail_gift", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_detail_gift.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_detail_gift_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_detail_gift_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_detail_gift_2.webp", -1, -1),
      ))
    }

/**
 * Also .png. The path is therefore MD plus drawable/ic_feed_detail_menu_more.png.
 */
internal val Res.drawable.ic_feed_detail_menu_more: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_detail_menu_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_detail_menu_more.png", -1, -1),
      ))
    }

/**
 * The digit in ic_feed_guide_start2 belongs to the name itself. It appears unchanged in the key,
 * id and path, with no numbering applied by this code.
 */
internal val Res.drawable.ic_feed_guide_start2: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_guide_start2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_guide_start2.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_more: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_more.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_more_image: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_more_image", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_more_image.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_subject_bg2: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_subject_bg2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_subject_bg2.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_subject_start: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_subject_start", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_subject_start.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_subject_tag_start: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_subject_tag_start", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_subject_tag_start.webp", -1, -1),
      ))
    }

/**
 * Every segment of a multi-part name is kept, so the path ends in
 * drawable/ic_feed_topic_list_top_start.webp exactly.
 */
internal val Res.drawable.ic_feed_topic_list_top_start: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_topic_list_top_start", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_topic_list_top_start.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feed_topics_bg_addition: DrawableResource by lazy {
      DrawableResource("drawable:ic_feed_topics_bg_addition", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feed_topics_bg_addition.webp", -1, -1),
      ))
    }

/**
 * Uses feeds in the id and path as well as in the key, so all three stay consistent with each
 * other even though neighbouring names use feed.
 */
internal val Res.drawable.ic_feeds_message: DrawableResource by lazy {
      DrawableResource("drawable:ic_feeds_message", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_feeds_message.webp", -1, -1),
      ))
    }

/**
 * Each property is independent of the others, and reading it initializes only its own lazy block.
 * Only the collector function reads them all together.
 */
internal val Res.drawable.ic_find_header_doll_machine: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_doll_machine", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_doll_machine.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_find_header_mate: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_mate", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_mate.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_find_header_story: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_story", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_story.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_find_header_tavern: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_tavern", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_tavern.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_find_header_voice: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_voice", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_voice.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_find_header_voice_match: DrawableResource by lazy {
      DrawableResource("drawable:ic_find_header_voice_match", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_find_header_voice_match.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_float_mall_btn: DrawableResource by lazy {
      DrawableResource("drawable:ic_float_mall_btn", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_float_mall_btn.webp", -1, -1),
      ))
    }

/**
 * Reads a .png file. Its single ResourceItem still uses the empty qualifier set and the -1, -1
 * whole-file reading like the .webp entries.
 */
internal val Res.drawable.ic_forbid: DrawableResource by lazy {
      DrawableResource("drawable:ic_forbid", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_forbid.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_chat_game_rechage_question: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_chat_game_rechage_question", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_chat_game_rechage_question.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_chat_game_start_dialog_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_chat_game_start_dialog_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_chat_game_start_dialog_close.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_chat_game_tip_small_star: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_chat_game_tip_small_star", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_chat_game_tip_small_star.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_chat_game_tip_stars: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_chat_game_tip_stars", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_chat_game_tip_stars.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_chat_game_tips: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_chat_game_tips", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_chat_game_tips.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_game_item: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_game_item", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_game_item.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_fun_game_item_tavern: DrawableResource by lazy {
      DrawableResource("drawable:ic_fun_game_item_tavern", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fun_game_item_tavern.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gallery_to_camera: DrawableResource by lazy {
      DrawableResource("drawable:ic_gallery_to_camera", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gallery_to_camera.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gender_reveal_card: DrawableResource by lazy {
      DrawableResource("drawable:ic_gender_reveal_card", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gender_reveal_card.webp", -1, -1),
      ))
    }

/**
 * Shares its prefix with the other ic_gift_broadcast_ entries, but shared prefixes do not group
 * resources: each is a separate DrawableResource with its own one-item set.
 */
internal val Res.drawable.ic_gift_broadcast_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_empty: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_empty.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_empty_avatar: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_empty_avatar", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_empty_avatar.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_headline_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_headline_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_headline_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_headline_corner: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_headline_corner", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_headline_corner.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_headline_head: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_headline_head", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_headline_head.webp", -1, -1),
      ))
    }

/**
 * One of the longest names here. The id is drawable:ic_gift_broadcast_slider_headline_tip_header
 * and the path ends in the same name plus .webp.
 */
internal val Res.drawable.ic_gift_broadcast_slider_headline_tip_header: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_slider_headline_tip_header", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_slider_headline_tip_header.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_slider_headline_tip_title: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_slider_headline_tip_title", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_slider_headline_tip_title.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_gift_broadcast_slider_regular_tip_title: DrawableResource by lazy {
      DrawableResource("drawable:ic_gift_broadcast_slider_regular_tip_title", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_slider_regular_tip_title.webp", -1, -1),
      ))
    }

/**
 * The four ic_grow_ entries follow the same .webp pattern, and each is built independently on
 * first access.
 */
internal val Res.drawable.ic_grow_badge: DrawableResource by lazy {
      DrawableResource("drawable:ic_grow_badge", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_grow_badge.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_grow_chat: DrawableResource by lazy {
      DrawableResource("drawable:ic_grow_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_grow_chat.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_grow_feed: DrawableResource by lazy {
      DrawableResource("drawable:ic_grow_feed", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_grow_feed.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_grow_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_grow_frame", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_grow_frame.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_heart_flat: DrawableResource by lazy {
      DrawableResource("drawable:ic_heart_flat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_heart_flat.webp", -1, -1),
      ))
    }

/**
 * ic_home reads a .png, while ic_home_account_create and ic_home_account_switch read .webp files.
 * They are separate resources, not variants of one another, since variants would be extra
 * ResourceItems inside a single set.
 */
internal val Res.drawable.ic_home: DrawableResource by lazy {
      DrawableResource("drawable:ic_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_account_create: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_account_create", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_account_create.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_account_switch: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_account_switch", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_account_switch.webp", -1, -1),
      ))
    }

/**
 * A single qualifier-free item means the same ic_hongbao.webp is served in every configuration;
 * locale- or density-specific versions would need extra ResourceItems here.
 */
internal val Res.drawable.ic_hongbao: DrawableResource by lazy {
      DrawableResource("drawable:ic_hongbao", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_hongbao.webp", -1, -1),
      ))
    }

/**
 * Distinct from ic_hongbao above. The _1 suffix is carried into the id drawable:ic_hongbao_1 and
 * the file name ic_hongbao_1.webp.
 */
internal val Res.drawable.ic_hongbao_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_hongbao_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_hongbao_1.webp", -1, -1),
      ))
    }

/**
 * Names that differ only in their last segment, such as champion and top10 here, still get
 * separate lazy properties and separate files.
 */
internal val Res.drawable.ic_host_rank_tail_day_champion: DrawableResource by lazy {
      DrawableResource("drawable:ic_host_rank_tail_day_champion", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_day_champion.webp", -1, -1),
      ))
    }

/**
 * Last property; its map entry is the final put in the collector. Both must be added or removed
 * together to keep string lookups and typed access in step.
 */
internal val Res.drawable.ic_host_rank_tail_day_top10: DrawableResource by lazy {
      // The id drawable:ic_host_rank_tail_day_top10 keeps the digits of the name, and the path
      // resolves to MD plus drawable/ic_host_rank_tail_day_top10.webp.
      DrawableResource("drawable:ic_host_rank_tail_day_top10", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_day_top10.webp", -1, -1),
      ))
    }
