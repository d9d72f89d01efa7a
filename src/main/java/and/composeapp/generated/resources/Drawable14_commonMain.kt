/*
 * Defines one image resource per asset as an extension property on Res.drawable, plus a function
 * that registers all of them in a caller-supplied map by bare name. An extension property cannot
 * hold its own state, so each property is backed by a private top-level Lazy. That Lazy builds the
 * DrawableResource on first read and returns the same instance afterwards. Every resource holds a
 * single ResourceItem whose path is MD plus "drawable/" plus the file name, with no qualifiers.
 * The collector reads every property in turn, so calling it forces every lazy value in this file
 * to be built.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix shared by every item path below. For example, "${MD}drawable/message.png" expands to
 * "composeResources/and.composeapp.generated.resources/drawable/message.png". It is private to
 * this file, so changing it here moves only these resources, and it must keep naming the directory
 * that actually holds these asset files.
 */
private val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * lazy with no mode argument uses Kotlin's synchronized mode. If two threads read the property at
 * the same moment, the block still runs once and both receive the same DrawableResource.
 */
private val member_page_voice_callDelegate: Lazy<DrawableResource> = lazy {
    // The id is "drawable:" followed by the name. The collector stores this same entry under the
    // bare name "member_page_voice_call", so the id and the map key differ by that prefix, and
    // code moving between them must add or strip it.
    DrawableResource("drawable:member_page_voice_call", setOf(
        ResourceItem(setOf(), "${MD}drawable/member_page_voice_call.webp", -1, -1),
    ))
}

/**
 * Delegation with by makes every read of this extension property call
 * member_page_voice_callDelegate.value. Nothing is allocated for this resource until the first
 * read.
 */
public val Res.drawable.member_page_voice_call: DrawableResource by member_page_voice_callDelegate

/**
 * This entry points at a .png file while most entries point at .webp. The extension is part of the
 * path string, so converting an asset to another format means editing the string to match the new
 * file name.
 */
private val messageDelegate: Lazy<DrawableResource> = lazy {
    // An id only needs to be unique among drawables. Here "message" becomes "drawable:message",
    // and the same name appears in the file path, the property, the delegate and the collector
    // key.
    DrawableResource("drawable:message", setOf(
        ResourceItem(setOf(), "${MD}drawable/message.png", -1, -1),
    ))
}

public val Res.drawable.message: DrawableResource by messageDelegate

/**
 * mic_order_1 to mic_order_8 are eight numbered entries. A caller building "mic_order_" + n
 * against the collector's map finds an entry for n = 1..8, for example n = 3 gives "mic_order_3".
 * This file supplies nothing for n = 0 or n = 9.
 */
private val mic_order_1Delegate: Lazy<DrawableResource> = lazy {
    // setOf() gives the item an empty qualifier set. Each resource here holds exactly one item, so
    // there is no second variant for a locale, theme or screen setting to choose between.
    DrawableResource("drawable:mic_order_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_1.webp", -1, -1),
    ))
}

/**
 * Reading Res.drawable.mic_order_1 twice returns the same object both times, because the Lazy
 * caches its value after the first read. Code that compares these resources by reference therefore
 * sees repeated reads as equal.
 */
public val Res.drawable.mic_order_1: DrawableResource by mic_order_1Delegate

private val mic_order_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_2.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_2: DrawableResource by mic_order_2Delegate

private val mic_order_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_3.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_3: DrawableResource by mic_order_3Delegate

/**
 * Renaming one asset means changing five things together: the delegate name, the "drawable:" id,
 * the file name inside the path, the extension property name, and the key in the collector.
 * Missing any of them leaves the name and the file out of step.
 */
private val mic_order_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_4.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_4: DrawableResource by mic_order_4Delegate

/**
 * The Lazy wrapper is created along with the file's other top-level values. The block inside it,
 * which allocates the DrawableResource and its ResourceItem set, runs only on first read.
 */
private val mic_order_5Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_5.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_5: DrawableResource by mic_order_5Delegate

private val mic_order_6Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_6.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_6: DrawableResource by mic_order_6Delegate

