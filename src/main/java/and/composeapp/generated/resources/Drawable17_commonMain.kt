/*
 * Declares 41 image resources for shared code and exposes each as a read-only extension property
 * on Res.drawable. Every image follows one path: a private lazy value builds a DrawableResource
 * holding a single ResourceItem, a public getter returns that value, and the collector function at
 * the end copies each getter's result into a map the caller supplies, keyed by the bare image
 * name. Because the getters and the collector read the same lazy values, a property and its map
 * entry always hold the same instance. No call order is required, since the first read of a
 * property or a call to the collector triggers construction.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * MD is the directory prefix for every path below. A file's path is MD followed by "drawable/" and
 * the file name, so vip_check resolves to MD + "drawable/vip_check.png". Changing this constant
 * moves every lookup in the file at once, and dropping its trailing slash would join the directory
 * name directly onto "drawable".
 */
@OptIn(ExperimentalResourceApi::class)
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin's lazy delegate with no mode argument is synchronized. The DrawableResource is therefore
 * built at most once, even if several threads make the first read at the same moment, and every
 * later read returns that same object.
 */
@OptIn(ExperimentalResourceApi::class)
private val vip_checkResource: DrawableResource by lazy { 
  // The id is "drawable:" plus the image name, while the collector uses the name without that
  // prefix as its map key, so a rename must update both. The set holds one ResourceItem whose
  // qualifier set is empty, so there is no locale, theme or density variant, and that single file
  // is chosen in every environment.
  DrawableResource("drawable:vip_check", setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_check.png", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val vip_color_nameResource: DrawableResource by lazy { 
  // Construction only stores these strings and does not open the file. A path that names no
  // packaged file is therefore not detected here but only when the image is loaded for display.
  DrawableResource("drawable:vip_color_name", setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_color_name.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val vip_detail_backgroundResource: DrawableResource by lazy { 
  // The file name, the id suffix and the private value name all repeat vip_detail_background.
  // Renaming the image means editing the path, the id, the getter and the map key together, or
  // lookups by one name will miss the other.
  DrawableResource("drawable:vip_detail_background", setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_detail_background.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val vip_dividerResource: DrawableResource by lazy { 
  DrawableResource("drawable:vip_divider", setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_divider.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val visitResource: DrawableResource by lazy { 
  DrawableResource("drawable:visit", setOf(
      ResourceItem(setOf(), "${MD}drawable/visit.webp", -1, -1),
    ))
}

/**
 * The crown images are three separate values rather than an indexed list. Code that picks one by
 * rank must map 1, 2 and 3 to these names itself, and this file defines no crown for any other
 * number.
 */
@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_crown_1Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_crown_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_crown_1.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_crown_2Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_crown_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_crown_2.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_crown_3Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_crown_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_crown_3.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_leaf_leftResource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_leaf_left", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_leaf_left.webp", -1, -1),
    ))
}

/**
 * The rank images mirror the crown images one for one with suffixes 1 to 3. Each remains an
 * independent lazy value, so loading one rank does not build the others.
 */
@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_rank_1Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_rank_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_rank_1.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_rank_2Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_rank_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_rank_2.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_rank_3Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_rank_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_rank_3.webp", -1, -1),
    ))
}

/**
 * Only two topStep images are defined here, with suffixes 1 and 2. A caller indexing by position
 * needs its own handling for any third step.
 */
@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_topStep_1Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_topStep_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_topStep_1.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voiceRoom_topStep_2Resource: DrawableResource by lazy { 
  DrawableResource("drawable:voiceRoom_topStep_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/voiceRoom_topStep_2.webp", -1, -1),
    ))
}

/**
 * From here on, names switch from the voiceRoom_ camel-case prefix to the voice_ and voice_room_
 * snake-case prefixes, and they are used exactly as written. Map keys are case-sensitive strings,
 * so "voiceRoom_" and "voice_room_" never collide.
 */
