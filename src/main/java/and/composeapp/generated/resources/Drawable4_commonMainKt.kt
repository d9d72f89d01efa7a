/*
 * Declares image handles that are built on first use, and exposes each one as an extension
 * property on Res.drawable. A single function copies all of them into a caller's map, keyed by
 * name. Every entry takes the same path: a private Lazy delegate builds a DrawableResource whose
 * id is "drawable:" plus the name, with one ResourceItem whose path sits under the MD prefix. The
 * public getter then reads that delegate's value. Nothing is constructed until a getter or the
 * collecting function runs, and from then on the same instance comes back on every read. The only
 * state the entries share is the MD string.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * MD is the folder prefix joined to every item path. For example, diamond resolves to
 * "composeResources/and.composeapp.generated.resources/drawable/diamond.webp". The trailing slash
 * is needed because each path template adds "drawable/" directly after ${MD} with no separator.
 * Editing this value moves every image lookup in the file at once, so it has to match where the
 * files are actually packaged.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin's lazy without a mode argument uses synchronized initialization. If several threads read
 * delete_account_state at the same moment, the block still runs once and they all share one
 * DrawableResource. The set holds exactly one ResourceItem with an empty qualifier set, so this
 * image has a single variant and no locale-, theme- or density-specific alternative.
 */
private val `delete_account_stateDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:delete_account_state", setOf(
    ResourceItem(setOf(), "${MD}drawable/delete_account_state.webp", -1, -1),
)) }

/**
 * The getter only forwards to the delegate's value. The first call constructs the resource, and
 * every later call returns that cached object. Because this is an extension property with a custom
 * getter and no backing field, it adds no storage to Res.drawable.
 */
public val Res.drawable.delete_account_state: DrawableResource
    get() = `delete_account_stateDelegate`.value

/**
 * Three strings must agree for each entry: the id suffix after "drawable:", the file name inside
 * the path, and the key used in the collecting function at the bottom. Here all three are
 * delete_purple. Nothing in this code checks that the referenced file exists, so a misspelled path
 * still compiles.
 */
private val `delete_purpleDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:delete_purple", setOf(
    ResourceItem(setOf(), "${MD}drawable/delete_purple.webp", -1, -1),
)) }

/**
 * Reading this property is the only way, other than the collecting function, to trigger
 * construction of the delete_purple delegate.
 */
public val Res.drawable.delete_purple: DrawableResource
    get() = `delete_purpleDelegate`.value

/**
 * Worked derivation: the name demo_fun_chat gives the id "drawable:demo_fun_chat" and the item
 * path MD + "drawable/demo_fun_chat.webp". The file extension appears only in the path, never in
 * the id or the map key.
 */
private val `demo_fun_chatDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:demo_fun_chat", setOf(
    ResourceItem(setOf(), "${MD}drawable/demo_fun_chat.webp", -1, -1),
)) }

public val Res.drawable.demo_fun_chat: DrawableResource
    get() = `demo_fun_chatDelegate`.value

/**
 * Adding another image takes three coordinated pieces: a delegate like this one, a matching
 * getter, and a map.put line in the collecting function. If the put line is left out, the image is
 * still reachable through its property but cannot be found by name in the collected map.
 */
private val `detail_introductionDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:detail_introduction", setOf(
    ResourceItem(setOf(), "${MD}drawable/detail_introduction.webp", -1, -1),
)) }

public val Res.drawable.detail_introduction: DrawableResource
    get() = `detail_introductionDelegate`.value

/**
 * The id string, not the Kotlin property name, is what the DrawableResource carries. Renaming the
 * property alone leaves "drawable:diamond" and the file path unchanged.
 */
private val `diamondDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:diamond", setOf(
    ResourceItem(setOf(), "${MD}drawable/diamond.webp", -1, -1),
)) }

public val Res.drawable.diamond: DrawableResource
    get() = `diamondDelegate`.value

/**
 * Like every entry here, divider_relation points at one fixed file. Swapping the artwork means
 * replacing that file or editing this path, and callers do not need to change.
 */
private val `divider_relationDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:divider_relation", setOf(
    ResourceItem(setOf(), "${MD}drawable/divider_relation.webp", -1, -1),
)) }

public val Res.drawable.divider_relation: DrawableResource
    get() = `divider_relationDelegate`.value

/**
 * divorce_approved, divorce_bg, divorce_expired and divorce_rejected are four independent
 * resources, not qualified variants of one image. Each has its own delegate and property, so any
 * choice between the states has to be made by the caller picking a property or a map key.
 */
private val `divorce_approvedDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:divorce_approved", setOf(
    ResourceItem(setOf(), "${MD}drawable/divorce_approved.webp", -1, -1),
)) }

public val Res.drawable.divorce_approved: DrawableResource
    get() = `divorce_approvedDelegate`.value

/**
 * Nothing here ties divorce_bg to the three status images. Each builds its own lazy instance, so
 * reading one never constructs the others.
 */
private val `divorce_bgDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:divorce_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/divorce_bg.webp", -1, -1),
)) }