private val mic_order_7Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_7.webp", -1, -1),
    ))
}

public val Res.drawable.mic_order_7: DrawableResource by mic_order_7Delegate

private val mic_order_8Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mic_order_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_order_8.webp", -1, -1),
    ))
}

/**
 * If a lazy block throws, Kotlin's synchronized lazy stores no value and lets the exception reach
 * the reader. The block then runs again on the next read instead of returning a cached failure.
 */
public val Res.drawable.mic_order_8: DrawableResource by mic_order_8Delegate

/**
 * mood_angry through mood_tired are ten entries sharing the "mood_" prefix. Two of them,
 * mood_calendar and mood_calendar_bg, are backgrounds or calendars rather than states, so the
 * prefix alone does not select one kind of image.
 */
private val mood_angryDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_angry", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_angry.webp", -1, -1),
    ))
}

public val Res.drawable.mood_angry: DrawableResource by mood_angryDelegate

private val mood_annoyedDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_annoyed", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_annoyed.webp", -1, -1),
    ))
}

public val Res.drawable.mood_annoyed: DrawableResource by mood_annoyedDelegate

/**
 * "mood_calendar" is a prefix of the next key, "mood_calendar_bg". Lookups in the collector's map
 * must use the exact key, because a prefix match would find both.
 */
private val mood_calendarDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_calendar", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_calendar.webp", -1, -1),
    ))
}

public val Res.drawable.mood_calendar: DrawableResource by mood_calendarDelegate

/**
 * This is a separate asset file with its own delegate. Reading mood_calendar does not initialize
 * this one, and the reverse is also true.
 */
private val mood_calendar_bgDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_calendar_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_calendar_bg.webp", -1, -1),
    ))
}

public val Res.drawable.mood_calendar_bg: DrawableResource by mood_calendar_bgDelegate

private val mood_calmDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_calm", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_calm.webp", -1, -1),
    ))
}

public val Res.drawable.mood_calm: DrawableResource by mood_calmDelegate

private val mood_enchantedDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_enchanted", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_enchanted.webp", -1, -1),
    ))
}

public val Res.drawable.mood_enchanted: DrawableResource by mood_enchantedDelegate

private val mood_excitedDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_excited", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_excited.webp", -1, -1),
    ))
}

public val Res.drawable.mood_excited: DrawableResource by mood_excitedDelegate

/**
 * Like every entry here, this Lazy is independent. Reading one mood image builds only that
 * resource, not its neighbours.
 */
private val mood_happyDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_happy", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_happy.webp", -1, -1),
    ))
}

public val Res.drawable.mood_happy: DrawableResource by mood_happyDelegate

private val mood_sadDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_sad", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_sad.webp", -1, -1),
    ))
}

public val Res.drawable.mood_sad: DrawableResource by mood_sadDelegate

private val mood_tiredDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:mood_tired", setOf(
        ResourceItem(setOf(), "${MD}drawable/mood_tired.webp", -1, -1),
    ))
}

public val Res.drawable.mood_tired: DrawableResource by mood_tiredDelegate

/**
 * This name mixes a word and a color in one key. The collector uses it unchanged as
 * "more_horizon_gray".
 */
private val more_horizon_grayDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_horizon_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_horizon_gray.webp", -1, -1),
    ))
}

public val Res.drawable.more_horizon_gray: DrawableResource by more_horizon_grayDelegate

/**
 * The more_person entries put the digit straight after the word with no underscore:
 * female1..female4 and male1..male4, eight in total. A key built as "more_person_female" + 2 gives
 * "more_person_female2", whereas "more_person_female_2" matches nothing here.
 */
private val more_person_female1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_female1", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_female1.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_female1: DrawableResource by more_person_female1Delegate

private val more_person_female2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_female2", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_female2.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_female2: DrawableResource by more_person_female2Delegate

private val more_person_female3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_female3", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_female3.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_female3: DrawableResource by more_person_female3Delegate

private val more_person_female4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_female4", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_female4.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_female4: DrawableResource by more_person_female4Delegate

