/*
 * Defines string resources for the generated resource table and registers them by name. Each
 * accessor lazily builds one StringResource. Its items point to a byte range in one of two .cvr
 * files: a zh-CN file and an unqualified default file. The library picks the variant that matches
 * the current locale and reads only that range. The collector function puts every accessor into a
 * map the caller supplies, under the same key the accessor carries, so a string can be found by
 * name at run time instead of through its property. Building the map reads every property, so it
 * runs all of their lazy initializers at once. Reading a single property on its own builds only
 * that one.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Matches the leading part of every path literal in this file. Each path adds values or
 * values-zh-rCN and then locale_business.commonMain.cvr after this prefix.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * This opt-in marker sits on the declaration itself, so any code calling the collector must also
 * opt in to the library's internal resource API.
 */
@InternalResourceApi
internal fun _collectCommonMainString28Resources(map: MutableMap<String, StringResource>) {
  // Each key string must equal the key, and the part of the id after "string:", of the accessor it
  // is paired with. The key is a plain string, so a typo compiles and only files the resource
  // under a name that no lookup by key would match.
  map.put("users_have_participate", Res.string.users_have_participate)
  map.put("verify_alert_message", Res.string.verify_alert_message)
  map.put("verify_alert_ok_text", Res.string.verify_alert_ok_text)
  map.put("verify_alert_title", Res.string.verify_alert_title)
  map.put("verify_reject", Res.string.verify_reject)
  map.put("verifying", Res.string.verifying)
  map.put("vip_bill_help_contact_service", Res.string.vip_bill_help_contact_service)
  map.put("vip_bill_help_exposure_description", Res.string.vip_bill_help_exposure_description)
  map.put("vip_bill_help_exposure_title", Res.string.vip_bill_help_exposure_title)
  map.put("vip_bill_title", Res.string.vip_bill_title)
  map.put("vip_buy_card_agree", Res.string.vip_buy_card_agree)
  map.put("vip_buy_card_pay_channel", Res.string.vip_buy_card_pay_channel)
  // Map entries follow alphabetical key order, so pay_channel is put before pay_channel_more. In
  // the zh-CN file their bytes run the other way, 167177 for _more and then 167239. The map never
  // looks at offsets, so this mismatch has no effect here.
  map.put("vip_buy_card_pay_channel_more", Res.string.vip_buy_card_pay_channel_more)
  map.put("vip_buy_card_pay_confirm", Res.string.vip_buy_card_pay_confirm)
  map.put("vip_buy_card_rule", Res.string.vip_buy_card_rule)
  map.put("vip_buy_coin_content_1", Res.string.vip_buy_coin_content_1)
  map.put("vip_buy_coin_content_2", Res.string.vip_buy_coin_content_2)
  map.put("vip_buy_coin_content_3", Res.string.vip_buy_coin_content_3)
  map.put("vip_buy_coin_content_4", Res.string.vip_buy_coin_content_4)
  map.put("vip_buy_coin_title_1", Res.string.vip_buy_coin_title_1)
  map.put("vip_buy_coin_title_2", Res.string.vip_buy_coin_title_2)
  map.put("vip_buy_coin_title_3", Res.string.vip_buy_coin_title_3)
  map.put("vip_buy_coin_title_4", Res.string.vip_buy_coin_title_4)
  map.put("vip_card", Res.string.vip_card)
  map.put("vip_check_in_finish", Res.string.vip_check_in_finish)
  map.put("vip_check_in_recharge_prompt", Res.string.vip_check_in_recharge_prompt)
  map.put("vip_choose_card", Res.string.vip_choose_card)
  map.put("vip_choose_friend", Res.string.vip_choose_friend)
  map.put("vip_continue_check_in", Res.string.vip_continue_check_in)
  // As with the pay-channel pair, vip_detail_buy_vip goes in before vip_detail_buy_vip_2 by key,
  // although in the file vip_detail_buy_vip_2 starts first, at 169385 against 169438.
  map.put("vip_detail_buy_vip", Res.string.vip_detail_buy_vip)
  map.put("vip_detail_buy_vip_2", Res.string.vip_detail_buy_vip_2)
  map.put("vip_detail_contact_service", Res.string.vip_detail_contact_service)
  map.put("vip_detail_present_friend", Res.string.vip_detail_present_friend)
  map.put("vip_detail_price_discount", Res.string.vip_detail_price_discount)
  map.put("vip_detail_price_origin", Res.string.vip_detail_price_origin)
  map.put("vip_detail_renewal", Res.string.vip_detail_renewal)
  map.put("vip_detail_renewal_immediately", Res.string.vip_detail_renewal_immediately)
  map.put("vip_detail_right_badge_content", Res.string.vip_detail_right_badge_content)
  map.put("vip_detail_right_badge_title", Res.string.vip_detail_right_badge_title)
  map.put("vip_detail_right_calendar_content", Res.string.vip_detail_right_calendar_content)
  map.put("vip_detail_right_calendar_title", Res.string.vip_detail_right_calendar_title)
  map.put("vip_detail_right_check_in_content", Res.string.vip_detail_right_check_in_content)
  map.put("vip_detail_right_check_in_title", Res.string.vip_detail_right_check_in_title)
  map.put("vip_detail_right_color_name_content", Res.string.vip_detail_right_color_name_content)
  map.put("vip_detail_right_color_name_title", Res.string.vip_detail_right_color_name_title)
  map.put("vip_detail_right_comment_emoji_content",
      Res.string.vip_detail_right_comment_emoji_content)
  map.put("vip_detail_right_comment_emoji_title", Res.string.vip_detail_right_comment_emoji_title)
  map.put("vip_detail_right_emoji_content", Res.string.vip_detail_right_emoji_content)
  map.put("vip_detail_right_emoji_title", Res.string.vip_detail_right_emoji_title)
  map.put("vip_detail_right_feed_top_content", Res.string.vip_detail_right_feed_top_content)
  map.put("vip_detail_right_feed_top_title", Res.string.vip_detail_right_feed_top_title)
  map.put("vip_detail_right_free_friend_content", Res.string.vip_detail_right_free_friend_content)
  map.put("vip_detail_right_free_friend_title", Res.string.vip_detail_right_free_friend_title)
  map.put("vip_detail_right_free_match_content", Res.string.vip_detail_right_free_match_content)
  map.put("vip_detail_right_free_match_title", Res.string.vip_detail_right_free_match_title)
  map.put("vip_detail_right_group_content", Res.string.vip_detail_right_group_content)
  map.put("vip_detail_right_group_square", Res.string.vip_detail_right_group_square)
  map.put("vip_detail_right_group_title", Res.string.vip_detail_right_group_title)
  map.put("vip_detail_right_king_game_content", Res.string.vip_detail_right_king_game_content)
  map.put("vip_detail_right_king_game_title", Res.string.vip_detail_right_king_game_title)
  map.put("vip_detail_right_question_content", Res.string.vip_detail_right_question_content)
  map.put("vip_detail_right_question_title", Res.string.vip_detail_right_question_title)
  map.put("vip_detail_right_rename_content", Res.string.vip_detail_right_rename_content)
  map.put("vip_detail_right_rename_title", Res.string.vip_detail_right_rename_title)
  map.put("vip_detail_right_ring_content", Res.string.vip_detail_right_ring_content)
  map.put("vip_detail_right_ring_title", Res.string.vip_detail_right_ring_title)
  map.put("vip_detail_right_tavern_content", Res.string.vip_detail_right_tavern_content)
  map.put("vip_detail_right_tavern_title", Res.string.vip_detail_right_tavern_title)
  map.put("vip_detail_right_title", Res.string.vip_detail_right_title)
  map.put("vip_detail_right_visit_content", Res.string.vip_detail_right_visit_content)
  map.put("vip_detail_right_visit_title", Res.string.vip_detail_right_visit_title)
  map.put("vip_detail_right_voice_content", Res.string.vip_detail_right_voice_content)
  map.put("vip_detail_right_voice_title", Res.string.vip_detail_right_voice_title)
  map.put("vip_detail_rights", Res.string.vip_detail_rights)
  map.put("vip_detail_surplus_days", Res.string.vip_detail_surplus_days)
  map.put("vip_detail_to_page", Res.string.vip_detail_to_page)
  map.put("vip_immediately_check_in", Res.string.vip_immediately_check_in)
  // vip_my_coin is put first among the coin keys, while its bytes at 173026 come after
  // vip_my_coin_type_recharge ends at 173024. Registration order and file layout are independent.
  map.put("vip_my_coin", Res.string.vip_my_coin)
  map.put("vip_my_coin_accept_reward", Res.string.vip_my_coin_accept_reward)
  map.put("vip_my_coin_amount", Res.string.vip_my_coin_amount)
  map.put("vip_my_coin_bill", Res.string.vip_my_coin_bill)
  map.put("vip_my_coin_buy_card", Res.string.vip_my_coin_buy_card)
  map.put("vip_my_coin_check_in_days", Res.string.vip_my_coin_check_in_days)
  map.put("vip_my_coin_check_in_reward", Res.string.vip_my_coin_check_in_reward)
  map.put("vip_my_coin_checked_in", Res.string.vip_my_coin_checked_in)
  map.put("vip_my_coin_invite", Res.string.vip_my_coin_invite)
  map.put("vip_my_coin_invite_reward", Res.string.vip_my_coin_invite_reward)
  map.put("vip_my_coin_share", Res.string.vip_my_coin_share)
  map.put("vip_my_coin_to_recharge", Res.string.vip_my_coin_to_recharge)
  map.put("vip_my_coin_type_free", Res.string.vip_my_coin_type_free)
  map.put("vip_my_coin_type_recharge", Res.string.vip_my_coin_type_recharge)
  map.put("vip_my_diamond_amount", Res.string.vip_my_diamond_amount)
  map.put("vip_my_diamond_type_recharge", Res.string.vip_my_diamond_type_recharge)
  map.put("vip_my_friend", Res.string.vip_my_friend)
  map.put("vip_present_card", Res.string.vip_present_card)
  map.put("vip_present_card_notice", Res.string.vip_present_card_notice)
  map.put("vip_present_card_submit", Res.string.vip_present_card_submit)
  map.put("vip_present_card_success", Res.string.vip_present_card_success)
  map.put("vip_recharge_attention_text", Res.string.vip_recharge_attention_text)
  map.put("vip_recharge_coin_page_attention_1", Res.string.vip_recharge_coin_page_attention_1)
}