public val Res.drawable.divorce_bg: DrawableResource
    get() = `divorce_bgDelegate`.value

private val `divorce_expiredDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:divorce_expired", setOf(
    ResourceItem(setOf(), "${MD}drawable/divorce_expired.webp", -1, -1),
)) }

public val Res.drawable.divorce_expired: DrawableResource
    get() = `divorce_expiredDelegate`.value

private val `divorce_rejectedDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:divorce_rejected", setOf(
    ResourceItem(setOf(), "${MD}drawable/divorce_rejected.webp", -1, -1),
)) }

public val Res.drawable.divorce_rejected: DrawableResource
    get() = `divorce_rejectedDelegate`.value

/**
 * dna_color_bg_1 through dna_color_bg_5 form a numbered series, but this file offers no indexed
 * access. A caller choosing by number has to build the key, for example "dna_color_bg_" + 3, and
 * look it up in the collected map. Any number outside 1 to 5 has no key, so that lookup returns
 * null.
 */
private val `dna_color_bg_1Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_color_bg_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_color_bg_1.webp", -1, -1),
)) }

public val Res.drawable.dna_color_bg_1: DrawableResource
    get() = `dna_color_bg_1Delegate`.value

/**
 * Second of the five numbered dna backgrounds. Its id and path differ from the first only in the
 * trailing digit.
 */
private val `dna_color_bg_2Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_color_bg_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_color_bg_2.webp", -1, -1),
)) }

public val Res.drawable.dna_color_bg_2: DrawableResource
    get() = `dna_color_bg_2Delegate`.value

private val `dna_color_bg_3Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_color_bg_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_color_bg_3.webp", -1, -1),
)) }

public val Res.drawable.dna_color_bg_3: DrawableResource
    get() = `dna_color_bg_3Delegate`.value

private val `dna_color_bg_4Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_color_bg_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_color_bg_4.webp", -1, -1),
)) }

public val Res.drawable.dna_color_bg_4: DrawableResource
    get() = `dna_color_bg_4Delegate`.value

private val `dna_color_bg_5Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_color_bg_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_color_bg_5.webp", -1, -1),
)) }

public val Res.drawable.dna_color_bg_5: DrawableResource
    get() = `dna_color_bg_5Delegate`.value

/**
 * dna_content_background is a separate resource from the numbered dna_color_bg entries, and it has
 * no number in its key.
 */
private val `dna_content_backgroundDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:dna_content_background", setOf(
    ResourceItem(setOf(), "${MD}drawable/dna_content_background.webp", -1, -1),
)) }

public val Res.drawable.dna_content_background: DrawableResource
    get() = `dna_content_backgroundDelegate`.value

/**
 * The long name is reused unchanged as the id suffix, the file name and the map key. A rename
 * therefore has to touch all three places plus the property name.
 */
private val `doll_catch_machine_loadingDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:doll_catch_machine_loading", setOf(
    ResourceItem(setOf(), "${MD}drawable/doll_catch_machine_loading.webp", -1, -1),
)) }

public val Res.drawable.doll_catch_machine_loading: DrawableResource
    get() = `doll_catch_machine_loadingDelegate`.value

/**
 * edit_avatar points at a .png file while its neighbours use .webp. The extension in the path must
 * match the real file on disk. Since the id and key carry no extension, switching an image's
 * format only requires editing this path string.
 */
private val `edit_avatarDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:edit_avatar", setOf(
    ResourceItem(setOf(), "${MD}drawable/edit_avatar.png", -1, -1),
)) }

public val Res.drawable.edit_avatar: DrawableResource
    get() = `edit_avatarDelegate`.value

/**
 * edit_music uses .webp even though the nearby edit_avatar and edit_profile use .png, so the
 * format can't be inferred from a name prefix. Check each path when replacing files.
 */
private val `edit_musicDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:edit_music", setOf(
    ResourceItem(setOf(), "${MD}drawable/edit_music.webp", -1, -1),
)) }

public val Res.drawable.edit_music: DrawableResource
    get() = `edit_musicDelegate`.value

/**
 * Another .png entry. Worked path: MD + "drawable/edit_profile.png".
 */
private val `edit_profileDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:edit_profile", setOf(
    ResourceItem(setOf(), "${MD}drawable/edit_profile.png", -1, -1),
)) }

public val Res.drawable.edit_profile: DrawableResource
    get() = `edit_profileDelegate`.value

/**
 * The 6 in emoji_room_6 is part of the name, not an index. There is no emoji_room_1 through
 * emoji_room_5 in this file, so don't assume a numbered sequence here.
 */