/**
 * The male run mirrors the female run above, indexed 1 to 4. Index 5 or 0 has no entry from this
 * file.
 */
private val more_person_male1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_male1", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_male1.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_male1: DrawableResource by more_person_male1Delegate

private val more_person_male2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_male2", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_male2.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_male2: DrawableResource by more_person_male2Delegate

private val more_person_male3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_male3", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_male3.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_male3: DrawableResource by more_person_male3Delegate

private val more_person_male4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_person_male4", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_person_male4.webp", -1, -1),
    ))
}

public val Res.drawable.more_person_male4: DrawableResource by more_person_male4Delegate

/**
 * This entry and more_white below are stored as .png files, unlike the .webp entries around them.
 */
private val more_tagDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_tag", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_tag.png", -1, -1),
    ))
}

public val Res.drawable.more_tag: DrawableResource by more_tagDelegate

private val more_whiteDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:more_white", setOf(
        ResourceItem(setOf(), "${MD}drawable/more_white.png", -1, -1),
    ))
}

public val Res.drawable.more_white: DrawableResource by more_whiteDelegate

/**
 * The path's file name matches the key exactly, "msg_bg" to "drawable/msg_bg.webp". This same
 * pattern holds for every entry in the file.
 */
private val msg_bgDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:msg_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/msg_bg.webp", -1, -1),
    ))
}

public val Res.drawable.msg_bg: DrawableResource by msg_bgDelegate

/**
 * Underscores are kept as they are in the id, the path and the key. The id is
 * "drawable:msg_state_fail_resend" and the file is "msg_state_fail_resend.webp".
 */
private val msg_state_fail_resendDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:msg_state_fail_resend", setOf(
        ResourceItem(setOf(), "${MD}drawable/msg_state_fail_resend.webp", -1, -1),
    ))
}

public val Res.drawable.msg_state_fail_resend: DrawableResource by msg_state_fail_resendDelegate

private val multipleDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:multiple", setOf(
        ResourceItem(setOf(), "${MD}drawable/multiple.webp", -1, -1),
    ))
}

public val Res.drawable.multiple: DrawableResource by multipleDelegate

private val music_audio_chatDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_audio_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_audio_chat.webp", -1, -1),
    ))
}

public val Res.drawable.music_audio_chat: DrawableResource by music_audio_chatDelegate

private val music_backgroundDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_background", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_background.webp", -1, -1),
    ))
}

public val Res.drawable.music_background: DrawableResource by music_backgroundDelegate

/**
 * music_empty is a .png file, while music_icon and music_background, close by, are .webp. Each
 * entry's extension must be checked on its own.
 */
private val music_emptyDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_empty.png", -1, -1),
    ))
}

public val Res.drawable.music_empty: DrawableResource by music_emptyDelegate

private val music_iconDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_icon.webp", -1, -1),
    ))
}

public val Res.drawable.music_icon: DrawableResource by music_iconDelegate

private val music_previousDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_previous", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_previous.webp", -1, -1),
    ))
}

public val Res.drawable.music_previous: DrawableResource by music_previousDelegate

/**
 * music_state_pause and music_state_play below are two separate resources, each with its own Lazy.
 * Switching between them on screen reads two different properties rather than one resource with
 * two variants.
 */
private val music_state_pauseDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_state_pause", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_state_pause.png", -1, -1),
    ))
}

public val Res.drawable.music_state_pause: DrawableResource by music_state_pauseDelegate

private val music_state_playDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:music_state_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/music_state_play.png", -1, -1),
    ))
}

public val Res.drawable.music_state_play: DrawableResource by music_state_playDelegate

private val my_coin_rechargeDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:my_coin_recharge", setOf(
        ResourceItem(setOf(), "${MD}drawable/my_coin_recharge.webp", -1, -1),
    ))
}

public val Res.drawable.my_coin_recharge: DrawableResource by my_coin_rechargeDelegate

/**
 * my_decoration and my_decoration_small point at two distinct files. The "small" one is not a
 * qualifier-based variant of the first; it has its own id and key.
 */
