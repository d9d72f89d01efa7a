/*
 * Declares image resources as lazily built extension properties on Res.drawable and registers them
 * by name in a caller's map. Each property joins the shared prefix MD, a drawable/ subfolder and a
 * file name into one asset path. It wraps that path in a single ResourceItem with no qualifiers
 * and passes it to a DrawableResource whose id is "drawable:" plus the property name. The collect
 * function at the end reads each property, which builds any instance not yet created, and stores
 * it under the bare name. Code can reach a drawable either through the property or by string key
 * through the filled map.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy delegate runs its block on the first read only and returns the same DrawableResource
 * afterwards. Kotlin's default lazy mode is synchronized, so concurrent first reads from several
 * threads still share one instance. Nothing is built when the file loads, so only the drawables
 * actually read cost any work.
 */
internal val Res.drawable.tavern_gender_female: DrawableResource by lazy {
      // The id string is "drawable:" followed by the property name, while the key in the collect
      // function below is the bare name. Here the id is drawable:tavern_gender_female and the map
      // key is tavern_gender_female. Keep the two in step when renaming.
      DrawableResource("drawable:tavern_gender_female", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_gender_female.webp", -1, -1),
      ))
    }

internal val Res.drawable.tavern_gender_male: DrawableResource by lazy {
      // ResourceItem takes a qualifier set, a path, an offset and a size. The empty qualifier set
      // means no locale, theme or density restriction applies. The two -1 values give no byte
      // range, so the whole file at the path is read.
      DrawableResource("drawable:tavern_gender_male", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_gender_male.webp", -1, -1),
      ))
    }

/**
 * Each set holds only one ResourceItem. When the library picks the item whose qualifiers best fit
 * the current environment, this single unqualified entry is chosen every time. A qualified variant
 * would have to be added as a second item in this set.
 */
internal val Res.drawable.tavern_grey_heart: DrawableResource by lazy {
      DrawableResource("drawable:tavern_grey_heart", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_grey_heart.webp", -1, -1),
      ))
    }

/**
 * Worked path: MD plus "drawable/tavern_loading.webp" gives
 * composeResources/and.composeapp.generated.resources/drawable/tavern_loading.webp, the exact
 * string the loader looks up. A typo in the file name still compiles and only fails when the bytes
 * are read.
 */
internal val Res.drawable.tavern_loading: DrawableResource by lazy {
      DrawableResource("drawable:tavern_loading", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_loading.webp", -1, -1),
      ))
    }

/**
 * The property name, the id suffix and the file base name all read tavern_lock. Callers compile
 * against the property name, but the id and path are plain strings that the compiler never checks
 * against each other.
 */
internal val Res.drawable.tavern_lock: DrawableResource by lazy {
      DrawableResource("drawable:tavern_lock", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_lock.webp", -1, -1),
      ))
    }

/**
 * The grey and red heart images are separate resources with separate lazy holders. Choosing
 * between them is left to callers, and nothing in these declarations ties one to the other.
 */
internal val Res.drawable.tavern_red_heart: DrawableResource by lazy {
      DrawableResource("drawable:tavern_red_heart", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_red_heart.webp", -1, -1),
      ))
    }

internal val Res.drawable.tavern_time: DrawableResource by lazy {
      DrawableResource("drawable:tavern_time", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_time.webp", -1, -1),
      ))
    }

internal val Res.drawable.tavern_user_lock: DrawableResource by lazy {
      DrawableResource("drawable:tavern_user_lock", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tavern_user_lock.webp", -1, -1),
      ))
    }

/**
 * The first read of Res.drawable.team_level_bg runs this block. If the block threw, lazy would
 * store no value and would try again on the next read. This block only builds objects from
 * constant strings.
 */
internal val Res.drawable.team_level_bg: DrawableResource by lazy {
      DrawableResource("drawable:team_level_bg", setOf(
        ResourceItem(emptySet(), "${MD}drawable/team_level_bg.webp", -1, -1),
      ))
    }

/**
 * Unlike most of its neighbours, this path ends in .png. The extension in the path, not the
 * property name, tells the loader how to decode the file. Swapping the asset for a .webp means
 * editing this string too.
 */
internal val Res.drawable.test_previous: DrawableResource by lazy {
      DrawableResource("drawable:test_previous", setOf(
        ResourceItem(emptySet(), "${MD}drawable/test_previous.png", -1, -1),
      ))
    }

