/*
 * Builds one hundred drawable resource descriptors for the common source set and registers them by
 * name. Each descriptor points at a single image file under a shared asset prefix. A private
 * object holds one lazily built DrawableResource per image. Module-internal extension properties
 * on Res.drawable are the only way code outside this file reaches those fields. The collector
 * function fills a caller-owned map by reading those same extensions. No call order is needed: the
 * prefix is a compile-time constant, and each descriptor builds itself on its first read.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix for every file path below. Each ResourceItem path is this string, then "drawable/", then
 * the image name and its extension. For example, "ic_vip1" resolves to
 * "composeResources/and.composeapp.generated.resources/drawable/ic_vip1.png". As a const it is
 * inlined at each use, so it is ready before the private object is created. Changing it moves all
 * one hundred paths at once, and it must still match where the image files sit among the packaged
 * resources.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Callers must opt in to the library's internal-API annotation. The function adds exactly one
 * hundred entries, keyed by bare image name, to the map it is given, and returns nothing. Each
 * value reads an extension property, which builds that image's descriptor if no one has read it
 * yet. A single call therefore creates the private object and all hundred descriptors. put
 * replaces any entry already stored under the same key. The keys are written in alphabetical
 * order, but that order lasts only if the caller's map keeps insertion order.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable12Resources(map: MutableMap<String, DrawableResource>) {
  // The map key omits the "drawable:" prefix that the descriptor's own id carries. A lookup here
  // uses "ic_soul_match_heart", while the descriptor reports "drawable:ic_soul_match_heart". Keep
  // the two in step when an entry is renamed.
  map.put("ic_soul_match_heart", Res.drawable.ic_soul_match_heart)
  // For every entry, four places use the same string: the key, the part of the id after
  // "drawable:", the file name before its extension, and the extension property name. Renaming one
  // means renaming all four, or the map key and the descriptor will disagree.
  map.put("ic_squre_checked", Res.drawable.ic_squre_checked)
  map.put("ic_squre_uncheck", Res.drawable.ic_squre_uncheck)
  // The three ic_star_question_ keys are separate entries with separate WEBP files. None of them
  // is a variant of another, since every descriptor here has an empty qualifier set.
  map.put("ic_star_question_document", Res.drawable.ic_star_question_document)
  map.put("ic_star_question_laba", Res.drawable.ic_star_question_laba)
  map.put("ic_star_question_planet", Res.drawable.ic_star_question_planet)
  map.put("ic_start_room", Res.drawable.ic_start_room)
  map.put("ic_status_search", Res.drawable.ic_status_search)
  map.put("ic_status_touzi", Res.drawable.ic_status_touzi)
  map.put("ic_story_music", Res.drawable.ic_story_music)
  map.put("ic_switch_account", Res.drawable.ic_switch_account)
  // ic_switch_emoji_keyboard and ic_switch_keyboard_emoji, two lines down, differ only in word
  // order. They are distinct keys with distinct PNG files, while their _publish_feed partners
  // point at WEBP files.
  map.put("ic_switch_emoji_keyboard", Res.drawable.ic_switch_emoji_keyboard)
  map.put("ic_switch_emoji_keyboard_publish_feed", Res.drawable.ic_switch_emoji_keyboard_publish_feed)
  map.put("ic_switch_keyboard_emoji", Res.drawable.ic_switch_keyboard_emoji)
  map.put("ic_switch_keyboard_emoji_publish_feed", Res.drawable.ic_switch_keyboard_emoji_publish_feed)
  // ic_tab_room_emotion maps to a WEBP file, but ic_tab_room_emotion_vip on the next line maps to
  // a PNG. A file's extension cannot be inferred from a related name.
  map.put("ic_tab_room_emotion", Res.drawable.ic_tab_room_emotion)
  map.put("ic_tab_room_emotion_vip", Res.drawable.ic_tab_room_emotion_vip)
  map.put("ic_tag_gif", Res.drawable.ic_tag_gif)
  map.put("ic_tail_light_month_star", Res.drawable.ic_tail_light_month_star)
  map.put("ic_tail_light_month_top3", Res.drawable.ic_tail_light_month_top3)
  map.put("ic_tail_light_week_champion", Res.drawable.ic_tail_light_week_champion)
  // Each value expression calls an extension getter, which returns the cached descriptor after its
  // first build. Calling the collector twice puts the same hundred instances again, so the map
  // ends up in the same state.
  map.put("ic_task_all_day", Res.drawable.ic_task_all_day)
  map.put("ic_task_comment", Res.drawable.ic_task_comment)
  map.put("ic_task_community", Res.drawable.ic_task_community)
  map.put("ic_task_feed", Res.drawable.ic_task_feed)
  map.put("ic_task_game", Res.drawable.ic_task_game)
  map.put("ic_task_gift", Res.drawable.ic_task_gift)
  map.put("ic_task_like", Res.drawable.ic_task_like)
  map.put("ic_task_party", Res.drawable.ic_task_party)
  map.put("ic_task_user", Res.drawable.ic_task_user)
  // The twelve ic_team_ keys are independent. Deleting one of these puts leaves its extension
  // property readable in the module but drops it from the map.
  map.put("ic_team_apply_agree", Res.drawable.ic_team_apply_agree)
  map.put("ic_team_apply_refuse", Res.drawable.ic_team_apply_refuse)
  map.put("ic_team_chat", Res.drawable.ic_team_chat)
  map.put("ic_team_contact_list", Res.drawable.ic_team_contact_list)
  map.put("ic_team_id_copy", Res.drawable.ic_team_id_copy)
  map.put("ic_team_info_edit", Res.drawable.ic_team_info_edit)
  map.put("ic_team_interact", Res.drawable.ic_team_interact)
  map.put("ic_team_member_detail_gift_rank_empty", Res.drawable.ic_team_member_detail_gift_rank_empty)
  map.put("ic_team_message_notice_setting_checked", Res.drawable.ic_team_message_notice_setting_checked)
  map.put("ic_team_msg", Res.drawable.ic_team_msg)
  map.put("ic_team_sign", Res.drawable.ic_team_sign)
  map.put("ic_team_sign_item", Res.drawable.ic_team_sign_item)
  map.put("ic_text_clear", Res.drawable.ic_text_clear)
  map.put("ic_text_expand", Res.drawable.ic_text_expand)
  map.put("ic_thumb_up", Res.drawable.ic_thumb_up)
  map.put("ic_thumb_up2", Res.drawable.ic_thumb_up2)
  map.put("ic_thumb_up_done", Res.drawable.ic_thumb_up_done)
  map.put("ic_thumb_up_done2", Res.drawable.ic_thumb_up_done2)
  map.put("ic_thumbup_page_arrow_right", Res.drawable.ic_thumbup_page_arrow_right)
  map.put("ic_thumbup_page_gray", Res.drawable.ic_thumbup_page_gray)
  map.put("ic_thumbup_page_rage", Res.drawable.ic_thumbup_page_rage)
  map.put("ic_thumbup_page_yellow", Res.drawable.ic_thumbup_page_yellow)
  // The rank keys come in the order one, three, two because the list is alphabetical, not numeric.
  // Order has no effect on lookups by key.
  map.put("ic_thumbup_rank_number_one", Res.drawable.ic_thumbup_rank_number_one)
  map.put("ic_thumbup_rank_number_three", Res.drawable.ic_thumbup_rank_number_three)
  map.put("ic_thumbup_rank_number_two", Res.drawable.ic_thumbup_rank_number_two)
  map.put("ic_token_wall", Res.drawable.ic_token_wall)
  map.put("ic_top_for_vip", Res.drawable.ic_top_for_vip)
  map.put("ic_topic_assist_card", Res.drawable.ic_topic_assist_card)
  map.put("ic_trash_can", Res.drawable.ic_trash_can)
  map.put("ic_upgrade_app_close", Res.drawable.ic_upgrade_app_close)
  map.put("ic_video_duration", Res.drawable.ic_video_duration)
  map.put("ic_video_status_tip", Res.drawable.ic_video_status_tip)
  // ic_vip1 is one of six entries backed by a PNG file; the other ninety-four point at WEBP files.
  map.put("ic_vip1", Res.drawable.ic_vip1)
  map.put("ic_voice_call", Res.drawable.ic_voice_call)
  map.put("ic_voice_gift", Res.drawable.ic_voice_gift)
  map.put("ic_voice_gift_gray", Res.drawable.ic_voice_gift_gray)
  map.put("ic_voice_gift_white", Res.drawable.ic_voice_gift_white)
  map.put("ic_voice_like_gray", Res.drawable.ic_voice_like_gray)
  map.put("ic_voice_like_white", Res.drawable.ic_voice_like_white)
  // The twelve ic_voice_match_ keys run from the bare ic_voice_match through
  // ic_voice_match_setting. Each maps to its own WEBP file and its own lazily built descriptor.
  map.put("ic_voice_match", Res.drawable.ic_voice_match)
  map.put("ic_voice_match_bg", Res.drawable.ic_voice_match_bg)
  map.put("ic_voice_match_calling_hang_up", Res.drawable.ic_voice_match_calling_hang_up)
  map.put("ic_voice_match_calling_mute", Res.drawable.ic_voice_match_calling_mute)
  map.put("ic_voice_match_calling_no_mute", Res.drawable.ic_voice_match_calling_no_mute)
  map.put("ic_voice_match_calling_no_speaker", Res.drawable.ic_voice_match_calling_no_speaker)
  map.put("ic_voice_match_calling_pair", Res.drawable.ic_voice_match_calling_pair)
  map.put("ic_voice_match_calling_speaker", Res.drawable.ic_voice_match_calling_speaker)
  map.put("ic_voice_match_planet", Res.drawable.ic_voice_match_planet)
  map.put("ic_voice_match_planet_ring", Res.drawable.ic_voice_match_planet_ring)
  map.put("ic_voice_match_report", Res.drawable.ic_voice_match_report)
  map.put("ic_voice_match_setting", Res.drawable.ic_voice_match_setting)
  map.put("ic_voice_mute", Res.drawable.ic_voice_mute)
  map.put("ic_voice_not_mute", Res.drawable.ic_voice_not_mute)
  map.put("ic_voice_record", Res.drawable.ic_voice_record)
  map.put("ic_voice_reply_gray", Res.drawable.ic_voice_reply_gray)
  map.put("ic_voice_reply_white", Res.drawable.ic_voice_reply_white)
  // Fourteen ic_voice_room_ keys close the list. Their descriptors are built as this runs, in the
  // order written, since each put reads its getter before storing.
  map.put("ic_voice_room", Res.drawable.ic_voice_room)
  map.put("ic_voice_room_certify", Res.drawable.ic_voice_room_certify)
  map.put("ic_voice_room_collapse", Res.drawable.ic_voice_room_collapse)
  map.put("ic_voice_room_fan_certify", Res.drawable.ic_voice_room_fan_certify)
  map.put("ic_voice_room_global_mute", Res.drawable.ic_voice_room_global_mute)
  map.put("ic_voice_room_global_no_mute", Res.drawable.ic_voice_room_global_no_mute)
  map.put("ic_voice_room_intimate_seat_connect", Res.drawable.ic_voice_room_intimate_seat_connect)
  map.put("ic_voice_room_list", Res.drawable.ic_voice_room_list)
  map.put("ic_voice_room_more_close", Res.drawable.ic_voice_room_more_close)
  map.put("ic_voice_room_more_report", Res.drawable.ic_voice_room_more_report)
  map.put("ic_voice_room_mute", Res.drawable.ic_voice_room_mute)
  map.put("ic_voice_room_online_number", Res.drawable.ic_voice_room_online_number)
  map.put("ic_voice_room_owner_mute", Res.drawable.ic_voice_room_owner_mute)
  // This is the last entry, and nothing else is added. An image added to the private object also
  // needs a put here. Without it, the image can be read through its extension property but is
  // missing from the map.
  map.put("ic_voice_room_plus", Res.drawable.ic_voice_room_plus)
}

/**
 * Returns the private object's lazy field, so every read after the first returns the same
 * instance. This accessor comes before the object only by placement; top-level declaration order
 * does not change when anything is initialized.
 */