/**
 * Extension property on the Res.string object. An extension cannot own a field, so the lazy
 * delegate lives in one hidden top-level field: every read returns the same StringResource, built
 * on first access. Kotlin's default lazy mode is synchronized, so two threads that read it first
 * at the same moment still share one instance. Its zh-CN text is offset 165609 with length 62,
 * covering bytes 165609 to 165670, and the default file holds 62 bytes from offset 165992.
 */
internal val Res.string.users_have_participate: StringResource by
    lazy {
      // The id is the key with a "string:" type prefix, giving string:users_have_participate, and
      // the key is the bare name the collector map uses. The two items form a set. The item
      // qualified with language zh and region CN applies in that locale. The item with an empty
      // qualifier set is the fallback for any other locale. The third and fourth ResourceItem
      // arguments are the byte offset and the byte length the library reads from the given path.
      StringResource(
        id =
            "string:users_have_participate",
        key =
            "users_have_participate",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 165609L, 62L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 165992L, 62L),
            ),
      )
    }

/**
 * The offset 165672 is one byte past the previous range's last byte, 165670, plus one. Each pair
 * of neighbouring entries in these files leaves exactly one byte between them. This entry is 208
 * bytes long, ending at 165879. Its default copy starts at 166055, which is again 383 past the
 * zh-CN offset, the same shift as 165992 minus 165609. Every item pair in this file keeps that
 * shift and equal lengths.
 */