/**
 * thumb_down and thumb_down_pressed are two independent resources. Any pressed-state swap must be
 * done by the caller reading one property or the other, since nothing here links the pair.
 */
internal val Res.drawable.thumb_down: DrawableResource by lazy {
      DrawableResource("drawable:thumb_down", setOf(
        ResourceItem(emptySet(), "${MD}drawable/thumb_down.webp", -1, -1),
      ))
    }

internal val Res.drawable.thumb_down_pressed: DrawableResource by lazy {
      DrawableResource("drawable:thumb_down_pressed", setOf(
        ResourceItem(emptySet(), "${MD}drawable/thumb_down_pressed.webp", -1, -1),
      ))
    }

internal val Res.drawable.thumb_up: DrawableResource by lazy {
      DrawableResource("drawable:thumb_up", setOf(
        ResourceItem(emptySet(), "${MD}drawable/thumb_up.webp", -1, -1),
      ))
    }

internal val Res.drawable.thumb_up_pressed: DrawableResource by lazy {
      DrawableResource("drawable:thumb_up_pressed", setOf(
        ResourceItem(emptySet(), "${MD}drawable/thumb_up_pressed.webp", -1, -1),
      ))
    }

/**
 * If the caller's map already holds a tips entry, the collect call below replaces it with this
 * resource.
 */
internal val Res.drawable.tips: DrawableResource by lazy {
      DrawableResource("drawable:tips", setOf(
        ResourceItem(emptySet(), "${MD}drawable/tips.png", -1, -1),
      ))
    }

internal val Res.drawable.toggle: DrawableResource by lazy {
      DrawableResource("drawable:toggle", setOf(
        ResourceItem(emptySet(), "${MD}drawable/toggle.webp", -1, -1),
      ))
    }

/**
 * toggle_bg differs from toggle only by its suffix. The two keys are distinct strings, so both
 * entries survive in the map.
 */
internal val Res.drawable.toggle_bg: DrawableResource by lazy {
      DrawableResource("drawable:toggle_bg", setOf(
        ResourceItem(emptySet(), "${MD}drawable/toggle_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.topic_search_holder: DrawableResource by lazy {
      DrawableResource("drawable:topic_search_holder", setOf(
        ResourceItem(emptySet(), "${MD}drawable/topic_search_holder.webp", -1, -1),
      ))
    }

/**
 * The rank images carry their number in the name. A caller that builds "topic_search_rank_" plus a
 * rank can look it up in the filled map. A rank with no entry, such as 4, returns null from the
 * map.
 */
internal val Res.drawable.topic_search_rank_1: DrawableResource by lazy {
      DrawableResource("drawable:topic_search_rank_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/topic_search_rank_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.topic_search_rank_2: DrawableResource by lazy {
      DrawableResource("drawable:topic_search_rank_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/topic_search_rank_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.topic_search_rank_3: DrawableResource by lazy {
      DrawableResource("drawable:topic_search_rank_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/topic_search_rank_3.webp", -1, -1),
      ))
    }

/**
 * topic_search_top and topic_search_holder are further .webp entries with their own ids, files and
 * keys. Each set offers no second item to fall back on if its file is absent.
 */
internal val Res.drawable.topic_search_top: DrawableResource by lazy {
      DrawableResource("drawable:topic_search_top", setOf(
        ResourceItem(emptySet(), "${MD}drawable/topic_search_top.webp", -1, -1),
      ))
    }

internal val Res.drawable.triangle: DrawableResource by lazy {
      DrawableResource("drawable:triangle", setOf(
        ResourceItem(emptySet(), "${MD}drawable/triangle.webp", -1, -1),
      ))
    }

/**
 * txt_lucky_title_1 and txt_lucky_title_2 point to different .webp files. Their lazy holders are
 * separate, so reading one never builds the other.
 */
internal val Res.drawable.txt_lucky_title_1: DrawableResource by lazy {
      DrawableResource("drawable:txt_lucky_title_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/txt_lucky_title_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.txt_lucky_title_2: DrawableResource by lazy {
      DrawableResource("drawable:txt_lucky_title_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/txt_lucky_title_2.webp", -1, -1),
      ))
    }

/**
 * unchecked is a .png, while vector_common_uncheck further down is an .xml vector. They are
 * separate ids and keys, and which one a screen shows depends only on the property it reads.
 */
internal val Res.drawable.unchecked: DrawableResource by lazy {
      DrawableResource("drawable:unchecked", setOf(
        ResourceItem(emptySet(), "${MD}drawable/unchecked.png", -1, -1),
      ))
    }

internal val Res.drawable.unique_badge: DrawableResource by lazy {
      DrawableResource("drawable:unique_badge", setOf(
        ResourceItem(emptySet(), "${MD}drawable/unique_badge.webp", -1, -1),
      ))
    }

/**
 * The id is drawable:unread and the path is drawable/unread.webp, following the same derivation as
 * every other entry.
 */
internal val Res.drawable.unread: DrawableResource by lazy {
      DrawableResource("drawable:unread", setOf(
        ResourceItem(emptySet(), "${MD}drawable/unread.webp", -1, -1),
      ))
    }

internal val Res.drawable.unselected: DrawableResource by lazy {
      DrawableResource("drawable:unselected", setOf(
        ResourceItem(emptySet(), "${MD}drawable/unselected.png", -1, -1),
      ))
    }

internal val Res.drawable.upload: DrawableResource by lazy {
      DrawableResource("drawable:upload", setOf(
        ResourceItem(emptySet(), "${MD}drawable/upload.png", -1, -1),
      ))
    }

internal val Res.drawable.usage_guide_1: DrawableResource by lazy {
      DrawableResource("drawable:usage_guide_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/usage_guide_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.usage_guide_2: DrawableResource by lazy {
      DrawableResource("drawable:usage_guide_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/usage_guide_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.user_medal: DrawableResource by lazy {
      DrawableResource("drawable:user_medal", setOf(
        ResourceItem(emptySet(), "${MD}drawable/user_medal.webp", -1, -1),
      ))
    }

/**
 * Paths ending in .xml hold vector drawables. The library's painter loading parses an .xml path as
 * a vector and decodes .webp and .png paths as bitmaps, so the extension here decides how the
 * image is drawn.
 */
internal val Res.drawable.vector_common_check: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_check", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_check.xml", -1, -1),
      ))
    }