internal val Res.drawable.ic_soul_match_heart: DrawableResource
  get() = CommonMainDrawable12.ic_soul_match_heart

/**
 * Private to this file, so its fields are reached only through the extension properties around it.
 * The object is created on the first access to any field, and each field then builds its
 * descriptor on its own first read. Every field uses the default lazy mode, which is synchronized.
 * Concurrent first reads from several threads therefore still yield one descriptor per image.
 */
private object CommonMainDrawable12 {
  /**
   * Each descriptor has the id "drawable:" plus its name and exactly one item with an empty
   * qualifier set. That gives ic_soul_match_heart exactly one listed file,
   * ".../drawable/ic_soul_match_heart.webp". The two trailing -1 arguments are the same in every
   * item in this object.
   */
  public val ic_soul_match_heart: DrawableResource by 
      lazy { 
      // Construction happens inside the lazy block, not when the object is created. Reading one
      // image's property builds only that descriptor, not the other ninety-nine.
      DrawableResource(
        "drawable:ic_soul_match_heart",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_soul_match_heart.webp", -1, -1),
        )
      )
    }

  /**
   * The id passed here repeats the property name after "drawable:", and the path repeats it before
   * ".webp". Editing one without the others leaves the id and the file name out of step.
   */
  public val ic_squre_checked: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_squre_checked",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_squre_checked.webp", -1, -1),
        )
      )
    }

  /**
   * Only one item is listed for ic_squre_uncheck, so there is no other variant to choose between.
   * A variant would need a second ResourceItem with a non-empty qualifier set.
   */
  public val ic_squre_uncheck: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_squre_uncheck",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_squre_uncheck.webp", -1, -1),
        )
      )
    }

  /**
   * Worked path: MD followed by "drawable/ic_star_question_document.webp" gives
   * "composeResources/and.composeapp.generated.resources/drawable/ic_star_question_document.webp".
   */
  public val ic_star_question_document: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_star_question_document",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_star_question_document.webp", -1, -1),
        )
      )
    }

  public val ic_star_question_laba: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_star_question_laba",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_star_question_laba.webp", -1, -1),
        )
      )
    }

  public val ic_star_question_planet: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_star_question_planet",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_star_question_planet.webp", -1, -1),
        )
      )
    }

  public val ic_start_room: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_start_room",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_start_room.webp", -1, -1),
        )
      )
    }

  public val ic_status_search: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_status_search",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_status_search.webp", -1, -1),
        )
      )
    }

  /**
   * The set passed to DrawableResource holds one item. Listing the same ResourceItem twice would
   * collapse to one element, because setOf keeps only distinct values.
   */
  public val ic_status_touzi: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_status_touzi",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_status_touzi.webp", -1, -1),
        )
      )
    }

  public val ic_story_music: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_story_music",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_story_music.webp", -1, -1),
        )
      )
    }

  public val ic_switch_account: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_switch_account",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_switch_account.webp", -1, -1),
        )
      )
    }

  /**
   * Unlike most fields here, this item names a .png file. The path is a literal string, so
   * changing the file's format means editing this extension too.
   */
  public val ic_switch_emoji_keyboard: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_switch_emoji_keyboard",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_switch_emoji_keyboard.png", -1, -1),
        )
      )
    }

  /**
   * The _publish_feed entry is a separate descriptor with its own id, lazy field and WEBP file. It
   * is not a qualified variant of ic_switch_emoji_keyboard.
   */
  public val ic_switch_emoji_keyboard_publish_feed: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_switch_emoji_keyboard_publish_feed",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_switch_emoji_keyboard_publish_feed.webp", -1, -1),
        )
      )
    }

  /**
   * Also a PNG, like ic_switch_emoji_keyboard. The reversed word order makes its id
   * "drawable:ic_switch_keyboard_emoji", so the two never share a file or a cached instance.
   */
  public val ic_switch_keyboard_emoji: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_switch_keyboard_emoji",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_switch_keyboard_emoji.png", -1, -1),
        )
      )
    }

  public val ic_switch_keyboard_emoji_publish_feed: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_switch_keyboard_emoji_publish_feed",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_switch_keyboard_emoji_publish_feed.webp", -1, -1),
        )
      )
    }

  public val ic_tab_room_emotion: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tab_room_emotion",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tab_room_emotion.webp", -1, -1),
        )
      )
    }

  /**
   * ic_tab_room_emotion_vip names a PNG, while ic_tab_room_emotion just above names a WEBP. Each
   * path states its own extension and nothing normalizes it.
   */
  public val ic_tab_room_emotion_vip: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tab_room_emotion_vip",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tab_room_emotion_vip.png", -1, -1),
        )
      )
    }

  public val ic_tag_gif: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tag_gif",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tag_gif.webp", -1, -1),
        )
      )
    }

  public val ic_tail_light_month_star: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tail_light_month_star",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tail_light_month_star.webp", -1, -1),
        )
      )
    }

  /**
   * The digit in ic_tail_light_month_top3 is part of the file name, id and key. With an empty
   * qualifier set, no part of a name acts as a qualifier.
   */
  public val ic_tail_light_month_top3: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tail_light_month_top3",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tail_light_month_top3.webp", -1, -1),
        )
      )
    }

  public val ic_tail_light_week_champion: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_tail_light_week_champion",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_tail_light_week_champion.webp", -1, -1),
        )
      )
    }

  /**
   * The nine ic_task_ fields from here to ic_task_user share one shape and differ only in the name
   * used in the id and the path.
   */
  public val ic_task_all_day: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_all_day",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_all_day.webp", -1, -1),
        )
      )
    }

  public val ic_task_comment: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_comment",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_comment.webp", -1, -1),
        )
      )
    }

  public val ic_task_community: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_community",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_community.webp", -1, -1),
        )
      )
    }

  public val ic_task_feed: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_feed",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_feed.webp", -1, -1),
        )
      )
    }

  public val ic_task_game: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_game",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_game.webp", -1, -1),
        )
      )
    }

  public val ic_task_gift: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_gift",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_gift.webp", -1, -1),
        )
      )
    }

  public val ic_task_like: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_like",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_like.webp", -1, -1),
        )
      )
    }

  public val ic_task_party: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_party",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_party.webp", -1, -1),
        )
      )
    }

  public val ic_task_user: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_task_user",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_task_user.webp", -1, -1),
        )
      )
    }

  /**
   * ic_team_apply_agree and ic_team_apply_refuse below are two unrelated descriptors. Nothing in
   * this object links them, and either can be read without building the other.
   */
  public val ic_team_apply_agree: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_apply_agree",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_apply_agree.webp", -1, -1),
        )
      )
    }

  public val ic_team_apply_refuse: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_apply_refuse",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_apply_refuse.webp", -1, -1),
        )
      )
    }

  public val ic_team_chat: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_chat",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_chat.webp", -1, -1),
        )
      )
    }

  public val ic_team_contact_list: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_contact_list",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_contact_list.webp", -1, -1),
        )
      )
    }

  public val ic_team_id_copy: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_id_copy",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_id_copy.webp", -1, -1),
        )
      )
    }

  public val ic_team_info_edit: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_info_edit",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_info_edit.webp", -1, -1),
        )
      )
    }

  public val ic_team_interact: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_interact",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_interact.webp", -1, -1),
        )
      )
    }

  /**
   * Long names are used whole in the id, the path and the key, so
   * "drawable:ic_team_member_detail_gift_rank_empty" is the full id.
   */
  public val ic_team_member_detail_gift_rank_empty: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_member_detail_gift_rank_empty",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_member_detail_gift_rank_empty.webp", -1, -1),
        )
      )
    }

  public val ic_team_message_notice_setting_checked: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_message_notice_setting_checked",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_message_notice_setting_checked.webp", -1, -1),
        )
      )
    }

  public val ic_team_msg: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_msg",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_msg.webp", -1, -1),
        )
      )
    }

  public val ic_team_sign: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_sign",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_sign.webp", -1, -1),
        )
      )
    }

  public val ic_team_sign_item: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_team_sign_item",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_team_sign_item.webp", -1, -1),
        )
      )
    }

  public val ic_text_clear: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_text_clear",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_text_clear.webp", -1, -1),
        )
      )
    }

  /**
   * ic_text_expand is backed by a PNG, one of the six non-WEBP items in this object.
   */
  public val ic_text_expand: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_text_expand",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_text_expand.png", -1, -1),
        )
      )
    }

  /**
   * ic_thumb_up, ic_thumb_up2, ic_thumb_up_done and ic_thumb_up_done2 are four separate files and
   * ids. The trailing 2 is part of each name.
   */
  public val ic_thumb_up: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumb_up",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumb_up.webp", -1, -1),
        )
      )
    }

  public val ic_thumb_up2: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumb_up2",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumb_up2.webp", -1, -1),
        )
      )
    }

  public val ic_thumb_up_done: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumb_up_done",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumb_up_done.webp", -1, -1),
        )
      )
    }

  public val ic_thumb_up_done2: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumb_up_done2",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumb_up_done2.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_page_arrow_right: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_page_arrow_right",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_page_arrow_right.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_page_gray: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_page_gray",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_page_gray.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_page_rage: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_page_rage",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_page_rage.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_page_yellow: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_page_yellow",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_page_yellow.webp", -1, -1),
        )
      )
    }

  /**
   * The three rank fields are declared one, three, two, following alphabetical order. Declaration
   * order inside the object has no effect, because each field builds only when read.
   */
  public val ic_thumbup_rank_number_one: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_rank_number_one",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_rank_number_one.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_rank_number_three: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_rank_number_three",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_rank_number_three.webp", -1, -1),
        )
      )
    }

  public val ic_thumbup_rank_number_two: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_thumbup_rank_number_two",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_thumbup_rank_number_two.webp", -1, -1),
        )
      )
    }

  public val ic_token_wall: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_token_wall",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_token_wall.webp", -1, -1),
        )
      )
    }

  public val ic_top_for_vip: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_top_for_vip",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_top_for_vip.webp", -1, -1),
        )
      )
    }

  public val ic_topic_assist_card: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_topic_assist_card",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_topic_assist_card.webp", -1, -1),
        )
      )
    }

  public val ic_trash_can: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_trash_can",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_trash_can.webp", -1, -1),
        )
      )
    }

  public val ic_upgrade_app_close: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_upgrade_app_close",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_upgrade_app_close.webp", -1, -1),
        )
      )
    }

  public val ic_video_duration: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_video_duration",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_video_duration.webp", -1, -1),
        )
      )
    }

  public val ic_video_status_tip: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_video_status_tip",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_video_status_tip.webp", -1, -1),
        )
      )
    }

  /**
   * ic_vip1 names a PNG. Its id is "drawable:ic_vip1", and the digit belongs to the file name
   * rather than to any qualifier.
   */
  public val ic_vip1: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_vip1",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_vip1.png", -1, -1),
        )
      )
    }

  public val ic_voice_call: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_call",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_call.webp", -1, -1),
        )
      )
    }

  /**
   * ic_voice_gift names a PNG, while ic_voice_gift_gray and ic_voice_gift_white below name WEBP
   * files. The three are independent descriptors.
   */
  public val ic_voice_gift: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_gift",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_gift.png", -1, -1),
        )
      )
    }

  public val ic_voice_gift_gray: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_gift_gray",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_gift_gray.webp", -1, -1),
        )
      )
    }

  public val ic_voice_gift_white: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_gift_white",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_gift_white.webp", -1, -1),
        )
      )
    }

  public val ic_voice_like_gray: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_like_gray",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_like_gray.webp", -1, -1),
        )
      )
    }

  public val ic_voice_like_white: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_like_white",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_like_white.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_bg: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_bg",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_bg.webp", -1, -1),
        )
      )
    }

  /**
   * The six ic_voice_match_calling_ fields from here to ic_voice_match_calling_speaker each point
   * at a single WEBP file. Mute and no_mute, and speaker and no_speaker, are separate ids rather
   * than states of one resource.
   */
  public val ic_voice_match_calling_hang_up: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_hang_up",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_hang_up.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_calling_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_calling_no_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_no_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_no_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_calling_no_speaker: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_no_speaker",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_no_speaker.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_calling_pair: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_pair",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_pair.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_calling_speaker: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_calling_speaker",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_calling_speaker.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_planet: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_planet",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_planet.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_planet_ring: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_planet_ring",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_planet_ring.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_report: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_report",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_report.webp", -1, -1),
        )
      )
    }

  public val ic_voice_match_setting: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_match_setting",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_match_setting.webp", -1, -1),
        )
      )
    }

  /**
   * ic_voice_mute and ic_voice_not_mute below are distinct descriptors from ic_voice_room_mute,
   * ic_voice_room_global_mute and ic_voice_match_calling_mute. Each has its own id and file even
   * though the names overlap.
   */
  public val ic_voice_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_not_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_not_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_not_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_record: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_record",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_record.webp", -1, -1),
        )
      )
    }

  public val ic_voice_reply_gray: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_reply_gray",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_reply_gray.webp", -1, -1),
        )
      )
    }

  public val ic_voice_reply_white: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_reply_white",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_reply_white.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_certify: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_certify",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_certify.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_collapse: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_collapse",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_collapse.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_fan_certify: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_fan_certify",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_fan_certify.webp", -1, -1),
        )
      )
    }

  /**
   * ic_voice_room_global_mute and ic_voice_room_global_no_mute are two separate files. Choosing
   * between them is left to the code that reads the properties.
   */
  public val ic_voice_room_global_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_global_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_global_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_global_no_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_global_no_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_global_no_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_intimate_seat_connect: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_intimate_seat_connect",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_intimate_seat_connect.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_list: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_list",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_list.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_more_close: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_more_close",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_more_close.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_more_report: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_more_report",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_more_report.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_mute.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_online_number: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_online_number",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_online_number.webp", -1, -1),
        )
      )
    }

  public val ic_voice_room_owner_mute: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_owner_mute",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_owner_mute.webp", -1, -1),
        )
      )
    }

  /**
   * This is the last field. A new image here also needs a matching extension property, or it is
   * unreachable outside the file. It also needs a put in the collector, or it is missing from the
   * map.
   */
  public val ic_voice_room_plus: DrawableResource by 
      lazy { DrawableResource(
        "drawable:ic_voice_room_plus",
        setOf(
          ResourceItem(setOf(),
            "${MD}drawable/ic_voice_room_plus.webp", -1, -1),
        )
      )
    }
}