private val `emoji_room_6Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_6.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_6: DrawableResource
    get() = `emoji_room_6Delegate`.value

/**
 * emoji_room_coin and emoji_room_coin_back, next, are separate files with separate ids. Showing a
 * front and a back is left entirely to the caller.
 */
private val `emoji_room_coinDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_coin", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_coin.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_coin: DrawableResource
    get() = `emoji_room_coinDelegate`.value

private val `emoji_room_coin_backDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_coin_back", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_coin_back.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_coin_back: DrawableResource
    get() = `emoji_room_coin_backDelegate`.value

/**
 * Like every delegate in this file, this one holds a static image reference. Any countdown timing
 * has to live in the code that displays it.
 */
private val `emoji_room_count_downDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_count_down", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_count_down.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_count_down: DrawableResource
    get() = `emoji_room_count_downDelegate`.value

private val `emoji_room_dizzyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_dizzy", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_dizzy.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_dizzy: DrawableResource
    get() = `emoji_room_dizzyDelegate`.value

private val `emoji_room_draw_lotsDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_draw_lots", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_draw_lots.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_draw_lots: DrawableResource
    get() = `emoji_room_draw_lotsDelegate`.value

private val `emoji_room_guess_fistDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_guess_fist", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_guess_fist.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_guess_fist: DrawableResource
    get() = `emoji_room_guess_fistDelegate`.value

private val `emoji_room_hands_upDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_hands_up", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_hands_up.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_hands_up: DrawableResource
    get() = `emoji_room_hands_upDelegate`.value

private val `emoji_room_happyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_happy", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_happy.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_happy: DrawableResource
    get() = `emoji_room_happyDelegate`.value

private val `emoji_room_heart_beatDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_heart_beat", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_heart_beat.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_heart_beat: DrawableResource
    get() = `emoji_room_heart_beatDelegate`.value

private val `emoji_room_humorDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_humor", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_humor.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_humor: DrawableResource
    get() = `emoji_room_humorDelegate`.value

/**
 * emoji_room_kiss_left and emoji_room_kiss_right are two distinct files, not one image mirrored at
 * runtime. Changing one side's artwork does not affect the other.
 */
private val `emoji_room_kiss_leftDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_kiss_left", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_kiss_left.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_kiss_left: DrawableResource
    get() = `emoji_room_kiss_leftDelegate`.value

private val `emoji_room_kiss_rightDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_kiss_right", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_kiss_right.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_kiss_right: DrawableResource
    get() = `emoji_room_kiss_rightDelegate`.value

private val `emoji_room_laugh_cryDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_laugh_cry", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_laugh_cry.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_laugh_cry: DrawableResource
    get() = `emoji_room_laugh_cryDelegate`.value

/**
 * emoji_room_left_fist pairs with emoji_room_right_fist further down. The entries are sorted
 * alphabetically by name rather than grouped by pair, which is why they are not adjacent.
 */
private val `emoji_room_left_fistDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_left_fist", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_left_fist.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_left_fist: DrawableResource
    get() = `emoji_room_left_fistDelegate`.value

private val `emoji_room_lightDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_light", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_light.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_light: DrawableResource
    get() = `emoji_room_lightDelegate`.value

private val `emoji_room_likeDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_like", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_like.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_like: DrawableResource
    get() = `emoji_room_likeDelegate`.value

private val `emoji_room_popcornDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_popcorn", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_popcorn.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_popcorn: DrawableResource
    get() = `emoji_room_popcornDelegate`.value

private val `emoji_room_right_fistDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_right_fist", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_right_fist.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_right_fist: DrawableResource
    get() = `emoji_room_right_fistDelegate`.value

/**
 * emoji_room_sleepy is a .webp resource, separate from the .png emoji_room_vip_sleepy below. The
 * two share only a word in their names.
 */
private val `emoji_room_sleepyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_sleepy", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_sleepy.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_sleepy: DrawableResource
    get() = `emoji_room_sleepyDelegate`.value

private val `emoji_room_speechlessDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_speechless", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_speechless.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_speechless: DrawableResource
    get() = `emoji_room_speechlessDelegate`.value

private val `emoji_room_thumbDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_thumb", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_thumb.webp", -1, -1),
)) }

public val Res.drawable.emoji_room_thumb: DrawableResource
    get() = `emoji_room_thumbDelegate`.value

/**
 * This starts a run of twelve emoji_room_vip entries, from angry through speechless. Every one of
 * them uses .png, while the plain emoji_room entries above use .webp. The ids keep the full vip
 * name, so "drawable:emoji_room_vip_angry" and any non-vip counterpart never collide.
 */
private val `emoji_room_vip_angryDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_angry", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_angry.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_angry: DrawableResource
    get() = `emoji_room_vip_angryDelegate`.value

/**
 * Same structure as the other vip entries: one unqualified .png item reached through a lazy
 * delegate.
 */
private val `emoji_room_vip_cheersDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_cheers", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_cheers.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_cheers: DrawableResource
    get() = `emoji_room_vip_cheersDelegate`.value