private val my_decorationDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:my_decoration", setOf(
        ResourceItem(setOf(), "${MD}drawable/my_decoration.webp", -1, -1),
    ))
}

public val Res.drawable.my_decoration: DrawableResource by my_decorationDelegate

private val my_decoration_smallDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:my_decoration_small", setOf(
        ResourceItem(setOf(), "${MD}drawable/my_decoration_small.webp", -1, -1),
    ))
}

public val Res.drawable.my_decoration_small: DrawableResource by my_decoration_smallDelegate

/**
 * navigate_back and navigate_back_white are also two independent .png resources. Choosing between
 * them is left to whoever reads the properties.
 */
private val navigate_backDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:navigate_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/navigate_back.png", -1, -1),
    ))
}

public val Res.drawable.navigate_back: DrawableResource by navigate_backDelegate

private val navigate_back_whiteDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:navigate_back_white", setOf(
        ResourceItem(setOf(), "${MD}drawable/navigate_back_white.png", -1, -1),
    ))
}

public val Res.drawable.navigate_back_white: DrawableResource by navigate_back_whiteDelegate

/**
 * Three entries share the "new_user_" prefix: gift_pack_corner, open_screen and purchase_success.
 */
private val new_user_gift_pack_cornerDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:new_user_gift_pack_corner", setOf(
        ResourceItem(setOf(), "${MD}drawable/new_user_gift_pack_corner.webp", -1, -1),
    ))
}

public val Res.drawable.new_user_gift_pack_corner: DrawableResource by new_user_gift_pack_cornerDelegate

private val new_user_open_screenDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:new_user_open_screen", setOf(
        ResourceItem(setOf(), "${MD}drawable/new_user_open_screen.webp", -1, -1),
    ))
}

public val Res.drawable.new_user_open_screen: DrawableResource by new_user_open_screenDelegate

private val new_user_purchase_successDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:new_user_purchase_success", setOf(
        ResourceItem(setOf(), "${MD}drawable/new_user_purchase_success.webp", -1, -1),
    ))
}

public val Res.drawable.new_user_purchase_success: DrawableResource by new_user_purchase_successDelegate

private val no_fan_card_yetDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:no_fan_card_yet", setOf(
        ResourceItem(setOf(), "${MD}drawable/no_fan_card_yet.webp", -1, -1),
    ))
}

public val Res.drawable.no_fan_card_yet: DrawableResource by no_fan_card_yetDelegate

private val no_frameDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:no_frame", setOf(
        ResourceItem(setOf(), "${MD}drawable/no_frame.webp", -1, -1),
    ))
}

public val Res.drawable.no_frame: DrawableResource by no_frameDelegate

private val not_collectDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:not_collect", setOf(
        ResourceItem(setOf(), "${MD}drawable/not_collect.png", -1, -1),
    ))
}

public val Res.drawable.not_collect: DrawableResource by not_collectDelegate

private val not_friend_lockDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:not_friend_lock", setOf(
        ResourceItem(setOf(), "${MD}drawable/not_friend_lock.webp", -1, -1),
    ))
}

public val Res.drawable.not_friend_lock: DrawableResource by not_friend_lockDelegate

/**
 * number_0 to number_9 cover all ten digits. For a digit d, the key is "number_" + d; for example,
 * d = 7 gives "number_7".
 */
private val number_0Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_0", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_0.webp", -1, -1),
    ))
}

public val Res.drawable.number_0: DrawableResource by number_0Delegate

private val number_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_1.webp", -1, -1),
    ))
}

public val Res.drawable.number_1: DrawableResource by number_1Delegate

private val number_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_2.webp", -1, -1),
    ))
}

public val Res.drawable.number_2: DrawableResource by number_2Delegate

private val number_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_3.webp", -1, -1),
    ))
}

public val Res.drawable.number_3: DrawableResource by number_3Delegate

private val number_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_4.webp", -1, -1),
    ))
}

public val Res.drawable.number_4: DrawableResource by number_4Delegate

private val number_5Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_5.webp", -1, -1),
    ))
}