/**
 * Like every accessor here, this has a getter only and no backing field. It stores nothing, and
 * each read goes through the object's lazy delegate. Internal visibility limits it to this module.
 */
internal val Res.drawable.ic_squre_checked: DrawableResource
  get() = CommonMainDrawable12.ic_squre_checked

internal val Res.drawable.ic_squre_uncheck: DrawableResource
  get() = CommonMainDrawable12.ic_squre_uncheck

internal val Res.drawable.ic_star_question_document: DrawableResource
  get() = CommonMainDrawable12.ic_star_question_document

internal val Res.drawable.ic_star_question_laba: DrawableResource
  get() = CommonMainDrawable12.ic_star_question_laba

internal val Res.drawable.ic_star_question_planet: DrawableResource
  get() = CommonMainDrawable12.ic_star_question_planet

internal val Res.drawable.ic_start_room: DrawableResource
  get() = CommonMainDrawable12.ic_start_room

internal val Res.drawable.ic_status_search: DrawableResource
  get() = CommonMainDrawable12.ic_status_search

internal val Res.drawable.ic_status_touzi: DrawableResource
  get() = CommonMainDrawable12.ic_status_touzi

internal val Res.drawable.ic_story_music: DrawableResource
  get() = CommonMainDrawable12.ic_story_music