private val `emoji_room_vip_coolDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_cool", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_cool.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_cool: DrawableResource
    get() = `emoji_room_vip_coolDelegate`.value

private val `emoji_room_vip_flowersDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_flowers", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_flowers.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_flowers: DrawableResource
    get() = `emoji_room_vip_flowersDelegate`.value

private val `emoji_room_vip_frozenDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_frozen", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_frozen.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_frozen: DrawableResource
    get() = `emoji_room_vip_frozenDelegate`.value

private val `emoji_room_vip_goDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_go", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_go.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_go: DrawableResource
    get() = `emoji_room_vip_goDelegate`.value

private val `emoji_room_vip_happyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_happy", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_happy.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_happy: DrawableResource
    get() = `emoji_room_vip_happyDelegate`.value

/**
 * lightbulb appears here only in the vip set. The non-vip set instead has emoji_room_light, a
 * different name and file, so the two groups don't line up one to one.
 */
private val `emoji_room_vip_lightbulbDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_lightbulb", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_lightbulb.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_lightbulb: DrawableResource
    get() = `emoji_room_vip_lightbulbDelegate`.value

private val `emoji_room_vip_musicDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_music", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_music.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_music: DrawableResource
    get() = `emoji_room_vip_musicDelegate`.value

private val `emoji_room_vip_peaceDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_peace", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_peace.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_peace: DrawableResource
    get() = `emoji_room_vip_peaceDelegate`.value

private val `emoji_room_vip_sleepyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_sleepy", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_sleepy.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_sleepy: DrawableResource
    get() = `emoji_room_vip_sleepyDelegate`.value

/**
 * Last of the twelve vip entries. Its map key is added in the same alphabetical position in the
 * collecting function.
 */
private val `emoji_room_vip_speechlessDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:emoji_room_vip_speechless", setOf(
    ResourceItem(setOf(), "${MD}drawable/emoji_room_vip_speechless.png", -1, -1),
)) }

public val Res.drawable.emoji_room_vip_speechless: DrawableResource
    get() = `emoji_room_vip_speechlessDelegate`.value

/**
 * empty_place_holder is a .png, while its busy variant next is .webp. Each name is still its own
 * resource with its own id.
 */
private val `empty_place_holderDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:empty_place_holder", setOf(
    ResourceItem(setOf(), "${MD}drawable/empty_place_holder.png", -1, -1),
)) }

public val Res.drawable.empty_place_holder: DrawableResource
    get() = `empty_place_holderDelegate`.value

private val `empty_place_holder_busyDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:empty_place_holder_busy", setOf(
    ResourceItem(setOf(), "${MD}drawable/empty_place_holder_busy.webp", -1, -1),
)) }

public val Res.drawable.empty_place_holder_busy: DrawableResource
    get() = `empty_place_holder_busyDelegate`.value

/**
 * empty_place_holder_dark is a separate key, not a dark-theme qualifier on empty_place_holder,
 * since every ResourceItem here has an empty qualifier set. Switching to it for a dark theme
 * therefore has to happen explicitly in the caller.
 */
private val `empty_place_holder_darkDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:empty_place_holder_dark", setOf(
    ResourceItem(setOf(), "${MD}drawable/empty_place_holder_dark.png", -1, -1),
)) }

public val Res.drawable.empty_place_holder_dark: DrawableResource
    get() = `empty_place_holder_darkDelegate`.value

/**
 * empty_ring is unrelated in code to the empty_place_holder group. The shared prefix only affects
 * its place in the sorted order.
 */
private val `empty_ringDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:empty_ring", setOf(
    ResourceItem(setOf(), "${MD}drawable/empty_ring.webp", -1, -1),
)) }

public val Res.drawable.empty_ring: DrawableResource
    get() = `empty_ringDelegate`.value

private val `exclusive_emojiDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:exclusive_emoji", setOf(
    ResourceItem(setOf(), "${MD}drawable/exclusive_emoji.webp", -1, -1),
)) }

public val Res.drawable.exclusive_emoji: DrawableResource
    get() = `exclusive_emojiDelegate`.value

/**
 * The id "drawable:exit" is just the name with the fixed prefix. The extension .png appears only
 * in the path.
 */
private val `exitDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:exit", setOf(
    ResourceItem(setOf(), "${MD}drawable/exit.png", -1, -1),
)) }

public val Res.drawable.exit: DrawableResource
    get() = `exitDelegate`.value

/**
 * extra_group, extra_question, extra_rename and extra_ring are four independent resources that
 * share only a name prefix.
 */
private val `extra_groupDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:extra_group", setOf(
    ResourceItem(setOf(), "${MD}drawable/extra_group.webp", -1, -1),
)) }

public val Res.drawable.extra_group: DrawableResource
    get() = `extra_groupDelegate`.value

private val `extra_questionDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:extra_question", setOf(
    ResourceItem(setOf(), "${MD}drawable/extra_question.webp", -1, -1),
)) }