/**
 * Map lookups must use the exact property spelling, for example vector_common_checkbox_forbit as
 * written, because the key is copied from it unchanged.
 */
internal val Res.drawable.vector_common_checkbox_checked: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_checkbox_checked", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_checkbox_checked.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_checkbox_forbit: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_checkbox_forbit", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_checkbox_forbit.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_close_frame: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_close_frame", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_close_frame.xml", -1, -1),
      ))
    }

/**
 * The busy, failure and idle empty-state vectors are three separate ids. Choosing one for a given
 * state is up to the caller.
 */
internal val Res.drawable.vector_common_empty_busy: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_empty_busy", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_empty_busy.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_empty_failure: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_empty_failure", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_empty_failure.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_empty_idle: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_empty_idle", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_empty_idle.xml", -1, -1),
      ))
    }

/**
 * vector_common_image_path_error points at an .xml file like the other vector_common_ entries, so
 * it is drawn as a vector rather than decoded as a bitmap.
 */
internal val Res.drawable.vector_common_image_path_error: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_image_path_error", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_image_path_error.xml", -1, -1),
      ))
    }

/**
 * The thumbnail and thumbnail_inverse vectors are unrelated as far as these declarations go. Each
 * resolves to its own file.
 */
internal val Res.drawable.vector_common_thumbnail: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_thumbnail", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_thumbnail.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_thumbnail_inverse: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_thumbnail_inverse", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_thumbnail_inverse.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_common_uncheck: DrawableResource by lazy {
      DrawableResource("drawable:vector_common_uncheck", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_common_uncheck.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_add_friend: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_add_friend", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_add_friend.xml", -1, -1),
      ))
    }

/**
 * The audio receive images are numbered 1 to 3 but are declared as three unrelated resources. The
 * numbers in the names are plain text, not an index the library knows about. Any cycling through
 * them has to be done by the caller.
 */
internal val Res.drawable.vector_conversation_im_audio_receive_1: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_receive_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_receive_1.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_audio_receive_2: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_receive_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_receive_2.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_audio_receive_3: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_receive_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_receive_3.xml", -1, -1),
      ))
    }