internal val Res.drawable.ic_switch_account: DrawableResource
  get() = CommonMainDrawable12.ic_switch_account

/**
 * This accessor and the one for ic_switch_keyboard_emoji two accessors down return different
 * descriptors. Swapping them at a call site swaps which file is used.
 */
internal val Res.drawable.ic_switch_emoji_keyboard: DrawableResource
  get() = CommonMainDrawable12.ic_switch_emoji_keyboard

internal val Res.drawable.ic_switch_emoji_keyboard_publish_feed: DrawableResource
  get() = CommonMainDrawable12.ic_switch_emoji_keyboard_publish_feed

internal val Res.drawable.ic_switch_keyboard_emoji: DrawableResource
  get() = CommonMainDrawable12.ic_switch_keyboard_emoji

internal val Res.drawable.ic_switch_keyboard_emoji_publish_feed: DrawableResource
  get() = CommonMainDrawable12.ic_switch_keyboard_emoji_publish_feed

internal val Res.drawable.ic_tab_room_emotion: DrawableResource
  get() = CommonMainDrawable12.ic_tab_room_emotion

/**
 * Returns the descriptor whose single item is the PNG file for ic_tab_room_emotion_vip. Its
 * neighbour ic_tab_room_emotion returns a WEBP-backed one.
 */