internal val Res.string.verify_alert_message: StringResource by
    lazy {
      StringResource(
        id =
            "string:verify_alert_message",
        key =
            "verify_alert_message",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 165672L, 208L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166055L, 208L),
            ),
      )
    }

/**
 * Reads 40 bytes, 165881 to 165920, from the zh-CN file and 40 bytes from 166264 in the default
 * file. The next zh-CN range, verify_alert_title, starts at 165922.
 */
internal val Res.string.verify_alert_ok_text: StringResource by
    lazy {
      StringResource(
        id =
            "string:verify_alert_ok_text",
        key =
            "verify_alert_ok_text",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 165881L, 40L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166264L, 40L),
            ),
      )
    }

/**
 * Spans 54 bytes, 165922 through 165975. The default copy begins at 166305, which is 165922 plus
 * 383. The next entry, verify_reject, starts at 165977.
 */
internal val Res.string.verify_alert_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:verify_alert_title",
        key =
            "verify_alert_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 165922L, 54L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166305L, 54L),
            ),
      )
    }

/**
 * Covers 41 bytes from 165977 to 166017 in the zh-CN file and 41 bytes from 166360 in the default
 * file. The next entry, verifying, starts at 166019.
 */
internal val Res.string.verify_reject: StringResource by
    lazy {
      StringResource(
        id =
            "string:verify_reject",
        key =
            "verify_reject",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 165977L, 41L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166360L, 41L),
            ),
      )
    }

/**
 * At 29 bytes, 166019 to 166047, this is one of the shortest ranges in this file. Only vip_card,
 * at 28 bytes, is shorter. The default read starts at 166402.
 */
internal val Res.string.verifying: StringResource by
    lazy {
      StringResource(
        id =
            "string:verifying",
        key =
            "verifying",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 166019L, 29L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166402L, 29L),
            ),
      )
    }

/**
 * 61 bytes at 166049, ending at 166109. The next byte range, the exposure description, starts at
 * 166111. The default file holds the same 61 bytes' worth at 166432.
 */
internal val Res.string.vip_bill_help_contact_service: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_bill_help_contact_service",
        key =
            "vip_bill_help_contact_service",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 166049L, 61L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166432L, 61L),
            ),
      )
    }

/**
 * At 894 bytes, 166111 through 167004, this is the largest range in this file. The library loads
 * the whole span whenever the text is requested. The default copy runs from 166494 for the same
 * length.
 */
internal val Res.string.vip_bill_help_exposure_description: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_bill_help_exposure_description",
        key =
            "vip_bill_help_exposure_description",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 166111L, 894L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 166494L, 894L),
            ),
      )
    }

/**
 * 68 bytes, 167006 to 167073, and 68 bytes from 167389 in the default file. It follows the
 * description it titles directly in byte order.
 */
internal val Res.string.vip_bill_help_exposure_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_bill_help_exposure_title",
        key =
            "vip_bill_help_exposure_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167006L, 68L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167389L, 68L),
            ),
      )
    }

/**
 * Reads 38 bytes from 167075, so its last byte is 167112. The default offset is 167458.
 * vip_buy_card_agree follows at 167114.
 */
internal val Res.string.vip_bill_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_bill_title",
        key =
            "vip_bill_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167075L, 38L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167458L, 38L),
            ),
      )
    }

/**
 * 62 bytes, 167114 to 167175. The entry after it in the file is pay_channel_more at 167177, not
 * pay_channel, so byte order here differs from key order. The default copy is at 167497.
 */
internal val Res.string.vip_buy_card_agree: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_card_agree",
        key =
            "vip_buy_card_agree",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167114L, 62L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167497L, 62L),
            ),
      )
    }

/**
 * Starts at 167239, after pay_channel_more, and runs 48 bytes to 167286. The default read is at
 * 167622. An offset cannot be inferred from a neighbouring key's offset; each one must be taken
 * from its own item.
 */
internal val Res.string.vip_buy_card_pay_channel: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_card_pay_channel",
        key =
            "vip_buy_card_pay_channel",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167239L, 48L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167622L, 48L),
            ),
      )
    }

/**
 * Sits at 167177 with length 61, ending at 167237, immediately before pay_channel at 167239. The
 * default copy is at 167560, still exactly 383 further on despite the swapped order.
 */