public val Res.drawable.number_5: DrawableResource by number_5Delegate

private val number_6Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_6.webp", -1, -1),
    ))
}

public val Res.drawable.number_6: DrawableResource by number_6Delegate

private val number_7Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_7.webp", -1, -1),
    ))
}

public val Res.drawable.number_7: DrawableResource by number_7Delegate

private val number_8Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_8.webp", -1, -1),
    ))
}

public val Res.drawable.number_8: DrawableResource by number_8Delegate

private val number_9Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_9", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_9.webp", -1, -1),
    ))
}

public val Res.drawable.number_9: DrawableResource by number_9Delegate

/**
 * The gray digit run starts at 1, so it has nine entries, number_gray_1 to number_gray_9. For d =
 * 0 the collector puts no "number_gray_0" key, while "number_0" does exist.
 */
private val number_gray_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_1.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_1: DrawableResource by number_gray_1Delegate

private val number_gray_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_2.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_2: DrawableResource by number_gray_2Delegate

private val number_gray_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_3.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_3: DrawableResource by number_gray_3Delegate

private val number_gray_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_4.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_4: DrawableResource by number_gray_4Delegate

private val number_gray_5Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_5.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_5: DrawableResource by number_gray_5Delegate

private val number_gray_6Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_6.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_6: DrawableResource by number_gray_6Delegate

private val number_gray_7Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_7.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_7: DrawableResource by number_gray_7Delegate

private val number_gray_8Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_8.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_8: DrawableResource by number_gray_8Delegate

private val number_gray_9Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:number_gray_9", setOf(
        ResourceItem(setOf(), "${MD}drawable/number_gray_9.webp", -1, -1),
    ))
}

public val Res.drawable.number_gray_9: DrawableResource by number_gray_9Delegate

/**
 * The odd_r_c entries form a grid with r and c each running from 1 to 4, giving 4 × 4 = 16
 * entries. For example, r = 2, c = 3 yields the key "odd_2_3".
 */
private val odd_1_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_1_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_1_1.webp", -1, -1),
    ))
}

public val Res.drawable.odd_1_1: DrawableResource by odd_1_1Delegate

private val odd_1_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_1_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_1_2.webp", -1, -1),
    ))
}

public val Res.drawable.odd_1_2: DrawableResource by odd_1_2Delegate

private val odd_1_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_1_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_1_3.webp", -1, -1),
    ))
}

public val Res.drawable.odd_1_3: DrawableResource by odd_1_3Delegate

private val odd_1_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_1_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_1_4.webp", -1, -1),
    ))
}

public val Res.drawable.odd_1_4: DrawableResource by odd_1_4Delegate

private val odd_2_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_2_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_2_1.webp", -1, -1),
    ))
}

public val Res.drawable.odd_2_1: DrawableResource by odd_2_1Delegate

private val odd_2_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_2_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_2_2.webp", -1, -1),
    ))
}

public val Res.drawable.odd_2_2: DrawableResource by odd_2_2Delegate

private val odd_2_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_2_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_2_3.webp", -1, -1),
    ))
}

public val Res.drawable.odd_2_3: DrawableResource by odd_2_3Delegate

private val odd_2_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_2_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_2_4.webp", -1, -1),
    ))
}

public val Res.drawable.odd_2_4: DrawableResource by odd_2_4Delegate

/**
 * Row 3 of the grid begins here. Rows are listed in order and, inside each row, columns run 1 to
 * 4.
 */
private val odd_3_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_3_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_3_1.webp", -1, -1),
    ))
}

public val Res.drawable.odd_3_1: DrawableResource by odd_3_1Delegate

private val odd_3_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_3_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_3_2.webp", -1, -1),
    ))
}

public val Res.drawable.odd_3_2: DrawableResource by odd_3_2Delegate

private val odd_3_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_3_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_3_3.webp", -1, -1),
    ))
}

public val Res.drawable.odd_3_3: DrawableResource by odd_3_3Delegate

private val odd_3_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_3_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_3_4.webp", -1, -1),
    ))
}

public val Res.drawable.odd_3_4: DrawableResource by odd_3_4Delegate