internal val Res.drawable.ic_tab_room_emotion_vip: DrawableResource
  get() = CommonMainDrawable12.ic_tab_room_emotion_vip

internal val Res.drawable.ic_tag_gif: DrawableResource
  get() = CommonMainDrawable12.ic_tag_gif

internal val Res.drawable.ic_tail_light_month_star: DrawableResource
  get() = CommonMainDrawable12.ic_tail_light_month_star

internal val Res.drawable.ic_tail_light_month_top3: DrawableResource
  get() = CommonMainDrawable12.ic_tail_light_month_top3

internal val Res.drawable.ic_tail_light_week_champion: DrawableResource
  get() = CommonMainDrawable12.ic_tail_light_week_champion

internal val Res.drawable.ic_task_all_day: DrawableResource
  get() = CommonMainDrawable12.ic_task_all_day

internal val Res.drawable.ic_task_comment: DrawableResource
  get() = CommonMainDrawable12.ic_task_comment

internal val Res.drawable.ic_task_community: DrawableResource
  get() = CommonMainDrawable12.ic_task_community

internal val Res.drawable.ic_task_feed: DrawableResource
  get() = CommonMainDrawable12.ic_task_feed

internal val Res.drawable.ic_task_game: DrawableResource
  get() = CommonMainDrawable12.ic_task_game