internal val Res.string.vip_buy_card_pay_channel_more: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_card_pay_channel_more",
        key =
            "vip_buy_card_pay_channel_more",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167177L, 61L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167560L, 61L),
            ),
      )
    }

/**
 * 48 bytes, 167288 to 167335, with the default copy at 167671. It resumes alphabetical byte order
 * after the pay-channel pair.
 */
internal val Res.string.vip_buy_card_pay_confirm: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_card_pay_confirm",
        key =
            "vip_buy_card_pay_confirm",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167288L, 48L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167671L, 48L),
            ),
      )
    }

/**
 * 57 bytes from 167337 to 167393. The default file range begins at 167720. The first coin content
 * entry follows at 167395.
 */
internal val Res.string.vip_buy_card_rule: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_card_rule",
        key =
            "vip_buy_card_rule",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167337L, 57L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167720L, 57L),
            ),
      )
    }

/**
 * Reads 86 bytes, 167395 through 167480. The default copy sits at 167778. content_2 starts next at
 * 167482.
 */
internal val Res.string.vip_buy_coin_content_1: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_content_1",
        key =
            "vip_buy_coin_content_1",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167395L, 86L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167778L, 86L),
            ),
      )
    }

/**
 * 170 bytes, 167482 to 167651, and 170 bytes from 167865 in the default file. This is noticeably
 * longer than most titles in this file, which stay under 70 bytes.
 */
internal val Res.string.vip_buy_coin_content_2: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_content_2",
        key =
            "vip_buy_coin_content_2",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167482L, 170L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 167865L, 170L),
            ),
      )
    }

/**
 * 766 bytes from 167653, ending at 168418, the second largest range here after the exposure
 * description. The default copy runs from 168036.
 */
internal val Res.string.vip_buy_coin_content_3: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_content_3",
        key =
            "vip_buy_coin_content_3",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 167653L, 766L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 168036L, 766L),
            ),
      )
    }

/**
 * 470 bytes, 168420 to 168889, with the default read at 168803. The titles for the same four coin
 * items follow in the file from 168891.
 */
internal val Res.string.vip_buy_coin_content_4: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_content_4",
        key =
            "vip_buy_coin_content_4",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 168420L, 470L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 168803L, 470L),
            ),
      )
    }

/**
 * 48 bytes, 168891 to 168938. The default copy is at 169274. The contents and titles form two
 * separate runs in the file, contents 1 to 4 first and titles 1 to 4 after.
 */
internal val Res.string.vip_buy_coin_title_1: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_title_1",
        key =
            "vip_buy_coin_title_1",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 168891L, 48L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169274L, 48L),
            ),
      )
    }

/**
 * Spans 168940 through 168991, 52 bytes. The default copy begins at 169323.
 */
internal val Res.string.vip_buy_coin_title_2: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_title_2",
        key =
            "vip_buy_coin_title_2",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 168940L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169323L, 52L),
            ),
      )
    }

/**
 * Also 52 bytes, from 168993 to 169044. The default copy is at 169376, which keeps the 383-byte
 * shift.
 */
internal val Res.string.vip_buy_coin_title_3: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_title_3",
        key =
            "vip_buy_coin_title_3",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 168993L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169376L, 52L),
            ),
      )
    }

/**
 * The last 52-byte title, 169046 to 169097. The default read starts at 169429. vip_card follows at
 * 169099.
 */
internal val Res.string.vip_buy_coin_title_4: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_buy_coin_title_4",
        key =
            "vip_buy_coin_title_4",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169046L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169429L, 52L),
            ),
      )
    }

/**
 * The shortest range in this file at 28 bytes, 169099 to 169126. The default copy is at 169482.
 */
internal val Res.string.vip_card: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_card",
        key =
            "vip_card",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169099L, 28L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169482L, 28L),
            ),
      )
    }

/**
 * 39 bytes, 169128 to 169166, and 39 bytes from 169511 in the default file. The recharge prompt
 * follows at 169168.
 */
internal val Res.string.vip_check_in_finish: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_check_in_finish",
        key =
            "vip_check_in_finish",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169128L, 39L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169511L, 39L),
            ),
      )
    }

/**
 * Reads 68 bytes from 169168 to 169235. The default offset is 169551. vip_choose_card starts at
 * 169237.
 */
internal val Res.string.vip_check_in_recharge_prompt: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_check_in_recharge_prompt",
        key =
            "vip_check_in_recharge_prompt",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169168L, 68L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169551L, 68L),
            ),
      )
    }

/**
 * 47 bytes, 169237 through 169283. The default copy is at 169620. Note that 169620 is also the
 * zh-CN offset of vip_detail_price_origin, but the two ranges are in different files.
 */
internal val Res.string.vip_choose_card: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_choose_card",
        key =
            "vip_choose_card",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169237L, 47L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169620L, 47L),
            ),
      )
    }

/**
 * 41 bytes from 169285, ending at 169325. The default copy is at 169668.
 */
internal val Res.string.vip_choose_friend: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_choose_friend",
        key =
            "vip_choose_friend",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169285L, 41L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169668L, 41L),
            ),
      )
    }

/**
 * 57 bytes, 169327 to 169383. The next zh-CN range is vip_detail_buy_vip_2 at 169385, not
 * vip_detail_buy_vip. The default copy starts at 169710.
 */