public val Res.drawable.extra_question: DrawableResource
    get() = `extra_questionDelegate`.value

private val `extra_renameDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:extra_rename", setOf(
    ResourceItem(setOf(), "${MD}drawable/extra_rename.webp", -1, -1),
)) }

public val Res.drawable.extra_rename: DrawableResource
    get() = `extra_renameDelegate`.value

private val `extra_ringDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:extra_ring", setOf(
    ResourceItem(setOf(), "${MD}drawable/extra_ring.webp", -1, -1),
)) }

public val Res.drawable.extra_ring: DrawableResource
    get() = `extra_ringDelegate`.value

/**
 * fake_profile is declared and loaded exactly like every other entry. Nothing in this code marks
 * it differently.
 */
private val `fake_profileDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fake_profile", setOf(
    ResourceItem(setOf(), "${MD}drawable/fake_profile.webp", -1, -1),
)) }

public val Res.drawable.fake_profile: DrawableResource
    get() = `fake_profileDelegate`.value

private val `fans_club_backgroundDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_club_background", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_club_background.webp", -1, -1),
)) }

public val Res.drawable.fans_club_background: DrawableResource
    get() = `fans_club_backgroundDelegate`.value

private val `fans_club_heart_iconDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_club_heart_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_club_heart_icon.webp", -1, -1),
)) }

public val Res.drawable.fans_club_heart_icon: DrawableResource
    get() = `fans_club_heart_iconDelegate`.value

/**
 * fans_exp_rank_1 to fans_exp_rank_3 cover ranks one through three only. A caller mapping a rank
 * number to a key such as "fans_exp_rank_" + 4 finds no entry in the collected map.
 */
private val `fans_exp_rank_1Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_exp_rank_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_exp_rank_1.webp", -1, -1),
)) }

public val Res.drawable.fans_exp_rank_1: DrawableResource
    get() = `fans_exp_rank_1Delegate`.value

private val `fans_exp_rank_2Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_exp_rank_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_exp_rank_2.webp", -1, -1),
)) }

public val Res.drawable.fans_exp_rank_2: DrawableResource
    get() = `fans_exp_rank_2Delegate`.value

private val `fans_exp_rank_3Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_exp_rank_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_exp_rank_3.webp", -1, -1),
)) }

public val Res.drawable.fans_exp_rank_3: DrawableResource
    get() = `fans_exp_rank_3Delegate`.value

/**
 * The fans_icon series also runs 1 to 3. It is kept apart from the fans_exp_rank series even
 * though both use the same numbering.
 */
private val `fans_icon_1Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_icon_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_icon_1.webp", -1, -1),
)) }

public val Res.drawable.fans_icon_1: DrawableResource
    get() = `fans_icon_1Delegate`.value

private val `fans_icon_2Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_icon_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_icon_2.webp", -1, -1),
)) }

public val Res.drawable.fans_icon_2: DrawableResource
    get() = `fans_icon_2Delegate`.value

private val `fans_icon_3Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_icon_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_icon_3.webp", -1, -1),
)) }

public val Res.drawable.fans_icon_3: DrawableResource
    get() = `fans_icon_3Delegate`.value

/**
 * fans_mission_gift and fans_mission_hot_gift are separate ids, so a lookup by key must use the
 * exact full name.
 */
private val `fans_mission_giftDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_mission_gift", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_mission_gift.webp", -1, -1),
)) }

public val Res.drawable.fans_mission_gift: DrawableResource
    get() = `fans_mission_giftDelegate`.value

private val `fans_mission_hot_giftDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_mission_hot_gift", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_mission_hot_gift.webp", -1, -1),
)) }

public val Res.drawable.fans_mission_hot_gift: DrawableResource
    get() = `fans_mission_hot_giftDelegate`.value

private val `fans_mission_viewDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fans_mission_view", setOf(
    ResourceItem(setOf(), "${MD}drawable/fans_mission_view.webp", -1, -1),
)) }

public val Res.drawable.fans_mission_view: DrawableResource
    get() = `fans_mission_viewDelegate`.value

private val `fast_speedDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:fast_speed", setOf(
    ResourceItem(setOf(), "${MD}drawable/fast_speed.webp", -1, -1),
)) }

public val Res.drawable.fast_speed: DrawableResource
    get() = `fast_speedDelegate`.value

private val `feed_topDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:feed_top", setOf(
    ResourceItem(setOf(), "${MD}drawable/feed_top.webp", -1, -1),
)) }

public val Res.drawable.feed_top: DrawableResource
    get() = `feed_topDelegate`.value

private val `flashDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:flash", setOf(
    ResourceItem(setOf(), "${MD}drawable/flash.webp", -1, -1),
)) }

public val Res.drawable.flash: DrawableResource
    get() = `flashDelegate`.value

private val `free_matchDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:free_match", setOf(
    ResourceItem(setOf(), "${MD}drawable/free_match.webp", -1, -1),
)) }