internal val Res.drawable.ic_task_gift: DrawableResource
  get() = CommonMainDrawable12.ic_task_gift

internal val Res.drawable.ic_task_like: DrawableResource
  get() = CommonMainDrawable12.ic_task_like

internal val Res.drawable.ic_task_party: DrawableResource
  get() = CommonMainDrawable12.ic_task_party

internal val Res.drawable.ic_task_user: DrawableResource
  get() = CommonMainDrawable12.ic_task_user

internal val Res.drawable.ic_team_apply_agree: DrawableResource
  get() = CommonMainDrawable12.ic_team_apply_agree

internal val Res.drawable.ic_team_apply_refuse: DrawableResource
  get() = CommonMainDrawable12.ic_team_apply_refuse

internal val Res.drawable.ic_team_chat: DrawableResource
  get() = CommonMainDrawable12.ic_team_chat

internal val Res.drawable.ic_team_contact_list: DrawableResource
  get() = CommonMainDrawable12.ic_team_contact_list

internal val Res.drawable.ic_team_id_copy: DrawableResource
  get() = CommonMainDrawable12.ic_team_id_copy

internal val Res.drawable.ic_team_info_edit: DrawableResource
  get() = CommonMainDrawable12.ic_team_info_edit

internal val Res.drawable.ic_team_interact: DrawableResource
  get() = CommonMainDrawable12.ic_team_interact