/**
 * The send series uses the same numbering as the receive series. Both share the
 * vector_conversation_im_audio_ prefix, so a prefix scan over the map keys would match all six
 * entries.
 */
internal val Res.drawable.vector_conversation_im_audio_send_1: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_send_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_send_1.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_audio_send_2: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_send_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_send_2.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_audio_send_3: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_audio_send_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_audio_send_3.xml", -1, -1),
      ))
    }

/**
 * The camera and gallery vectors are distinct ids. Their files sit in the same folder as the
 * bitmaps, since every path here uses the one drawable/ subfolder under MD.
 */
internal val Res.drawable.vector_conversation_im_camera: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_camera", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_camera.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_gallery: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_gallery", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_gallery.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_gift: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_gift", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_gift.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_gift_add_friend: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_gift_add_friend", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_gift_add_friend.xml", -1, -1),
      ))
    }

/**
 * The qualifier set is empty, so the library does not tie gift_dark to a dark theme despite its
 * name. It is shown only when code reads this property directly.
 */
internal val Res.drawable.vector_conversation_im_gift_dark: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_gift_dark", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_gift_dark.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_gift_thanks: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_gift_thanks", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_gift_thanks.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_conversation_im_redpack: DrawableResource by lazy {
      DrawableResource("drawable:vector_conversation_im_redpack", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_conversation_im_redpack.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_feed_share: DrawableResource by lazy {
      DrawableResource("drawable:vector_feed_share", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_feed_share.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_ic_activity: DrawableResource by lazy {
      DrawableResource("drawable:vector_ic_activity", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_ic_activity.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_im_disconnect: DrawableResource by lazy {
      DrawableResource("drawable:vector_im_disconnect", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_im_disconnect.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_login_apple: DrawableResource by lazy {
      DrawableResource("drawable:vector_login_apple", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_login_apple.xml", -1, -1),
      ))
    }

/**
 * vector_login_eye and vector_login_eye_off are two independent vector resources. Nothing here
 * couples them.
 */
internal val Res.drawable.vector_login_eye: DrawableResource by lazy {
      DrawableResource("drawable:vector_login_eye", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_login_eye.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_login_eye_off: DrawableResource by lazy {
      DrawableResource("drawable:vector_login_eye_off", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_login_eye_off.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_mall_cart: DrawableResource by lazy {
      DrawableResource("drawable:vector_mall_cart", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_mall_cart.xml", -1, -1),
      ))
    }

/**
 * This path ends in .webp even though the name starts with vector_. It is therefore decoded as a
 * bitmap, not parsed as a vector.
 */
internal val Res.drawable.vector_me_gift_wall: DrawableResource by lazy {
      DrawableResource("drawable:vector_me_gift_wall", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_me_gift_wall.webp", -1, -1),
      ))
    }

internal val Res.drawable.vector_meet_share: DrawableResource by lazy {
      DrawableResource("drawable:vector_meet_share", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_meet_share.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_message_contact: DrawableResource by lazy {
      DrawableResource("drawable:vector_message_contact", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_message_contact.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_qrcode_scan: DrawableResource by lazy {
      DrawableResource("drawable:vector_qrcode_scan", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_qrcode_scan.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_redpack: DrawableResource by lazy {
      DrawableResource("drawable:vector_redpack", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_redpack.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_redpack_card_bottom: DrawableResource by lazy {
      DrawableResource("drawable:vector_redpack_card_bottom", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_redpack_card_bottom.xml", -1, -1),
      ))
    }

/**
 * The word empty in this name has no effect here. The resource resolves the same way as its
 * redpack neighbours.
 */
internal val Res.drawable.vector_redpack_cover_empty: DrawableResource by lazy {
      DrawableResource("drawable:vector_redpack_cover_empty", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_redpack_cover_empty.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_redpack_detail_cover: DrawableResource by lazy {
      DrawableResource("drawable:vector_redpack_detail_cover", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_redpack_detail_cover.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_redpack_detail_emoji: DrawableResource by lazy {
      DrawableResource("drawable:vector_redpack_detail_emoji", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_redpack_detail_emoji.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_video_flag: DrawableResource by lazy {
      DrawableResource("drawable:vector_video_flag", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_video_flag.xml", -1, -1),
      ))
    }

internal val Res.drawable.vector_video_play: DrawableResource by lazy {
      DrawableResource("drawable:vector_video_play", setOf(
        ResourceItem(emptySet(), "${MD}drawable/vector_video_play.xml", -1, -1),
      ))
    }

internal val Res.drawable.verified_streamer: DrawableResource by lazy {
      DrawableResource("drawable:verified_streamer", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verified_streamer.webp", -1, -1),
      ))
    }

/**
 * The verify_ images are .webp bitmaps. Renaming a file on disk needs only its path string changed
 * here, because the property, id and key are separate strings and may keep the old name.
 */
internal val Res.drawable.verify_apply_music: DrawableResource by lazy {
      DrawableResource("drawable:verify_apply_music", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_apply_music.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_bg_music: DrawableResource by lazy {
      DrawableResource("drawable:verify_bg_music", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_bg_music.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_bg_post: DrawableResource by lazy {
      DrawableResource("drawable:verify_bg_post", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_bg_post.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_bg_profile: DrawableResource by lazy {
      DrawableResource("drawable:verify_bg_profile", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_bg_profile.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_book: DrawableResource by lazy {
      DrawableResource("drawable:verify_book", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_book.webp", -1, -1),
      ))
    }

/**
 * verify_center_1 to verify_center_3 are three separate ids with three separate files. None is
 * derived from another.
 */
internal val Res.drawable.verify_center_1: DrawableResource by lazy {
      DrawableResource("drawable:verify_center_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_center_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_center_2: DrawableResource by lazy {
      DrawableResource("drawable:verify_center_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_center_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_center_3: DrawableResource by lazy {
      DrawableResource("drawable:verify_center_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_center_3.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_music: DrawableResource by lazy {
      DrawableResource("drawable:verify_music", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_music_intro: DrawableResource by lazy {
      DrawableResource("drawable:verify_music_intro", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music_intro.webp", -1, -1),
      ))
    }

/**
 * The long and short variants are separate resources. Reading verify_music builds neither of them.
 */
internal val Res.drawable.verify_music_long: DrawableResource by lazy {
      DrawableResource("drawable:verify_music_long", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music_long.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_music_pause: DrawableResource by lazy {
      DrawableResource("drawable:verify_music_pause", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music_pause.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_music_play: DrawableResource by lazy {
      DrawableResource("drawable:verify_music_play", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music_play.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_music_short: DrawableResource by lazy {
      DrawableResource("drawable:verify_music_short", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_music_short.webp", -1, -1),
      ))
    }

/**
 * verify_post, verify_post_long and verify_post_short each have their own lazy holder. Reading the
 * base property does not build the long or short ones.
 */
internal val Res.drawable.verify_post: DrawableResource by lazy {
      DrawableResource("drawable:verify_post", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_post.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_post_long: DrawableResource by lazy {
      DrawableResource("drawable:verify_post_long", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_post_long.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_post_short: DrawableResource by lazy {
      DrawableResource("drawable:verify_post_short", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_post_short.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_profile: DrawableResource by lazy {
      DrawableResource("drawable:verify_profile", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_profile.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_profile_intro: DrawableResource by lazy {
      DrawableResource("drawable:verify_profile_intro", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_profile_intro.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_profile_long: DrawableResource by lazy {
      DrawableResource("drawable:verify_profile_long", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_profile_long.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_profile_short: DrawableResource by lazy {
      DrawableResource("drawable:verify_profile_short", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_profile_short.webp", -1, -1),
      ))
    }

internal val Res.drawable.verify_report: DrawableResource by lazy {
      DrawableResource("drawable:verify_report", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_report.webp", -1, -1),
      ))
    }

/**
 * This is the last declaration. A property added after it also needs a matching map.put line in
 * the collect function, or it can be reached only through the property and not by key.
 */
internal val Res.drawable.verify_story: DrawableResource by lazy {
      DrawableResource("drawable:verify_story", setOf(
        ResourceItem(emptySet(), "${MD}drawable/verify_story.webp", -1, -1),
      ))
    }

/**
 * The opt-in annotation means callers must opt in to InternalResourceApi before calling this
 * function. It only adds entries and never clears the map it is given. Each value is read through
 * its lazy property, so one call builds every DrawableResource above that has not been read yet.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable16Resources(map: MutableMap<String, DrawableResource>) {
  // map.put replaces any value already stored under the same key and discards the previous value
  // it returns. Calling the function twice leaves the map's contents unchanged, because each lazy
  // property returns the same instance both times.
  map.put("tavern_gender_female", Res.drawable.tavern_gender_female)
  map.put("tavern_gender_male", Res.drawable.tavern_gender_male)
  map.put("tavern_grey_heart", Res.drawable.tavern_grey_heart)
  map.put("tavern_loading", Res.drawable.tavern_loading)
  map.put("tavern_lock", Res.drawable.tavern_lock)
  map.put("tavern_red_heart", Res.drawable.tavern_red_heart)
  map.put("tavern_time", Res.drawable.tavern_time)
  map.put("tavern_user_lock", Res.drawable.tavern_user_lock)
  map.put("team_level_bg", Res.drawable.team_level_bg)
  map.put("test_previous", Res.drawable.test_previous)
  map.put("thumb_down", Res.drawable.thumb_down)
  map.put("thumb_down_pressed", Res.drawable.thumb_down_pressed)
  map.put("thumb_up", Res.drawable.thumb_up)
  map.put("thumb_up_pressed", Res.drawable.thumb_up_pressed)
  map.put("tips", Res.drawable.tips)
  map.put("toggle", Res.drawable.toggle)
  map.put("toggle_bg", Res.drawable.toggle_bg)
  map.put("topic_search_holder", Res.drawable.topic_search_holder)
  map.put("topic_search_rank_1", Res.drawable.topic_search_rank_1)
  map.put("topic_search_rank_2", Res.drawable.topic_search_rank_2)
  map.put("topic_search_rank_3", Res.drawable.topic_search_rank_3)
  map.put("topic_search_top", Res.drawable.topic_search_top)
  map.put("triangle", Res.drawable.triangle)
  map.put("txt_lucky_title_1", Res.drawable.txt_lucky_title_1)
  map.put("txt_lucky_title_2", Res.drawable.txt_lucky_title_2)
  map.put("unchecked", Res.drawable.unchecked)
  map.put("unique_badge", Res.drawable.unique_badge)
  map.put("unread", Res.drawable.unread)
  map.put("unselected", Res.drawable.unselected)
  map.put("upload", Res.drawable.upload)
  map.put("usage_guide_1", Res.drawable.usage_guide_1)
  map.put("usage_guide_2", Res.drawable.usage_guide_2)
  map.put("user_medal", Res.drawable.user_medal)
  // Keys from here on carry the vector_ prefix. They are still the bare property names, without
  // the "drawable:" prefix used in the ids.
  map.put("vector_common_check", Res.drawable.vector_common_check)
  map.put("vector_common_checkbox_checked", Res.drawable.vector_common_checkbox_checked)
  map.put("vector_common_checkbox_forbit", Res.drawable.vector_common_checkbox_forbit)
  map.put("vector_common_close_frame", Res.drawable.vector_common_close_frame)
  map.put("vector_common_empty_busy", Res.drawable.vector_common_empty_busy)
  map.put("vector_common_empty_failure", Res.drawable.vector_common_empty_failure)
  map.put("vector_common_empty_idle", Res.drawable.vector_common_empty_idle)
  map.put("vector_common_image_path_error", Res.drawable.vector_common_image_path_error)
  map.put("vector_common_thumbnail", Res.drawable.vector_common_thumbnail)
  map.put("vector_common_thumbnail_inverse", Res.drawable.vector_common_thumbnail_inverse)
  map.put("vector_common_uncheck", Res.drawable.vector_common_uncheck)
  map.put("vector_conversation_im_add_friend", Res.drawable.vector_conversation_im_add_friend)
  // The key and the property are split over two lines only for width. The pair is one put call
  // like the rest.
  map.put("vector_conversation_im_audio_receive_1",
      Res.drawable.vector_conversation_im_audio_receive_1)
  map.put("vector_conversation_im_audio_receive_2",
      Res.drawable.vector_conversation_im_audio_receive_2)
  map.put("vector_conversation_im_audio_receive_3",
      Res.drawable.vector_conversation_im_audio_receive_3)
  map.put("vector_conversation_im_audio_send_1",
      Res.drawable.vector_conversation_im_audio_send_1)
  map.put("vector_conversation_im_audio_send_2",
      Res.drawable.vector_conversation_im_audio_send_2)
  map.put("vector_conversation_im_audio_send_3",
      Res.drawable.vector_conversation_im_audio_send_3)
  map.put("vector_conversation_im_camera", Res.drawable.vector_conversation_im_camera)
  map.put("vector_conversation_im_gallery", Res.drawable.vector_conversation_im_gallery)
  map.put("vector_conversation_im_gift", Res.drawable.vector_conversation_im_gift)
  map.put("vector_conversation_im_gift_add_friend",
      Res.drawable.vector_conversation_im_gift_add_friend)
  map.put("vector_conversation_im_gift_dark", Res.drawable.vector_conversation_im_gift_dark)
  map.put("vector_conversation_im_gift_thanks",
      Res.drawable.vector_conversation_im_gift_thanks)
  map.put("vector_conversation_im_redpack", Res.drawable.vector_conversation_im_redpack)
  map.put("vector_feed_share", Res.drawable.vector_feed_share)
  map.put("vector_ic_activity", Res.drawable.vector_ic_activity)
  map.put("vector_im_disconnect", Res.drawable.vector_im_disconnect)
  map.put("vector_login_apple", Res.drawable.vector_login_apple)
  map.put("vector_login_eye", Res.drawable.vector_login_eye)
  map.put("vector_login_eye_off", Res.drawable.vector_login_eye_off)
  map.put("vector_mall_cart", Res.drawable.vector_mall_cart)
  // vector_me_gift_wall is stored like its neighbours even though its path is a .webp. The map
  // holds DrawableResource values and records nothing about file type.
  map.put("vector_me_gift_wall", Res.drawable.vector_me_gift_wall)
  map.put("vector_meet_share", Res.drawable.vector_meet_share)
  map.put("vector_message_contact", Res.drawable.vector_message_contact)
  map.put("vector_qrcode_scan", Res.drawable.vector_qrcode_scan)
  map.put("vector_redpack", Res.drawable.vector_redpack)
  map.put("vector_redpack_card_bottom", Res.drawable.vector_redpack_card_bottom)
  map.put("vector_redpack_cover_empty", Res.drawable.vector_redpack_cover_empty)
  map.put("vector_redpack_detail_cover", Res.drawable.vector_redpack_detail_cover)
  map.put("vector_redpack_detail_emoji", Res.drawable.vector_redpack_detail_emoji)
  map.put("vector_video_flag", Res.drawable.vector_video_flag)
  map.put("vector_video_play", Res.drawable.vector_video_play)
  // verified_streamer comes before verify_apply_music in the put order. The order matters only if
  // the caller's map keeps insertion order; lookup by key is unaffected either way.
  map.put("verified_streamer", Res.drawable.verified_streamer)
  map.put("verify_apply_music", Res.drawable.verify_apply_music)
  map.put("verify_bg_music", Res.drawable.verify_bg_music)
  map.put("verify_bg_post", Res.drawable.verify_bg_post)
  map.put("verify_bg_profile", Res.drawable.verify_bg_profile)
  map.put("verify_book", Res.drawable.verify_book)
  map.put("verify_center_1", Res.drawable.verify_center_1)
  map.put("verify_center_2", Res.drawable.verify_center_2)
  map.put("verify_center_3", Res.drawable.verify_center_3)
  map.put("verify_music", Res.drawable.verify_music)
  map.put("verify_music_intro", Res.drawable.verify_music_intro)
  map.put("verify_music_long", Res.drawable.verify_music_long)
  map.put("verify_music_pause", Res.drawable.verify_music_pause)
  map.put("verify_music_play", Res.drawable.verify_music_play)
  map.put("verify_music_short", Res.drawable.verify_music_short)
  map.put("verify_post", Res.drawable.verify_post)
  map.put("verify_post_long", Res.drawable.verify_post_long)
  map.put("verify_post_short", Res.drawable.verify_post_short)
  map.put("verify_profile", Res.drawable.verify_profile)
  map.put("verify_profile_intro", Res.drawable.verify_profile_intro)
  map.put("verify_profile_long", Res.drawable.verify_profile_long)
  map.put("verify_profile_short", Res.drawable.verify_profile_short)
  map.put("verify_report", Res.drawable.verify_report)
  // This is the last put. The keys must stay one-to-one with the properties above. A missing line
  // leaves that drawable out of the map, and a wrong key makes it reachable only under the wrong
  // name.
  map.put("verify_story", Res.drawable.verify_story)
}