internal val Res.string.vip_continue_check_in: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_continue_check_in",
        key =
            "vip_continue_check_in",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169327L, 57L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169710L, 57L),
            ),
      )
    }

/**
 * Begins at 169438, after vip_detail_buy_vip_2, and covers 42 bytes to 169479. The default read is
 * at 169821.
 */
internal val Res.string.vip_detail_buy_vip: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_buy_vip",
        key =
            "vip_detail_buy_vip",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169438L, 42L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169821L, 42L),
            ),
      )
    }

/**
 * Sits at 169385 with length 52, ending at 169436, just before vip_detail_buy_vip at 169438. The
 * default copy is 169768, which is 169385 plus 383.
 */
internal val Res.string.vip_detail_buy_vip_2: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_buy_vip_2",
        key =
            "vip_detail_buy_vip_2",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169385L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169768L, 52L),
            ),
      )
    }

/**
 * 50 bytes, 169481 through 169530. The default copy is at 169864. vip_detail_present_friend
 * follows at 169532.
 */
internal val Res.string.vip_detail_contact_service: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_contact_service",
        key =
            "vip_detail_contact_service",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169481L, 50L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169864L, 50L),
            ),
      )
    }

/**
 * 49 bytes from 169532 to 169580. The default read is at 169915.
 */
internal val Res.string.vip_detail_present_friend: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_present_friend",
        key =
            "vip_detail_present_friend",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169532L, 49L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169915L, 49L),
            ),
      )
    }

/**
 * 37 bytes, 169582 to 169618. The default offset is 169965. price_origin starts at 169620.
 */
internal val Res.string.vip_detail_price_discount: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_price_discount",
        key =
            "vip_detail_price_discount",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169582L, 37L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 169965L, 37L),
            ),
      )
    }

/**
 * 39 bytes from 169620, ending at 169658. The next range in the file is renewal_immediately at
 * 169660, not renewal. The default copy is at 170003.
 */
internal val Res.string.vip_detail_price_origin: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_price_origin",
        key =
            "vip_detail_price_origin",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169620L, 39L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170003L, 39L),
            ),
      )
    }

/**
 * Starts at 169715, after renewal_immediately ends at 169713, and runs 42 bytes to 169756. The
 * default file copy is at 170098.
 */
internal val Res.string.vip_detail_renewal: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_renewal",
        key =
            "vip_detail_renewal",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169715L, 42L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170098L, 42L),
            ),
      )
    }

/**
 * 54 bytes, 169660 to 169713, placed before vip_detail_renewal in the file even though its key
 * sorts after it. The default copy starts at 170043.
 */
internal val Res.string.vip_detail_renewal_immediately: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_renewal_immediately",
        key =
            "vip_detail_renewal_immediately",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169660L, 54L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170043L, 54L),
            ),
      )
    }

/**
 * 62 bytes, 169758 to 169819. The default offset is 170141. From here the rights entries keep byte
 * order equal to key order, each content entry directly followed by its title.
 */
internal val Res.string.vip_detail_right_badge_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_badge_content",
        key =
            "vip_detail_right_badge_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169758L, 62L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170141L, 62L),
            ),
      )
    }

/**
 * 52 bytes from 169821 to 169872. The default copy is at 170204.
 */
internal val Res.string.vip_detail_right_badge_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_badge_title",
        key =
            "vip_detail_right_badge_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169821L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170204L, 52L),
            ),
      )
    }

/**
 * Reads 77 bytes, 169874 through 169950. The default copy starts at 170257.
 */
internal val Res.string.vip_detail_right_calendar_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_calendar_content",
        key =
            "vip_detail_right_calendar_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169874L, 77L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170257L, 77L),
            ),
      )
    }

/**
 * 55 bytes, 169952 to 170006, and the same length from 170335 in the default file.
 */
internal val Res.string.vip_detail_right_calendar_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_calendar_title",
        key =
            "vip_detail_right_calendar_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 169952L, 55L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170335L, 55L),
            ),
      )
    }

/**
 * 77 bytes, 170008 to 170084, the same length as the calendar content. Its default offset is
 * 170391.
 */
internal val Res.string.vip_detail_right_check_in_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_check_in_content",
        key =
            "vip_detail_right_check_in_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170008L, 77L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170391L, 77L),
            ),
      )
    }

/**
 * 63 bytes from 170086 to 170148. The default copy is at 170469.
 */
internal val Res.string.vip_detail_right_check_in_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_check_in_title",
        key =
            "vip_detail_right_check_in_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170086L, 63L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170469L, 63L),
            ),
      )
    }

/**
 * 59 bytes, 170150 through 170208. The default read begins at 170533.
 */
internal val Res.string.vip_detail_right_color_name_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_color_name_content",
        key =
            "vip_detail_right_color_name_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170150L, 59L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170533L, 59L),
            ),
      )
    }

/**
 * 57 bytes, 170210 to 170266. The default copy is at 170593. The comment emoji content follows at
 * 170268.
 */
internal val Res.string.vip_detail_right_color_name_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_color_name_title",
        key =
            "vip_detail_right_color_name_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170210L, 57L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170593L, 57L),
            ),
      )
    }

/**
 * 86 bytes from 170268, ending at 170353. The default copy is at 170651. The declaration wraps in
 * the collector map but is registered the same way as every other entry.
 */
internal val Res.string.vip_detail_right_comment_emoji_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_comment_emoji_content",
        key =
            "vip_detail_right_comment_emoji_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170268L, 86L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170651L, 86L),
            ),
      )
    }