internal val Res.drawable.ic_team_member_detail_gift_rank_empty: DrawableResource
  get() = CommonMainDrawable12.ic_team_member_detail_gift_rank_empty

internal val Res.drawable.ic_team_message_notice_setting_checked: DrawableResource
  get() = CommonMainDrawable12.ic_team_message_notice_setting_checked

internal val Res.drawable.ic_team_msg: DrawableResource
  get() = CommonMainDrawable12.ic_team_msg

internal val Res.drawable.ic_team_sign: DrawableResource
  get() = CommonMainDrawable12.ic_team_sign

internal val Res.drawable.ic_team_sign_item: DrawableResource
  get() = CommonMainDrawable12.ic_team_sign_item

internal val Res.drawable.ic_text_clear: DrawableResource
  get() = CommonMainDrawable12.ic_text_clear

internal val Res.drawable.ic_text_expand: DrawableResource
  get() = CommonMainDrawable12.ic_text_expand

/**
 * The four thumb-up accessors from here map one-to-one onto four separate lazy fields. None falls
 * back to another if its file is missing.
 */
internal val Res.drawable.ic_thumb_up: DrawableResource
  get() = CommonMainDrawable12.ic_thumb_up

internal val Res.drawable.ic_thumb_up2: DrawableResource
  get() = CommonMainDrawable12.ic_thumb_up2

internal val Res.drawable.ic_thumb_up_done: DrawableResource
  get() = CommonMainDrawable12.ic_thumb_up_done

internal val Res.drawable.ic_thumb_up_done2: DrawableResource
  get() = CommonMainDrawable12.ic_thumb_up_done2

internal val Res.drawable.ic_thumbup_page_arrow_right: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_page_arrow_right

internal val Res.drawable.ic_thumbup_page_gray: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_page_gray

internal val Res.drawable.ic_thumbup_page_rage: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_page_rage

internal val Res.drawable.ic_thumbup_page_yellow: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_page_yellow

/**
 * Reading these three rank accessors in any order yields the same three instances. Each is built
 * at most once.
 */
internal val Res.drawable.ic_thumbup_rank_number_one: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_rank_number_one

internal val Res.drawable.ic_thumbup_rank_number_three: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_rank_number_three

internal val Res.drawable.ic_thumbup_rank_number_two: DrawableResource
  get() = CommonMainDrawable12.ic_thumbup_rank_number_two