public val Res.drawable.free_match: DrawableResource
    get() = `free_matchDelegate`.value

private val `free_tavernDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:free_tavern", setOf(
    ResourceItem(setOf(), "${MD}drawable/free_tavern.webp", -1, -1),
)) }

public val Res.drawable.free_tavern: DrawableResource
    get() = `free_tavernDelegate`.value

/**
 * gender_both_filter has no single-gender counterpart without the word filter. The female and male
 * filter entries follow under their own names.
 */
private val `gender_both_filterDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_both_filter", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_both_filter.webp", -1, -1),
)) }

public val Res.drawable.gender_both_filter: DrawableResource
    get() = `gender_both_filterDelegate`.value

/**
 * gender_female points to a .png, while gender_female_filter and gender_female_white are .webp.
 * All three are distinct keys, and each must be requested by its full name.
 */
private val `gender_femaleDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_female", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_female.png", -1, -1),
)) }

public val Res.drawable.gender_female: DrawableResource
    get() = `gender_femaleDelegate`.value

private val `gender_female_filterDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_female_filter", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_female_filter.webp", -1, -1),
)) }

public val Res.drawable.gender_female_filter: DrawableResource
    get() = `gender_female_filterDelegate`.value

private val `gender_female_whiteDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_female_white", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_female_white.webp", -1, -1),
)) }

public val Res.drawable.gender_female_white: DrawableResource
    get() = `gender_female_whiteDelegate`.value

/**
 * Mirrors gender_female: a .png base image, plus separate filter and white .webp entries after it.
 */
private val `gender_maleDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_male", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_male.png", -1, -1),
)) }

public val Res.drawable.gender_male: DrawableResource
    get() = `gender_maleDelegate`.value

private val `gender_male_filterDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_male_filter", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_male_filter.webp", -1, -1),
)) }

public val Res.drawable.gender_male_filter: DrawableResource
    get() = `gender_male_filterDelegate`.value

private val `gender_male_whiteDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gender_male_white", setOf(
    ResourceItem(setOf(), "${MD}drawable/gender_male_white.webp", -1, -1),
)) }

public val Res.drawable.gender_male_white: DrawableResource
    get() = `gender_male_whiteDelegate`.value

/**
 * gift_combo_arrow builds its single .webp item only when first read, just like the rest of this
 * file.
 */
private val `gift_combo_arrowDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_combo_arrow", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_combo_arrow.webp", -1, -1),
)) }

public val Res.drawable.gift_combo_arrow: DrawableResource
    get() = `gift_combo_arrowDelegate`.value

/**
 * gift_minus and gift_plus, next, are .png files. Both are independent lazy entries with nothing
 * linking them.
 */
private val `gift_minusDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_minus", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_minus.png", -1, -1),
)) }

public val Res.drawable.gift_minus: DrawableResource
    get() = `gift_minusDelegate`.value

private val `gift_plusDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_plus", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_plus.png", -1, -1),
)) }

public val Res.drawable.gift_plus: DrawableResource
    get() = `gift_plusDelegate`.value

private val `gift_send_iconDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_send_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_send_icon.webp", -1, -1),
)) }

public val Res.drawable.gift_send_icon: DrawableResource
    get() = `gift_send_iconDelegate`.value

/**
 * gift_sender_rank_1 to gift_sender_rank_3 follow the same three-step numbering as the fans rank
 * images, but they point to different files.
 */
private val `gift_sender_rank_1Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_sender_rank_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_sender_rank_1.webp", -1, -1),
)) }

public val Res.drawable.gift_sender_rank_1: DrawableResource
    get() = `gift_sender_rank_1Delegate`.value

private val `gift_sender_rank_2Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_sender_rank_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_sender_rank_2.webp", -1, -1),
)) }

public val Res.drawable.gift_sender_rank_2: DrawableResource
    get() = `gift_sender_rank_2Delegate`.value

private val `gift_sender_rank_3Delegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_sender_rank_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_sender_rank_3.webp", -1, -1),
)) }

public val Res.drawable.gift_sender_rank_3: DrawableResource
    get() = `gift_sender_rank_3Delegate`.value

private val `gift_sentDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_sent", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_sent.webp", -1, -1),
)) }

public val Res.drawable.gift_sent: DrawableResource
    get() = `gift_sentDelegate`.value

/**
 * gift_wall_place_holder is a separate image from the empty_place_holder entries. Changing one
 * does not change the other.
 */
private val `gift_wall_place_holderDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:gift_wall_place_holder", setOf(
    ResourceItem(setOf(), "${MD}drawable/gift_wall_place_holder.webp", -1, -1),
)) }

public val Res.drawable.gift_wall_place_holder: DrawableResource
    get() = `gift_wall_place_holderDelegate`.value

/**
 * girl uses .png. Its id "drawable:girl" and its map key "girl" are the shortest names in the
 * file.
 */
private val `girlDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:girl", setOf(
    ResourceItem(setOf(), "${MD}drawable/girl.png", -1, -1),
)) }