/**
 * 60 bytes, 170355 to 170414. The default offset is 170738.
 */
internal val Res.string.vip_detail_right_comment_emoji_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_comment_emoji_title",
        key =
            "vip_detail_right_comment_emoji_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170355L, 60L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170738L, 60L),
            ),
      )
    }

/**
 * 74 bytes, 170416 through 170489. The default file holds it at 170799.
 */
internal val Res.string.vip_detail_right_emoji_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_emoji_content",
        key =
            "vip_detail_right_emoji_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170416L, 74L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170799L, 74L),
            ),
      )
    }

/**
 * 56 bytes from 170491 to 170546. The default copy is at 170874.
 */
internal val Res.string.vip_detail_right_emoji_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_emoji_title",
        key =
            "vip_detail_right_emoji_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170491L, 56L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170874L, 56L),
            ),
      )
    }

/**
 * 65 bytes, 170548 to 170612. The default read starts at 170931.
 */
internal val Res.string.vip_detail_right_feed_top_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_feed_top_content",
        key =
            "vip_detail_right_feed_top_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170548L, 65L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170931L, 65L),
            ),
      )
    }

/**
 * 55 bytes, 170614 to 170668. The default copy is at 170997.
 */
internal val Res.string.vip_detail_right_feed_top_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_feed_top_title",
        key =
            "vip_detail_right_feed_top_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170614L, 55L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 170997L, 55L),
            ),
      )
    }

/**
 * 84 bytes from 170670, ending at 170753. The default offset is 171053.
 */
internal val Res.string.vip_detail_right_free_friend_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_free_friend_content",
        key =
            "vip_detail_right_free_friend_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170670L, 84L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171053L, 84L),
            ),
      )
    }

/**
 * 58 bytes, 170755 through 170812. The default copy is at 171138.
 */
internal val Res.string.vip_detail_right_free_friend_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_free_friend_title",
        key =
            "vip_detail_right_free_friend_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170755L, 58L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171138L, 58L),
            ),
      )
    }

/**
 * 75 bytes, 170814 to 170888. The default read is at 171197, which is also the zh-CN offset of the
 * king game title, in the other file.
 */
internal val Res.string.vip_detail_right_free_match_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_free_match_content",
        key =
            "vip_detail_right_free_match_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170814L, 75L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171197L, 75L),
            ),
      )
    }

/**
 * 57 bytes from 170890 to 170946. The default copy starts at 171273.
 */
internal val Res.string.vip_detail_right_free_match_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_free_match_title",
        key =
            "vip_detail_right_free_match_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170890L, 57L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171273L, 57L),
            ),
      )
    }

/**
 * 66 bytes, 170948 to 171013. The default copy is at 171331.
 */
internal val Res.string.vip_detail_right_group_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_group_content",
        key =
            "vip_detail_right_group_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 170948L, 66L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171331L, 66L),
            ),
      )
    }

/**
 * 53 bytes, 171015 through 171067. It sits between the group content and the group title because
 * its key sorts between them. The default copy is at 171398.
 */
internal val Res.string.vip_detail_right_group_square: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_group_square",
        key =
            "vip_detail_right_group_square",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171015L, 53L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171398L, 53L),
            ),
      )
    }

/**
 * 52 bytes from 171069 to 171120. The default offset is 171452.
 */
internal val Res.string.vip_detail_right_group_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_group_title",
        key =
            "vip_detail_right_group_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171069L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171452L, 52L),
            ),
      )
    }

/**
 * 74 bytes, 171122 to 171195. The default copy starts at 171505.
 */
internal val Res.string.vip_detail_right_king_game_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_king_game_content",
        key =
            "vip_detail_right_king_game_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171122L, 74L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171505L, 74L),
            ),
      )
    }

/**
 * 64 bytes, 171197 through 171260. The default read is at 171580.
 */
internal val Res.string.vip_detail_right_king_game_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_king_game_title",
        key =
            "vip_detail_right_king_game_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171197L, 64L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171580L, 64L),
            ),
      )
    }

/**
 * 61 bytes from 171262, ending at 171322. The default copy is at 171645.
 */
internal val Res.string.vip_detail_right_question_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_question_content",
        key =
            "vip_detail_right_question_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171262L, 61L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171645L, 61L),
            ),
      )
    }

/**
 * 55 bytes, 171324 to 171378. The default offset is 171707.
 */
internal val Res.string.vip_detail_right_question_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_question_title",
        key =
            "vip_detail_right_question_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171324L, 55L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171707L, 55L),
            ),
      )
    }

/**
 * 71 bytes, 171380 to 171450. The default copy begins at 171763.
 */
internal val Res.string.vip_detail_right_rename_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_rename_content",
        key =
            "vip_detail_right_rename_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171380L, 71L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171763L, 71L),
            ),
      )
    }

/**
 * 61 bytes from 171452 to 171512. The default read is at 171835.
 */
internal val Res.string.vip_detail_right_rename_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_rename_title",
        key =
            "vip_detail_right_rename_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171452L, 61L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171835L, 61L),
            ),
      )
    }

/**
 * 69 bytes, 171514 through 171582. The default copy is at 171897.
 */
internal val Res.string.vip_detail_right_ring_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_ring_content",
        key =
            "vip_detail_right_ring_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171514L, 69L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171897L, 69L),
            ),
      )
    }