private val odd_4_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_4_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_4_1.webp", -1, -1),
    ))
}

public val Res.drawable.odd_4_1: DrawableResource by odd_4_1Delegate

private val odd_4_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_4_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_4_2.webp", -1, -1),
    ))
}

public val Res.drawable.odd_4_2: DrawableResource by odd_4_2Delegate

private val odd_4_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_4_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_4_3.webp", -1, -1),
    ))
}

public val Res.drawable.odd_4_3: DrawableResource by odd_4_3Delegate

private val odd_4_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:odd_4_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/odd_4_4.webp", -1, -1),
    ))
}

/**
 * This is the last cell of the grid, r = 4, c = 4. An r or c of 5 has no entry.
 */
public val Res.drawable.odd_4_4: DrawableResource by odd_4_4Delegate

/**
 * party_heat stands alone. The other "party_" entries all continue with "pact_left" or
 * "pact_right".
 */
private val party_heatDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_heat", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_heat.webp", -1, -1),
    ))
}

public val Res.drawable.party_heat: DrawableResource by party_heatDelegate

/**
 * The left side numbers only 1 and 2, while the right side below numbers 1 to 4. A caller indexing
 * "party_pact_left_" + n finds n = 1 or 2 only.
 */
private val party_pact_left_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_left_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_left_1.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_left_1: DrawableResource by party_pact_left_1Delegate

private val party_pact_left_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_left_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_left_2.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_left_2: DrawableResource by party_pact_left_2Delegate

/**
 * The left menu has two entries that differ only by the final letter, "_n" and "_s". Each is a
 * separate file and key.
 */
private val party_pact_left_menu_nDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_left_menu_n", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_left_menu_n.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_left_menu_n: DrawableResource by party_pact_left_menu_nDelegate

private val party_pact_left_menu_sDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_left_menu_s", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_left_menu_s.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_left_menu_s: DrawableResource by party_pact_left_menu_sDelegate

/**
 * The right side runs from party_pact_right_1 to party_pact_right_4, followed by its own "_menu_n"
 * and "_menu_s" pair. That gives six right-side keys against four on the left.
 */
private val party_pact_right_1Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_1.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_1: DrawableResource by party_pact_right_1Delegate

private val party_pact_right_2Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_2.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_2: DrawableResource by party_pact_right_2Delegate

private val party_pact_right_3Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_3.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_3: DrawableResource by party_pact_right_3Delegate

private val party_pact_right_4Delegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_4.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_4: DrawableResource by party_pact_right_4Delegate

private val party_pact_right_menu_nDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_menu_n", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_menu_n.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_menu_n: DrawableResource by party_pact_right_menu_nDelegate

private val party_pact_right_menu_sDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:party_pact_right_menu_s", setOf(
        ResourceItem(setOf(), "${MD}drawable/party_pact_right_menu_s.webp", -1, -1),
    ))
}

public val Res.drawable.party_pact_right_menu_s: DrawableResource by party_pact_right_menu_sDelegate

/**
 * The last entry is another .png asset and follows the same single-item, no-qualifier pattern as
 * all the others.
 */
private val pay_alibabaDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:pay_alibaba", setOf(
        ResourceItem(setOf(), "${MD}drawable/pay_alibaba.png", -1, -1),
    ))
}

/**
 * As with every property here, the name after Res.drawable. is the same string the collector uses
 * as the key.
 */
public val Res.drawable.pay_alibaba: DrawableResource by pay_alibabaDelegate