@OptIn(ExperimentalResourceApi::class)
private val voice_avatar_bgResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_avatar_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_avatar_bg.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_historyResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_history", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_history.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_like_rankResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_like_rank", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_like_rank.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_match_createResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_match_create", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_match_create.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_match_ringResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_match_ring", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_match_ring.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_rank_crownResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_rank_crown", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_rank_crown.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_rank_timeResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_rank_time", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_rank_time.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_recordResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_record", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_record.webp", -1, -1),
    ))
}

/**
 * The voice_room_ group follows the same one-item pattern. Every path ends in .webp and none
 * carries qualifiers, so each image has exactly one file.
 */
@OptIn(ExperimentalResourceApi::class)
private val voice_room_add_friend_bgResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_add_friend_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_add_friend_bg.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_bg_musicResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_bg_music", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_bg_music.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_block_listResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_block_list", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_block_list.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_clear_charmResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_clear_charm", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_clear_charm.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_clear_screenResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_clear_screen", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_clear_screen.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_giftResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_gift", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_gift.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_more_optionResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_more_option", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_more_option.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_send_gift_bgResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_send_gift_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_send_gift_bg.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_settingResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_setting", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_setting.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_take_seatResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_take_seat", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_take_seat.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_tourist_listResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_tourist_list", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_tourist_list.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_room_welcome_setResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_room_welcome_set", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_room_welcome_set.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_shareResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_share", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_share.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val voice_share_purpleResource: DrawableResource by lazy { 
  DrawableResource("drawable:voice_share_purple", setOf(
      ResourceItem(setOf(), "${MD}drawable/voice_share_purple.webp", -1, -1),
    ))
}

/**
 * The write_ images start a new group but use the same prefix and the same lazy construction as
 * the voice images above.
 */