/**
 * 51 bytes, 171584 to 171634. The default file holds it at 171967.
 */
internal val Res.string.vip_detail_right_ring_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_ring_title",
        key =
            "vip_detail_right_ring_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171584L, 51L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 171967L, 51L),
            ),
      )
    }

/**
 * 71 bytes from 171636 to 171706. The default copy is at 172019.
 */
internal val Res.string.vip_detail_right_tavern_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_tavern_content",
        key =
            "vip_detail_right_tavern_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171636L, 71L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172019L, 71L),
            ),
      )
    }

/**
 * 53 bytes, 171708 to 171760. The default offset is 172091. vip_detail_right_title follows at
 * 171762.
 */
internal val Res.string.vip_detail_right_tavern_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_tavern_title",
        key =
            "vip_detail_right_tavern_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171708L, 53L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172091L, 53L),
            ),
      )
    }

/**
 * 46 bytes, 171762 through 171807. It is placed after the tavern entries because its key sorts
 * there. The default copy is at 172145.
 */
internal val Res.string.vip_detail_right_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_title",
        key =
            "vip_detail_right_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171762L, 46L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172145L, 46L),
            ),
      )
    }

/**
 * 58 bytes from 171809 to 171866. The default read starts at 172192.
 */
internal val Res.string.vip_detail_right_visit_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_visit_content",
        key =
            "vip_detail_right_visit_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171809L, 58L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172192L, 58L),
            ),
      )
    }

/**
 * 60 bytes, 171868 to 171927. The default copy is at 172251.
 */
internal val Res.string.vip_detail_right_visit_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_visit_title",
        key =
            "vip_detail_right_visit_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171868L, 60L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172251L, 60L),
            ),
      )
    }

/**
 * 70 bytes, 171929 to 171998. The default offset is 172312.
 */
internal val Res.string.vip_detail_right_voice_content: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_voice_content",
        key =
            "vip_detail_right_voice_content",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 171929L, 70L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172312L, 70L),
            ),
      )
    }

/**
 * 56 bytes from 172000, ending at 172055. The default copy is at 172383.
 */
internal val Res.string.vip_detail_right_voice_title: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_right_voice_title",
        key =
            "vip_detail_right_voice_title",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172000L, 56L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172383L, 56L),
            ),
      )
    }

/**
 * 49 bytes, 172057 to 172105. The default read begins at 172440.
 */
internal val Res.string.vip_detail_rights: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_rights",
        key =
            "vip_detail_rights",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172057L, 49L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172440L, 49L),
            ),
      )
    }

/**
 * 75 bytes, 172107 through 172181. The default copy is at 172490.
 */
internal val Res.string.vip_detail_surplus_days: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_surplus_days",
        key =
            "vip_detail_surplus_days",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172107L, 75L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172490L, 75L),
            ),
      )
    }

/**
 * 50 bytes from 172183 to 172232. The default offset is 172566.
 */
internal val Res.string.vip_detail_to_page: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_detail_to_page",
        key =
            "vip_detail_to_page",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172183L, 50L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172566L, 50L),
            ),
      )
    }

/**
 * 48 bytes, 172234 to 172281. The next zh-CN range is vip_my_coin_accept_reward at 172283, not
 * vip_my_coin. The default copy is at 172617.
 */
internal val Res.string.vip_immediately_check_in: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_immediately_check_in",
        key =
            "vip_immediately_check_in",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172234L, 48L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172617L, 48L),
            ),
      )
    }

/**
 * The bytes sit late in the file, 173026 to 173060 (35 bytes), after vip_my_coin_type_recharge
 * ends at 173024. This accessor is still declared and registered first among the coin keys. The
 * default copy is at 173409.
 */
internal val Res.string.vip_my_coin: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin",
        key =
            "vip_my_coin",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173026L, 35L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173409L, 35L),
            ),
      )
    }

/**
 * 49 bytes, 172283 to 172331, the first coin entry in byte order. The default read starts at
 * 172666.
 */
internal val Res.string.vip_my_coin_accept_reward: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_accept_reward",
        key =
            "vip_my_coin_accept_reward",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172283L, 49L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172666L, 49L),
            ),
      )
    }

/**
 * 42 bytes from 172333 to 172374. The default copy is at 172716.
 */
internal val Res.string.vip_my_coin_amount: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_amount",
        key =
            "vip_my_coin_amount",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172333L, 42L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172716L, 42L),
            ),
      )
    }

/**
 * 32 bytes, 172376 through 172407. The default offset is 172759.
 */
internal val Res.string.vip_my_coin_bill: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_bill",
        key =
            "vip_my_coin_bill",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172376L, 32L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172759L, 32L),
            ),
      )
    }

/**
 * 80 bytes, 172409 to 172488. The default copy begins at 172792.
 */
internal val Res.string.vip_my_coin_buy_card: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_buy_card",
        key =
            "vip_my_coin_buy_card",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172409L, 80L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172792L, 80L),
            ),
      )
    }

/**
 * 113 bytes from 172490 to 172602, longer than the other coin labels here. The default copy is at
 * 172873.
 */
internal val Res.string.vip_my_coin_check_in_days: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_check_in_days",
        key =
            "vip_my_coin_check_in_days",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172490L, 113L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172873L, 113L),
            ),
      )
    }

/**
 * 79 bytes, 172604 to 172682. The default read is at 172987.
 */