internal val Res.drawable.ic_token_wall: DrawableResource
  get() = CommonMainDrawable12.ic_token_wall

internal val Res.drawable.ic_top_for_vip: DrawableResource
  get() = CommonMainDrawable12.ic_top_for_vip

internal val Res.drawable.ic_topic_assist_card: DrawableResource
  get() = CommonMainDrawable12.ic_topic_assist_card

internal val Res.drawable.ic_trash_can: DrawableResource
  get() = CommonMainDrawable12.ic_trash_can

internal val Res.drawable.ic_upgrade_app_close: DrawableResource
  get() = CommonMainDrawable12.ic_upgrade_app_close

internal val Res.drawable.ic_video_duration: DrawableResource
  get() = CommonMainDrawable12.ic_video_duration

internal val Res.drawable.ic_video_status_tip: DrawableResource
  get() = CommonMainDrawable12.ic_video_status_tip

/**
 * Returns the PNG-backed descriptor for ic_vip1, the same instance the collector stores under the
 * key "ic_vip1".
 */
internal val Res.drawable.ic_vip1: DrawableResource
  get() = CommonMainDrawable12.ic_vip1

internal val Res.drawable.ic_voice_call: DrawableResource
  get() = CommonMainDrawable12.ic_voice_call

internal val Res.drawable.ic_voice_gift: DrawableResource
  get() = CommonMainDrawable12.ic_voice_gift

internal val Res.drawable.ic_voice_gift_gray: DrawableResource
  get() = CommonMainDrawable12.ic_voice_gift_gray

internal val Res.drawable.ic_voice_gift_white: DrawableResource
  get() = CommonMainDrawable12.ic_voice_gift_white

internal val Res.drawable.ic_voice_like_gray: DrawableResource
  get() = CommonMainDrawable12.ic_voice_like_gray

internal val Res.drawable.ic_voice_like_white: DrawableResource
  get() = CommonMainDrawable12.ic_voice_like_white

internal val Res.drawable.ic_voice_match: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match

internal val Res.drawable.ic_voice_match_bg: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_bg

/**
 * Every ic_voice_match_ accessor forwards to a field of the same name. Renaming a field without
 * renaming its accessor breaks compilation here, not at run time.
 */
internal val Res.drawable.ic_voice_match_calling_hang_up: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_hang_up

internal val Res.drawable.ic_voice_match_calling_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_mute

internal val Res.drawable.ic_voice_match_calling_no_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_no_mute

internal val Res.drawable.ic_voice_match_calling_no_speaker: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_no_speaker

internal val Res.drawable.ic_voice_match_calling_pair: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_pair

internal val Res.drawable.ic_voice_match_calling_speaker: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_calling_speaker

internal val Res.drawable.ic_voice_match_planet: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_planet

internal val Res.drawable.ic_voice_match_planet_ring: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_planet_ring

internal val Res.drawable.ic_voice_match_report: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_report

internal val Res.drawable.ic_voice_match_setting: DrawableResource
  get() = CommonMainDrawable12.ic_voice_match_setting

internal val Res.drawable.ic_voice_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_mute

internal val Res.drawable.ic_voice_not_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_not_mute

internal val Res.drawable.ic_voice_record: DrawableResource
  get() = CommonMainDrawable12.ic_voice_record

internal val Res.drawable.ic_voice_reply_gray: DrawableResource
  get() = CommonMainDrawable12.ic_voice_reply_gray

internal val Res.drawable.ic_voice_reply_white: DrawableResource
  get() = CommonMainDrawable12.ic_voice_reply_white

/**
 * The fourteen ic_voice_room_ accessors from here forward to fields built only when first read,
 * whether that read comes from a call site or from the collector.
 */
internal val Res.drawable.ic_voice_room: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room

internal val Res.drawable.ic_voice_room_certify: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_certify

internal val Res.drawable.ic_voice_room_collapse: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_collapse

internal val Res.drawable.ic_voice_room_fan_certify: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_fan_certify

internal val Res.drawable.ic_voice_room_global_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_global_mute

internal val Res.drawable.ic_voice_room_global_no_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_global_no_mute

internal val Res.drawable.ic_voice_room_intimate_seat_connect: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_intimate_seat_connect

internal val Res.drawable.ic_voice_room_list: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_list

internal val Res.drawable.ic_voice_room_more_close: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_more_close

internal val Res.drawable.ic_voice_room_more_report: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_more_report

internal val Res.drawable.ic_voice_room_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_mute

internal val Res.drawable.ic_voice_room_online_number: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_online_number

internal val Res.drawable.ic_voice_room_owner_mute: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_owner_mute

/**
 * This is the last accessor. It and the put for "ic_voice_room_plus" in the collector resolve to
 * the same lazily built instance, so a map lookup and a direct property read return the same
 * object.
 */
internal val Res.drawable.ic_voice_room_plus: DrawableResource
  get() = CommonMainDrawable12.ic_voice_room_plus