@OptIn(ExperimentalResourceApi::class)
private val write_adviceResource: DrawableResource by lazy { 
  DrawableResource("drawable:write_advice", setOf(
      ResourceItem(setOf(), "${MD}drawable/write_advice.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val write_diaryResource: DrawableResource by lazy { 
  DrawableResource("drawable:write_diary", setOf(
      ResourceItem(setOf(), "${MD}drawable/write_diary.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val write_diary_bgResource: DrawableResource by lazy { 
  DrawableResource("drawable:write_diary_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/write_diary_bg.webp", -1, -1),
    ))
}

@OptIn(ExperimentalResourceApi::class)
private val write_diary_bubbleResource: DrawableResource by lazy { 
  DrawableResource("drawable:write_diary_bubble", setOf(
      ResourceItem(setOf(), "${MD}drawable/write_diary_bubble.webp", -1, -1),
    ))
}

/**
 * This is the last value in the file and one of the two .png paths. Adding an image later requires
 * a matching lazy value, a getter below and a put in the collector, or it will be reachable by
 * property but absent from the map.
 */
@OptIn(ExperimentalResourceApi::class)
private val yellow_flowerResource: DrawableResource by lazy { 
  DrawableResource("drawable:yellow_flower", setOf(
      ResourceItem(setOf(), "${MD}drawable/yellow_flower.png", -1, -1),
    ))
}

/**
 * The getter has no backing field and never reads its receiver, which serves only as a namespace.
 * Each read forwards to the lazy value, so repeated reads cost one lazy check and return the
 * identical instance.
 */
public val Res.drawable.vip_check: DrawableResource
  get() = vip_checkResource

public val Res.drawable.vip_color_name: DrawableResource
  get() = vip_color_nameResource

public val Res.drawable.vip_detail_background: DrawableResource
  get() = vip_detail_backgroundResource

public val Res.drawable.vip_divider: DrawableResource
  get() = vip_dividerResource

public val Res.drawable.visit: DrawableResource
  get() = visitResource

/**
 * Mixed-case names such as voiceRoom_crown_1 are kept verbatim as Kotlin identifiers, and the same
 * spelling appears in the id string and the map key.
 */
public val Res.drawable.voiceRoom_crown_1: DrawableResource
  get() = voiceRoom_crown_1Resource

public val Res.drawable.voiceRoom_crown_2: DrawableResource
  get() = voiceRoom_crown_2Resource

public val Res.drawable.voiceRoom_crown_3: DrawableResource
  get() = voiceRoom_crown_3Resource

public val Res.drawable.voiceRoom_leaf_left: DrawableResource
  get() = voiceRoom_leaf_leftResource

public val Res.drawable.voiceRoom_rank_1: DrawableResource
  get() = voiceRoom_rank_1Resource

public val Res.drawable.voiceRoom_rank_2: DrawableResource
  get() = voiceRoom_rank_2Resource

public val Res.drawable.voiceRoom_rank_3: DrawableResource
  get() = voiceRoom_rank_3Resource

public val Res.drawable.voiceRoom_topStep_1: DrawableResource
  get() = voiceRoom_topStep_1Resource

public val Res.drawable.voiceRoom_topStep_2: DrawableResource
  get() = voiceRoom_topStep_2Resource

/**
 * The public name equals the private value's name minus the Resource suffix, and every getter
 * below keeps this rule.
 */
public val Res.drawable.voice_avatar_bg: DrawableResource
  get() = voice_avatar_bgResource

public val Res.drawable.voice_history: DrawableResource
  get() = voice_historyResource

public val Res.drawable.voice_like_rank: DrawableResource
  get() = voice_like_rankResource

public val Res.drawable.voice_match_create: DrawableResource
  get() = voice_match_createResource

public val Res.drawable.voice_match_ring: DrawableResource
  get() = voice_match_ringResource

public val Res.drawable.voice_rank_crown: DrawableResource
  get() = voice_rank_crownResource

public val Res.drawable.voice_rank_time: DrawableResource
  get() = voice_rank_timeResource

public val Res.drawable.voice_record: DrawableResource
  get() = voice_recordResource

public val Res.drawable.voice_room_add_friend_bg: DrawableResource
  get() = voice_room_add_friend_bgResource

public val Res.drawable.voice_room_bg_music: DrawableResource
  get() = voice_room_bg_musicResource

public val Res.drawable.voice_room_block_list: DrawableResource
  get() = voice_room_block_listResource

public val Res.drawable.voice_room_clear_charm: DrawableResource
  get() = voice_room_clear_charmResource

public val Res.drawable.voice_room_clear_screen: DrawableResource
  get() = voice_room_clear_screenResource

public val Res.drawable.voice_room_gift: DrawableResource
  get() = voice_room_giftResource

public val Res.drawable.voice_room_more_option: DrawableResource
  get() = voice_room_more_optionResource

public val Res.drawable.voice_room_send_gift_bg: DrawableResource
  get() = voice_room_send_gift_bgResource

public val Res.drawable.voice_room_setting: DrawableResource
  get() = voice_room_settingResource

public val Res.drawable.voice_room_take_seat: DrawableResource
  get() = voice_room_take_seatResource

public val Res.drawable.voice_room_tourist_list: DrawableResource
  get() = voice_room_tourist_listResource

public val Res.drawable.voice_room_welcome_set: DrawableResource
  get() = voice_room_welcome_setResource

public val Res.drawable.voice_share: DrawableResource
  get() = voice_shareResource

public val Res.drawable.voice_share_purple: DrawableResource
  get() = voice_share_purpleResource

public val Res.drawable.write_advice: DrawableResource
  get() = write_adviceResource

public val Res.drawable.write_diary: DrawableResource
  get() = write_diaryResource

public val Res.drawable.write_diary_bg: DrawableResource
  get() = write_diary_bgResource

public val Res.drawable.write_diary_bubble: DrawableResource
  get() = write_diary_bubbleResource

/**
 * This is the final getter. The collector below reads each property through these getters rather
 * than through the private values directly.
 */
public val Res.drawable.yellow_flower: DrawableResource
  get() = yellow_flowerResource

/**
 * The function fills the caller's map and returns nothing, so the map must be mutable and is
 * changed in place. Reading all 41 properties forces every lazy value here to be built, so calling
 * it constructs each DrawableResource up front rather than on first display. The
 * InternalResourceApi annotation means callers must opt in to use it, and internal visibility
 * limits it to the same module.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable17Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the bare image name, without the "drawable:" prefix carried by the resource id.
  // Under the MutableMap contract, put replaces any value already stored for that key, so an entry
  // the caller placed earlier under the same name is overwritten.
  map.put("vip_check", Res.drawable.vip_check)
  map.put("vip_color_name", Res.drawable.vip_color_name)
  map.put("vip_detail_background", Res.drawable.vip_detail_background)
  map.put("vip_divider", Res.drawable.vip_divider)
  map.put("visit", Res.drawable.visit)
  // The three crown keys are distinct strings, so all three entries survive in the map and none
  // replaces another.
  map.put("voiceRoom_crown_1", Res.drawable.voiceRoom_crown_1)
  map.put("voiceRoom_crown_2", Res.drawable.voiceRoom_crown_2)
  map.put("voiceRoom_crown_3", Res.drawable.voiceRoom_crown_3)
  map.put("voiceRoom_leaf_left", Res.drawable.voiceRoom_leaf_left)
  map.put("voiceRoom_rank_1", Res.drawable.voiceRoom_rank_1)
  map.put("voiceRoom_rank_2", Res.drawable.voiceRoom_rank_2)
  map.put("voiceRoom_rank_3", Res.drawable.voiceRoom_rank_3)
  map.put("voiceRoom_topStep_1", Res.drawable.voiceRoom_topStep_1)
  map.put("voiceRoom_topStep_2", Res.drawable.voiceRoom_topStep_2)
  map.put("voice_avatar_bg", Res.drawable.voice_avatar_bg)
  map.put("voice_history", Res.drawable.voice_history)
  map.put("voice_like_rank", Res.drawable.voice_like_rank)
  map.put("voice_match_create", Res.drawable.voice_match_create)
  map.put("voice_match_ring", Res.drawable.voice_match_ring)
  map.put("voice_rank_crown", Res.drawable.voice_rank_crown)
  map.put("voice_rank_time", Res.drawable.voice_rank_time)
  map.put("voice_record", Res.drawable.voice_record)
  // Keys keep the snake-case spelling of their properties. A lookup must use
  // "voice_room_add_friend_bg" exactly, not a camel-case form.
  map.put("voice_room_add_friend_bg", Res.drawable.voice_room_add_friend_bg)
  map.put("voice_room_bg_music", Res.drawable.voice_room_bg_music)
  map.put("voice_room_block_list", Res.drawable.voice_room_block_list)
  map.put("voice_room_clear_charm", Res.drawable.voice_room_clear_charm)
  map.put("voice_room_clear_screen", Res.drawable.voice_room_clear_screen)
  map.put("voice_room_gift", Res.drawable.voice_room_gift)
  map.put("voice_room_more_option", Res.drawable.voice_room_more_option)
  map.put("voice_room_send_gift_bg", Res.drawable.voice_room_send_gift_bg)
  map.put("voice_room_setting", Res.drawable.voice_room_setting)
  map.put("voice_room_take_seat", Res.drawable.voice_room_take_seat)
  map.put("voice_room_tourist_list", Res.drawable.voice_room_tourist_list)
  map.put("voice_room_welcome_set", Res.drawable.voice_room_welcome_set)
  map.put("voice_share", Res.drawable.voice_share)
  map.put("voice_share_purple", Res.drawable.voice_share_purple)
  map.put("write_advice", Res.drawable.write_advice)
  map.put("write_diary", Res.drawable.write_diary)
  map.put("write_diary_bg", Res.drawable.write_diary_bg)
  map.put("write_diary_bubble", Res.drawable.write_diary_bubble)
  // This is the last of 41 puts, one per getter above, so the map gains exactly one entry for
  // every image this file declares. An image added without its put is missing from the map while
  // still usable through its property.
  map.put("yellow_flower", Res.drawable.yellow_flower)
}