internal val Res.string.vip_my_coin_check_in_reward: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_check_in_reward",
        key =
            "vip_my_coin_check_in_reward",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172604L, 79L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 172987L, 79L),
            ),
      )
    }

/**
 * 50 bytes, 172684 through 172733. The next range is vip_my_coin_invite_reward at 172735, ahead of
 * vip_my_coin_invite. The default copy is at 173067.
 */
internal val Res.string.vip_my_coin_checked_in: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_checked_in",
        key =
            "vip_my_coin_checked_in",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172684L, 50L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173067L, 50L),
            ),
      )
    }

/**
 * Starts at 172801, after invite_reward ends at 172799, and covers 42 bytes to 172842. The default
 * copy is at 173184.
 */
internal val Res.string.vip_my_coin_invite: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_invite",
        key =
            "vip_my_coin_invite",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172801L, 42L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173184L, 42L),
            ),
      )
    }

/**
 * 65 bytes from 172735 to 172799, placed before vip_my_coin_invite in the file although its key
 * sorts after it. The default offset is 173118.
 */
internal val Res.string.vip_my_coin_invite_reward: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_invite_reward",
        key =
            "vip_my_coin_invite_reward",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172735L, 65L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173118L, 65L),
            ),
      )
    }

/**
 * 41 bytes, 172844 to 172884. The default copy starts at 173227.
 */
internal val Res.string.vip_my_coin_share: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_share",
        key =
            "vip_my_coin_share",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172844L, 41L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173227L, 41L),
            ),
      )
    }

/**
 * 43 bytes, 172886 through 172928. The default read is at 173269.
 */
internal val Res.string.vip_my_coin_to_recharge: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_to_recharge",
        key =
            "vip_my_coin_to_recharge",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172886L, 43L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173269L, 43L),
            ),
      )
    }

/**
 * 45 bytes from 172930 to 172974. The default copy is at 173313.
 */
internal val Res.string.vip_my_coin_type_free: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_type_free",
        key =
            "vip_my_coin_type_free",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172930L, 45L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173313L, 45L),
            ),
      )
    }

/**
 * 49 bytes, 172976 to 173024. The next zh-CN range after it is vip_my_coin at 173026. The default
 * copy is at 173359.
 */
internal val Res.string.vip_my_coin_type_recharge: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_coin_type_recharge",
        key =
            "vip_my_coin_type_recharge",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 172976L, 49L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173359L, 49L),
            ),
      )
    }

/**
 * 45 bytes, 173062 to 173106, following vip_my_coin in the file. The default offset is 173445.
 */
internal val Res.string.vip_my_diamond_amount: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_diamond_amount",
        key =
            "vip_my_diamond_amount",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173062L, 45L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173445L, 45L),
            ),
      )
    }

/**
 * 52 bytes from 173108 to 173159. The default copy begins at 173491.
 */
internal val Res.string.vip_my_diamond_type_recharge: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_diamond_type_recharge",
        key =
            "vip_my_diamond_type_recharge",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173108L, 52L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173491L, 52L),
            ),
      )
    }

/**
 * 37 bytes, 173161 through 173197. The next range is vip_present_card_notice at 173199, while
 * vip_present_card comes later in the file. The default copy is at 173544.
 */
internal val Res.string.vip_my_friend: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_my_friend",
        key =
            "vip_my_friend",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173161L, 37L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173544L, 37L),
            ),
      )
    }

/**
 * Placed last of the present-card group in the file, 173552 to 173591 (40 bytes), after the
 * success entry ends at 173550. The default copy is at 173935.
 */
internal val Res.string.vip_present_card: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_present_card",
        key =
            "vip_present_card",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173552L, 40L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173935L, 40L),
            ),
      )
    }

/**
 * 235 bytes, 173199 to 173433, the first present-card range in byte order. The default read starts
 * at 173582.
 */
internal val Res.string.vip_present_card_notice: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_present_card_notice",
        key =
            "vip_present_card_notice",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173199L, 235L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173582L, 235L),
            ),
      )
    }

/**
 * 59 bytes from 173435 to 173493. The default copy is at 173818.
 */
internal val Res.string.vip_present_card_submit: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_present_card_submit",
        key =
            "vip_present_card_submit",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173435L, 59L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173818L, 59L),
            ),
      )
    }

/**
 * 56 bytes, 173495 through 173550. vip_present_card follows at 173552. The default offset is
 * 173878.
 */
internal val Res.string.vip_present_card_success: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_present_card_success",
        key =
            "vip_present_card_success",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173495L, 56L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173878L, 56L),
            ),
      )
    }

/**
 * 51 bytes, 173593 to 173643. The default copy is at 173976, which is 173593 plus 383.
 */
internal val Res.string.vip_recharge_attention_text: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_recharge_attention_text",
        key =
            "vip_recharge_attention_text",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173593L, 51L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 173976L, 51L),
            ),
      )
    }

/**
 * 198 bytes from 173738, ending at 173935, the highest offset any zh-CN item in this file reads.
 * The default copy spans 174121 to 174318 and keeps the same 383-byte shift as every other pair
 * here.
 */
internal val Res.string.vip_recharge_coin_page_attention_1: StringResource by
    lazy {
      StringResource(
        id =
            "string:vip_recharge_coin_page_attention_1",
        key =
            "vip_recharge_coin_page_attention_1",
        items =
            setOf(
                ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 173738L, 198L),
                ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 174121L, 198L),
            ),
      )
    }