/**
 * InternalResourceApi is an opt-in marker from the Compose resources library. Any caller of this
 * function must opt in to that annotation, and because the function is internal, only code in this
 * module can call it at all.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable14Resources(map: MutableMap<String, DrawableResource>) {
    // Each put reads an extension property, which runs that entry's lazy block if it has not run
    // yet. After this function returns, all 100 DrawableResource objects in this file exist. put
    // replaces any value already stored under the same key, so an earlier entry for that key in
    // the map is overwritten.
    map.put("member_page_voice_call", Res.drawable.member_page_voice_call)
    // The key is the bare name. Here "message" maps to the resource whose id is
    // "drawable:message".
    map.put("message", Res.drawable.message)
    map.put("mic_order_1", Res.drawable.mic_order_1)
    map.put("mic_order_2", Res.drawable.mic_order_2)
    map.put("mic_order_3", Res.drawable.mic_order_3)
    map.put("mic_order_4", Res.drawable.mic_order_4)
    map.put("mic_order_5", Res.drawable.mic_order_5)
    map.put("mic_order_6", Res.drawable.mic_order_6)
    map.put("mic_order_7", Res.drawable.mic_order_7)
    map.put("mic_order_8", Res.drawable.mic_order_8)
    // The mood keys are added in the same order as the declarations above. Each key is distinct,
    // so none overwrites another within this call.
    map.put("mood_angry", Res.drawable.mood_angry)
    map.put("mood_annoyed", Res.drawable.mood_annoyed)
    map.put("mood_calendar", Res.drawable.mood_calendar)
    map.put("mood_calendar_bg", Res.drawable.mood_calendar_bg)
    map.put("mood_calm", Res.drawable.mood_calm)
    map.put("mood_enchanted", Res.drawable.mood_enchanted)
    map.put("mood_excited", Res.drawable.mood_excited)
    map.put("mood_happy", Res.drawable.mood_happy)
    map.put("mood_sad", Res.drawable.mood_sad)
    map.put("mood_tired", Res.drawable.mood_tired)
    // "more_horizon_gray" and the more_person keys that follow keep the exact spelling of their
    // properties, including the missing underscore before the digit.
    map.put("more_horizon_gray", Res.drawable.more_horizon_gray)
    map.put("more_person_female1", Res.drawable.more_person_female1)
    map.put("more_person_female2", Res.drawable.more_person_female2)
    map.put("more_person_female3", Res.drawable.more_person_female3)
    map.put("more_person_female4", Res.drawable.more_person_female4)
    map.put("more_person_male1", Res.drawable.more_person_male1)
    map.put("more_person_male2", Res.drawable.more_person_male2)
    map.put("more_person_male3", Res.drawable.more_person_male3)
    map.put("more_person_male4", Res.drawable.more_person_male4)
    map.put("more_tag", Res.drawable.more_tag)
    map.put("more_white", Res.drawable.more_white)
    map.put("msg_bg", Res.drawable.msg_bg)
    map.put("msg_state_fail_resend", Res.drawable.msg_state_fail_resend)
    map.put("multiple", Res.drawable.multiple)
    map.put("music_audio_chat", Res.drawable.music_audio_chat)
    map.put("music_background", Res.drawable.music_background)
    map.put("music_empty", Res.drawable.music_empty)
    map.put("music_icon", Res.drawable.music_icon)
    map.put("music_previous", Res.drawable.music_previous)
    map.put("music_state_pause", Res.drawable.music_state_pause)
    map.put("music_state_play", Res.drawable.music_state_play)
    map.put("my_coin_recharge", Res.drawable.my_coin_recharge)
    map.put("my_decoration", Res.drawable.my_decoration)
    map.put("my_decoration_small", Res.drawable.my_decoration_small)
    // Both navigation keys are added. A caller choosing the white one must ask for
    // "navigate_back_white" explicitly.
    map.put("navigate_back", Res.drawable.navigate_back)
    map.put("navigate_back_white", Res.drawable.navigate_back_white)
    map.put("new_user_gift_pack_corner", Res.drawable.new_user_gift_pack_corner)
    map.put("new_user_open_screen", Res.drawable.new_user_open_screen)
    map.put("new_user_purchase_success", Res.drawable.new_user_purchase_success)
    map.put("no_fan_card_yet", Res.drawable.no_fan_card_yet)
    map.put("no_frame", Res.drawable.no_frame)
    map.put("not_collect", Res.drawable.not_collect)
    map.put("not_friend_lock", Res.drawable.not_friend_lock)
    // There are ten plain digit keys, "number_0" to "number_9". Converting a digit to an image
    // means looking up "number_" + digit, for example 4 gives "number_4".
    map.put("number_0", Res.drawable.number_0)
    map.put("number_1", Res.drawable.number_1)
    map.put("number_2", Res.drawable.number_2)
    map.put("number_3", Res.drawable.number_3)
    map.put("number_4", Res.drawable.number_4)
    map.put("number_5", Res.drawable.number_5)
    map.put("number_6", Res.drawable.number_6)
    map.put("number_7", Res.drawable.number_7)
    map.put("number_8", Res.drawable.number_8)
    map.put("number_9", Res.drawable.number_9)
    // There are nine gray digit keys, starting at "number_gray_1". A lookup for "number_gray_0" in
    // a map filled only by this function returns null.
    map.put("number_gray_1", Res.drawable.number_gray_1)
    map.put("number_gray_2", Res.drawable.number_gray_2)
    map.put("number_gray_3", Res.drawable.number_gray_3)
    map.put("number_gray_4", Res.drawable.number_gray_4)
    map.put("number_gray_5", Res.drawable.number_gray_5)
    map.put("number_gray_6", Res.drawable.number_gray_6)
    map.put("number_gray_7", Res.drawable.number_gray_7)
    map.put("number_gray_8", Res.drawable.number_gray_8)
    map.put("number_gray_9", Res.drawable.number_gray_9)
    // Sixteen grid keys go in, row by row. For example, the key for row 1, column 4 is "odd_1_4",
    // put before "odd_2_1".
    map.put("odd_1_1", Res.drawable.odd_1_1)
    map.put("odd_1_2", Res.drawable.odd_1_2)
    map.put("odd_1_3", Res.drawable.odd_1_3)
    map.put("odd_1_4", Res.drawable.odd_1_4)
    map.put("odd_2_1", Res.drawable.odd_2_1)
    map.put("odd_2_2", Res.drawable.odd_2_2)
    map.put("odd_2_3", Res.drawable.odd_2_3)
    map.put("odd_2_4", Res.drawable.odd_2_4)
    map.put("odd_3_1", Res.drawable.odd_3_1)
    map.put("odd_3_2", Res.drawable.odd_3_2)
    map.put("odd_3_3", Res.drawable.odd_3_3)
    map.put("odd_3_4", Res.drawable.odd_3_4)
    map.put("odd_4_1", Res.drawable.odd_4_1)
    map.put("odd_4_2", Res.drawable.odd_4_2)
    map.put("odd_4_3", Res.drawable.odd_4_3)
    // This is the last grid key, "odd_4_4". Together with the fifteen before it, it gives one key
    // for every r and c in 1..4.
    map.put("odd_4_4", Res.drawable.odd_4_4)
    map.put("party_heat", Res.drawable.party_heat)
    // The left pact keys are only 1, 2 and the two menu keys. The missing "party_pact_left_3" and
    // "party_pact_left_4" are not put here.
    map.put("party_pact_left_1", Res.drawable.party_pact_left_1)
    map.put("party_pact_left_2", Res.drawable.party_pact_left_2)
    map.put("party_pact_left_menu_n", Res.drawable.party_pact_left_menu_n)
    map.put("party_pact_left_menu_s", Res.drawable.party_pact_left_menu_s)
    // The right pact keys run 1 to 4, then come the two menu keys, giving six puts for the right
    // side.
    map.put("party_pact_right_1", Res.drawable.party_pact_right_1)
    map.put("party_pact_right_2", Res.drawable.party_pact_right_2)
    map.put("party_pact_right_3", Res.drawable.party_pact_right_3)
    map.put("party_pact_right_4", Res.drawable.party_pact_right_4)
    map.put("party_pact_right_menu_n", Res.drawable.party_pact_right_menu_n)
    map.put("party_pact_right_menu_s", Res.drawable.party_pact_right_menu_s)
    // This is the final put. The function makes 100 puts with distinct keys, so the map grows by
    // at most 100 entries, fewer if some keys were already present.
    map.put("pay_alibaba", Res.drawable.pay_alibaba)
}