public val Res.drawable.girl: DrawableResource
    get() = `girlDelegate`.value

private val `grade_right_badgeDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:grade_right_badge", setOf(
    ResourceItem(setOf(), "${MD}drawable/grade_right_badge.webp", -1, -1),
)) }

public val Res.drawable.grade_right_badge: DrawableResource
    get() = `grade_right_badgeDelegate`.value

/**
 * grade_right_chat is the last delegate. Its property and map entry close the alphabetical range
 * covered here.
 */
private val `grade_right_chatDelegate`: Lazy<DrawableResource> = lazy { DrawableResource("drawable:grade_right_chat", setOf(
    ResourceItem(setOf(), "${MD}drawable/grade_right_chat.webp", -1, -1),
)) }

public val Res.drawable.grade_right_chat: DrawableResource
    get() = `grade_right_chatDelegate`.value

/**
 * Copies every image in this file into a map that the caller owns, using the bare name as the key
 * and returning nothing. Each put reads a property, so one call forces all one hundred delegates
 * to build their resources. map.put replaces any value already stored under the same key, so if
 * two sources register the same name, the later call wins. The InternalResourceApi annotation
 * requires callers to opt in.
 */
@InternalResourceApi
public fun _collectCommonMainDrawable4Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are inserted in the same alphabetical order as the declarations above. That order is only
  // visible if the supplied map keeps insertion order.
  map.put("delete_account_state", Res.drawable.delete_account_state)
  map.put("delete_purple", Res.drawable.delete_purple)
  map.put("demo_fun_chat", Res.drawable.demo_fun_chat)
  map.put("detail_introduction", Res.drawable.detail_introduction)
  map.put("diamond", Res.drawable.diamond)
  map.put("divider_relation", Res.drawable.divider_relation)
  map.put("divorce_approved", Res.drawable.divorce_approved)
  map.put("divorce_bg", Res.drawable.divorce_bg)
  map.put("divorce_expired", Res.drawable.divorce_expired)
  map.put("divorce_rejected", Res.drawable.divorce_rejected)
  map.put("dna_color_bg_1", Res.drawable.dna_color_bg_1)
  map.put("dna_color_bg_2", Res.drawable.dna_color_bg_2)
  map.put("dna_color_bg_3", Res.drawable.dna_color_bg_3)
  map.put("dna_color_bg_4", Res.drawable.dna_color_bg_4)
  map.put("dna_color_bg_5", Res.drawable.dna_color_bg_5)
  map.put("dna_content_background", Res.drawable.dna_content_background)
  map.put("doll_catch_machine_loading", Res.drawable.doll_catch_machine_loading)
  // edit_avatar and edit_profile are stored under keys without an extension, so a lookup by name
  // doesn't need to know they are .png files.
  map.put("edit_avatar", Res.drawable.edit_avatar)
  map.put("edit_music", Res.drawable.edit_music)
  map.put("edit_profile", Res.drawable.edit_profile)
  map.put("emoji_room_6", Res.drawable.emoji_room_6)
  map.put("emoji_room_coin", Res.drawable.emoji_room_coin)
  map.put("emoji_room_coin_back", Res.drawable.emoji_room_coin_back)
  map.put("emoji_room_count_down", Res.drawable.emoji_room_count_down)
  map.put("emoji_room_dizzy", Res.drawable.emoji_room_dizzy)
  map.put("emoji_room_draw_lots", Res.drawable.emoji_room_draw_lots)
  map.put("emoji_room_guess_fist", Res.drawable.emoji_room_guess_fist)
  map.put("emoji_room_hands_up", Res.drawable.emoji_room_hands_up)
  map.put("emoji_room_happy", Res.drawable.emoji_room_happy)
  map.put("emoji_room_heart_beat", Res.drawable.emoji_room_heart_beat)
  map.put("emoji_room_humor", Res.drawable.emoji_room_humor)
  map.put("emoji_room_kiss_left", Res.drawable.emoji_room_kiss_left)
  map.put("emoji_room_kiss_right", Res.drawable.emoji_room_kiss_right)
  map.put("emoji_room_laugh_cry", Res.drawable.emoji_room_laugh_cry)
  map.put("emoji_room_left_fist", Res.drawable.emoji_room_left_fist)
  map.put("emoji_room_light", Res.drawable.emoji_room_light)
  map.put("emoji_room_like", Res.drawable.emoji_room_like)
  map.put("emoji_room_popcorn", Res.drawable.emoji_room_popcorn)
  map.put("emoji_room_right_fist", Res.drawable.emoji_room_right_fist)
  map.put("emoji_room_sleepy", Res.drawable.emoji_room_sleepy)
  map.put("emoji_room_speechless", Res.drawable.emoji_room_speechless)
  map.put("emoji_room_thumb", Res.drawable.emoji_room_thumb)
  // The twelve vip keys are added together here. A caller looking up "emoji_room_vip_" plus a mood
  // name finds a value only for the twelve moods listed.
  map.put("emoji_room_vip_angry", Res.drawable.emoji_room_vip_angry)
  map.put("emoji_room_vip_cheers", Res.drawable.emoji_room_vip_cheers)
  map.put("emoji_room_vip_cool", Res.drawable.emoji_room_vip_cool)
  map.put("emoji_room_vip_flowers", Res.drawable.emoji_room_vip_flowers)
  map.put("emoji_room_vip_frozen", Res.drawable.emoji_room_vip_frozen)
  map.put("emoji_room_vip_go", Res.drawable.emoji_room_vip_go)
  map.put("emoji_room_vip_happy", Res.drawable.emoji_room_vip_happy)
  map.put("emoji_room_vip_lightbulb", Res.drawable.emoji_room_vip_lightbulb)
  map.put("emoji_room_vip_music", Res.drawable.emoji_room_vip_music)
  map.put("emoji_room_vip_peace", Res.drawable.emoji_room_vip_peace)
  map.put("emoji_room_vip_sleepy", Res.drawable.emoji_room_vip_sleepy)
  map.put("emoji_room_vip_speechless", Res.drawable.emoji_room_vip_speechless)
  // The busy and dark placeholder keys sit right after the base one. Each maps to its own
  // DrawableResource instance.
  map.put("empty_place_holder", Res.drawable.empty_place_holder)
  map.put("empty_place_holder_busy", Res.drawable.empty_place_holder_busy)
  map.put("empty_place_holder_dark", Res.drawable.empty_place_holder_dark)
  map.put("empty_ring", Res.drawable.empty_ring)
  map.put("exclusive_emoji", Res.drawable.exclusive_emoji)
  map.put("exit", Res.drawable.exit)
  map.put("extra_group", Res.drawable.extra_group)
  map.put("extra_question", Res.drawable.extra_question)
  map.put("extra_rename", Res.drawable.extra_rename)
  map.put("extra_ring", Res.drawable.extra_ring)
  map.put("fake_profile", Res.drawable.fake_profile)
  map.put("fans_club_background", Res.drawable.fans_club_background)
  map.put("fans_club_heart_icon", Res.drawable.fans_club_heart_icon)
  map.put("fans_exp_rank_1", Res.drawable.fans_exp_rank_1)
  map.put("fans_exp_rank_2", Res.drawable.fans_exp_rank_2)
  map.put("fans_exp_rank_3", Res.drawable.fans_exp_rank_3)
  map.put("fans_icon_1", Res.drawable.fans_icon_1)
  map.put("fans_icon_2", Res.drawable.fans_icon_2)
  map.put("fans_icon_3", Res.drawable.fans_icon_3)
  map.put("fans_mission_gift", Res.drawable.fans_mission_gift)
  map.put("fans_mission_hot_gift", Res.drawable.fans_mission_hot_gift)
  map.put("fans_mission_view", Res.drawable.fans_mission_view)
  map.put("fast_speed", Res.drawable.fast_speed)
  map.put("feed_top", Res.drawable.feed_top)
  map.put("flash", Res.drawable.flash)
  map.put("free_match", Res.drawable.free_match)
  map.put("free_tavern", Res.drawable.free_tavern)
  // The three gender filter keys and the four base or white gender keys are all separate entries,
  // seven in total.
  map.put("gender_both_filter", Res.drawable.gender_both_filter)
  map.put("gender_female", Res.drawable.gender_female)
  map.put("gender_female_filter", Res.drawable.gender_female_filter)
  map.put("gender_female_white", Res.drawable.gender_female_white)
  map.put("gender_male", Res.drawable.gender_male)
  map.put("gender_male_filter", Res.drawable.gender_male_filter)
  map.put("gender_male_white", Res.drawable.gender_male_white)
  map.put("gift_combo_arrow", Res.drawable.gift_combo_arrow)
  map.put("gift_minus", Res.drawable.gift_minus)
  map.put("gift_plus", Res.drawable.gift_plus)
  map.put("gift_send_icon", Res.drawable.gift_send_icon)
  map.put("gift_sender_rank_1", Res.drawable.gift_sender_rank_1)
  map.put("gift_sender_rank_2", Res.drawable.gift_sender_rank_2)
  map.put("gift_sender_rank_3", Res.drawable.gift_sender_rank_3)
  map.put("gift_sent", Res.drawable.gift_sent)
  map.put("gift_wall_place_holder", Res.drawable.gift_wall_place_holder)
  map.put("girl", Res.drawable.girl)
  map.put("grade_right_badge", Res.drawable.grade_right_badge)
  // This final put brings the count to one hundred entries, one for each delegate declared above.
  // Removing a declaration without removing its line here stops compilation, because the property
  // would no longer exist.
  map.put("grade_right_chat", Res.drawable.grade_right_chat)
}
