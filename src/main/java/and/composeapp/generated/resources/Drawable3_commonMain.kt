/*
 * Declares one hundred drawable images as DrawableResource values that are built lazily. They are
 * reachable in two ways: as typed extension properties on Res.drawable, and through the collector
 * function at the end, as entries in a map the caller supplies, keyed by plain name. Each image
 * follows the same three-part pattern: a private Lazy delegate, a public property delegated to it,
 * and one map.put line. The delegate builds an id of the form drawable:name and a single
 * ResourceItem whose path is MD plus drawable/ plus the file name. Nothing is built until a
 * property is first read, and later reads return the same instance. The collector reads every
 * property, so calling it builds all one hundred at once.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix shared by every ResourceItem below. The string template puts it in front of
 * drawable/ and the file name, so coin resolves to
 * composeResources/and.composeapp.generated.resources/drawable/coin.png. It already ends in a
 * slash, which is why the templates add none before drawable. Changing it moves every path in this
 * file at once, but the id strings such as drawable:coin and the map keys do not include it and
 * stay the same.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin's lazy with no mode argument is synchronized. The DrawableResource is therefore
 * constructed once, on first access, even if several threads read capsule_button_off together, and
 * that same object is returned afterwards. The first constructor argument is the literal id
 * drawable:capsule_button_off. The second is a set holding exactly one ResourceItem: its empty
 * qualifier set makes it the only variant listed for this image, and its path and the two -1
 * values are the remaining arguments.
 */
private val capsule_button_off_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_button_off", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_button_off.webp", -1, -1),
  )
) }

/**
 * Extension properties cannot have a backing field or an initializer, so the value lives in the
 * private top-level delegate above. This property forwards to that delegate through by, which
 * works because Lazy supplies getValue. Reading Res.drawable.capsule_button_off is what runs the
 * lazy block. The declared type DrawableResource must match the Lazy's type parameter for the
 * delegation to compile.
 */
public val Res.drawable.capsule_button_off: DrawableResource by capsule_button_off_delegate

/**
 * The name capsule_button_off_long is spelled out separately in the delegate name, the id string,
 * the file path, the property name and the map key in the collector. None of these is derived from
 * another. Renaming an image therefore means editing all of them together, or lookups by property
 * and by name will point at different things.
 */
private val capsule_button_off_long_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_button_off_long", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_button_off_long.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_button_off_long: DrawableResource by capsule_button_off_long_delegate

private val capsule_button_on_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_button_on", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_button_on.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_button_on: DrawableResource by capsule_button_on_delegate

private val capsule_button_tab_selected_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_button_tab_selected", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_button_tab_selected.webp", -1, -1),
  )
) }

/**
 * Like every property in this file it is a val with no setter. The DrawableResource it hands back
 * is fixed by the delegate on first access, so this property cannot be pointed at a different
 * image at runtime.
 */
public val Res.drawable.capsule_button_tab_selected: DrawableResource by capsule_button_tab_selected_delegate

private val capsule_button_tab_view_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_button_tab_view", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_button_tab_view.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_button_tab_view: DrawableResource by capsule_button_tab_view_delegate

private val capsule_coin_short_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_coin_short_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_coin_short_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_coin_short_title: DrawableResource by capsule_coin_short_title_delegate

private val capsule_coupon_exchange_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_coupon_exchange_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_coupon_exchange_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_coupon_exchange_title: DrawableResource by capsule_coupon_exchange_title_delegate

private val capsule_coupon_tip_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_coupon_tip_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_coupon_tip_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_coupon_tip_title: DrawableResource by capsule_coupon_tip_title_delegate

private val capsule_daily_draw_tip_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_daily_draw_tip", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_daily_draw_tip.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_daily_draw_tip: DrawableResource by capsule_daily_draw_tip_delegate

private val capsule_draw_button_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_draw_button", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_draw_button.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_draw_button: DrawableResource by capsule_draw_button_delegate

private val capsule_draw_ticket_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_draw_ticket", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_draw_ticket.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_draw_ticket: DrawableResource by capsule_draw_ticket_delegate

private val capsule_export_ball_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_export_ball", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_export_ball.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_export_ball: DrawableResource by capsule_export_ball_delegate

private val capsule_left_button_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_left_button", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_left_button.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_left_button: DrawableResource by capsule_left_button_delegate

private val capsule_machine_ball_box_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_machine_ball_box", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_machine_ball_box.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_machine_ball_box: DrawableResource by capsule_machine_ball_box_delegate

private val capsule_machine_basic_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_machine_basic", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_machine_basic.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_machine_basic: DrawableResource by capsule_machine_basic_delegate

private val capsule_machine_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_machine_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_machine_bg.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_machine_bg: DrawableResource by capsule_machine_bg_delegate

/**
 * One of the few entries whose file is a .png. The others are checked, checked_in, codex_top,
 * coin, coin_check_in and collect, while most of the rest use .webp. The extension appears only in
 * the path literal. Switching this image's format means editing the path alone, while the id
 * drawable:capsule_machine_draw_title and the map key stay unchanged.
 */
private val capsule_machine_draw_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_machine_draw_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_machine_draw_title.png", -1, -1),
  )
) }

public val Res.drawable.capsule_machine_draw_title: DrawableResource by capsule_machine_draw_title_delegate

private val capsule_machine_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_machine_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_machine_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_machine_title: DrawableResource by capsule_machine_title_delegate

private val capsule_product_banner_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_product_banner", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_product_banner.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_product_banner: DrawableResource by capsule_product_banner_delegate

private val capsule_purchase_tip_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_purchase_tip_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_purchase_tip_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_purchase_tip_title: DrawableResource by capsule_purchase_tip_title_delegate

private val capsule_result_export_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_result_export", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_result_export.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_result_export: DrawableResource by capsule_result_export_delegate

private val capsule_reward_lock_off_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_reward_lock_off", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_reward_lock_off.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_reward_lock_off: DrawableResource by capsule_reward_lock_off_delegate

private val capsule_right_button_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_right_button", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_right_button.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_right_button: DrawableResource by capsule_right_button_delegate

private val capsule_score_exchange_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_score_exchange_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_score_exchange_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_score_exchange_title: DrawableResource by capsule_score_exchange_title_delegate

private val capsule_tips_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:capsule_tips_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/capsule_tips_title.webp", -1, -1),
  )
) }

public val Res.drawable.capsule_tips_title: DrawableResource by capsule_tips_title_delegate

private val card_agency_certify_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:card_agency_certify", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_agency_certify.webp", -1, -1),
  )
) }

public val Res.drawable.card_agency_certify: DrawableResource by card_agency_certify_delegate

private val card_fan_club_certify_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:card_fan_club_certify", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_fan_club_certify.webp", -1, -1),
  )
) }

public val Res.drawable.card_fan_club_certify: DrawableResource by card_fan_club_certify_delegate

private val card_real_name_certify_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:card_real_name_certify", setOf(
    ResourceItem(setOf(), "${MD}drawable/card_real_name_certify.webp", -1, -1),
  )
) }

public val Res.drawable.card_real_name_certify: DrawableResource by card_real_name_certify_delegate

private val change_mode_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:change_mode", setOf(
    ResourceItem(setOf(), "${MD}drawable/change_mode.webp", -1, -1),
  )
) }

public val Res.drawable.change_mode: DrawableResource by change_mode_delegate

/**
 * charm_level_N is declared for N from 0 through 7, eight entries. A caller that forms the key as
 * charm_level_ plus a number finds those eight in the collected map. This file registers no
 * charm_level_8, whereas the large series below does run up to 8.
 */
private val charm_level_0_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_0", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_0.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_0: DrawableResource by charm_level_0_delegate

private val charm_level_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_1.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_1: DrawableResource by charm_level_1_delegate

private val charm_level_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_2.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_2: DrawableResource by charm_level_2_delegate

private val charm_level_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_3.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_3: DrawableResource by charm_level_3_delegate

private val charm_level_4_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_4.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_4: DrawableResource by charm_level_4_delegate

private val charm_level_5_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_5.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_5: DrawableResource by charm_level_5_delegate

private val charm_level_6_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_6.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_6: DrawableResource by charm_level_6_delegate

private val charm_level_7_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_7", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_7.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_7: DrawableResource by charm_level_7_delegate

/**
 * Only two intro images, numbered 1 and 2, are declared. They sort between charm_level_7 and
 * charm_level_large_1 because the digit 7 has a lower character code than the letter i, and i is
 * lower than l.
 */
private val charm_level_intro_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_intro_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_intro_1.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_intro_1: DrawableResource by charm_level_intro_1_delegate

private val charm_level_intro_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_intro_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_intro_2.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_intro_2: DrawableResource by charm_level_intro_2_delegate

/**
 * The large series starts at 1 and ends at 8, while the plain charm_level series runs from 0 to 7.
 * The same number therefore names different positions in the two series. For example,
 * charm_level_large_1 is the first large image, but charm_level_1 is the second plain one.
 */
private val charm_level_large_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_1.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_1: DrawableResource by charm_level_large_1_delegate

private val charm_level_large_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_2.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_2: DrawableResource by charm_level_large_2_delegate

private val charm_level_large_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_3.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_3: DrawableResource by charm_level_large_3_delegate

private val charm_level_large_4_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_4.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_4: DrawableResource by charm_level_large_4_delegate

private val charm_level_large_5_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_5.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_5: DrawableResource by charm_level_large_5_delegate

private val charm_level_large_6_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_6.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_6: DrawableResource by charm_level_large_6_delegate

private val charm_level_large_7_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_7", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_7.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_7: DrawableResource by charm_level_large_7_delegate

private val charm_level_large_8_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_level_large_8", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_level_large_8.webp", -1, -1),
  )
) }

public val Res.drawable.charm_level_large_8: DrawableResource by charm_level_large_8_delegate

/**
 * charm_upgrade_bg runs from 1 through 7, seven entries, one fewer than charm_upgrade_ic below,
 * which runs from 0 through 7. Pairing a background and an icon by the same number finds no
 * charm_upgrade_bg_0 in this file for the icon charm_upgrade_ic_0.
 */
private val charm_upgrade_bg_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_1.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_1: DrawableResource by charm_upgrade_bg_1_delegate

private val charm_upgrade_bg_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_2.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_2: DrawableResource by charm_upgrade_bg_2_delegate

private val charm_upgrade_bg_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_3.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_3: DrawableResource by charm_upgrade_bg_3_delegate

private val charm_upgrade_bg_4_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_4.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_4: DrawableResource by charm_upgrade_bg_4_delegate

private val charm_upgrade_bg_5_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_5.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_5: DrawableResource by charm_upgrade_bg_5_delegate

private val charm_upgrade_bg_6_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_6.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_6: DrawableResource by charm_upgrade_bg_6_delegate

private val charm_upgrade_bg_7_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_bg_7", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_bg_7.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_bg_7: DrawableResource by charm_upgrade_bg_7_delegate

/**
 * Eight icons, numbered 0 through 7, the same numbering as charm_level_0 to charm_level_7 above.
 * Each icon is its own Lazy, so reading one level's icon builds only that one.
 */
private val charm_upgrade_ic_0_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_0", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_0.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_0: DrawableResource by charm_upgrade_ic_0_delegate

private val charm_upgrade_ic_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_1.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_1: DrawableResource by charm_upgrade_ic_1_delegate

private val charm_upgrade_ic_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_2.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_2: DrawableResource by charm_upgrade_ic_2_delegate

private val charm_upgrade_ic_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_3.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_3: DrawableResource by charm_upgrade_ic_3_delegate

private val charm_upgrade_ic_4_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_4", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_4.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_4: DrawableResource by charm_upgrade_ic_4_delegate

private val charm_upgrade_ic_5_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_5", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_5.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_5: DrawableResource by charm_upgrade_ic_5_delegate

private val charm_upgrade_ic_6_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_6", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_6.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_6: DrawableResource by charm_upgrade_ic_6_delegate

private val charm_upgrade_ic_7_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:charm_upgrade_ic_7", setOf(
    ResourceItem(setOf(), "${MD}drawable/charm_upgrade_ic_7.webp", -1, -1),
  )
) }

public val Res.drawable.charm_upgrade_ic_7: DrawableResource by charm_upgrade_ic_7_delegate

private val chat_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chat", setOf(
    ResourceItem(setOf(), "${MD}drawable/chat", -1, -1),
  )
) }

public val Res.drawable.chat: DrawableResource by chat_delegate

/**
 * The capital R is kept in the delegate, id, path, property and map key alike. Map keys are
 * compared case-sensitively, so chatroom_cover_holder_2 would not find this entry. The entry sits
 * before chat_room_bg because a capital R has a lower character code than the underscore, and
 * every list in this file follows that character-code order.
 */
private val chatRoom_cover_holder_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chatRoom_cover_holder_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/chatRoom_cover_holder_2.webp", -1, -1),
  )
) }

public val Res.drawable.chatRoom_cover_holder_2: DrawableResource by chatRoom_cover_holder_2_delegate

private val chat_room_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chat_room_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/chat_room_bg.webp", -1, -1),
  )
) }

public val Res.drawable.chat_room_bg: DrawableResource by chat_room_bg_delegate

private val check_fail_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:check_fail", setOf(
    ResourceItem(setOf(), "${MD}drawable/check_fail.webp", -1, -1),
  )
) }

public val Res.drawable.check_fail: DrawableResource by check_fail_delegate

private val check_in_background_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:check_in_background", setOf(
    ResourceItem(setOf(), "${MD}drawable/check_in_background.webp", -1, -1),
  )
) }

public val Res.drawable.check_in_background: DrawableResource by check_in_background_delegate

private val check_in_daily_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:check_in_daily", setOf(
    ResourceItem(setOf(), "${MD}drawable/check_in_daily.webp", -1, -1),
  )
) }

public val Res.drawable.check_in_daily: DrawableResource by check_in_daily_delegate

private val check_pass_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:check_pass", setOf(
    ResourceItem(setOf(), "${MD}drawable/check_pass.webp", -1, -1),
  )
) }

public val Res.drawable.check_pass: DrawableResource by check_pass_delegate

private val checked_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:checked", setOf(
    ResourceItem(setOf(), "${MD}drawable/checked.png", -1, -1),
  )
) }

public val Res.drawable.checked: DrawableResource by checked_delegate

private val checked_in_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:checked_in", setOf(
    ResourceItem(setOf(), "${MD}drawable/checked_in.png", -1, -1),
  )
) }

public val Res.drawable.checked_in: DrawableResource by checked_in_delegate

private val checked_white_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:checked_white", setOf(
    ResourceItem(setOf(), "${MD}drawable/checked_white.webp", -1, -1),
  )
) }

public val Res.drawable.checked_white: DrawableResource by checked_white_delegate

private val checking_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:checking", setOf(
    ResourceItem(setOf(), "${MD}drawable/checking.webp", -1, -1),
  )
) }

public val Res.drawable.checking: DrawableResource by checking_delegate

/**
 * The six chest_corner images (coin, decorate, frame, gift, self, vip) each have their own
 * delegate. Drawing one corner builds only that resource, and the other five stay unbuilt until
 * their own properties are read or the collector runs.
 */
private val chest_corner_coin_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_coin", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_coin.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_coin: DrawableResource by chest_corner_coin_delegate

private val chest_corner_decorate_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_decorate", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_decorate.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_decorate: DrawableResource by chest_corner_decorate_delegate

private val chest_corner_frame_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_frame", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_frame.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_frame: DrawableResource by chest_corner_frame_delegate

private val chest_corner_gift_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_gift", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_gift.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_gift: DrawableResource by chest_corner_gift_delegate

private val chest_corner_self_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_self", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_self.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_self: DrawableResource by chest_corner_self_delegate

private val chest_corner_vip_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_corner_vip", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_corner_vip.webp", -1, -1),
  )
) }

public val Res.drawable.chest_corner_vip: DrawableResource by chest_corner_vip_delegate

/**
 * chest_level runs from 1 through 3 only. This file registers no chest_level_0 and no
 * chest_level_4, so a key built from a number outside 1 to 3 finds nothing here.
 */
private val chest_level_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_level_1", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_level_1.webp", -1, -1),
  )
) }

public val Res.drawable.chest_level_1: DrawableResource by chest_level_1_delegate

private val chest_level_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_level_2", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_level_2.webp", -1, -1),
  )
) }

public val Res.drawable.chest_level_2: DrawableResource by chest_level_2_delegate

private val chest_level_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:chest_level_3", setOf(
    ResourceItem(setOf(), "${MD}drawable/chest_level_3.webp", -1, -1),
  )
) }

public val Res.drawable.chest_level_3: DrawableResource by chest_level_3_delegate

private val codex_bg_new_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:codex_bg_new", setOf(
    ResourceItem(setOf(), "${MD}drawable/codex_bg_new.webp", -1, -1),
  )
) }

public val Res.drawable.codex_bg_new: DrawableResource by codex_bg_new_delegate

private val codex_box_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:codex_box_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/codex_box_bg.webp", -1, -1),
  )
) }

public val Res.drawable.codex_box_bg: DrawableResource by codex_box_bg_delegate

private val codex_card_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:codex_card_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/codex_card_bg.webp", -1, -1),
  )
) }

public val Res.drawable.codex_card_bg: DrawableResource by codex_card_bg_delegate

private val codex_detail_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:codex_detail_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/codex_detail_bg.webp", -1, -1),
  )
) }

public val Res.drawable.codex_detail_bg: DrawableResource by codex_detail_bg_delegate

private val codex_top_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:codex_top", setOf(
    ResourceItem(setOf(), "${MD}drawable/codex_top.png", -1, -1),
  )
) }

public val Res.drawable.codex_top: DrawableResource by codex_top_delegate

/**
 * coin sits alongside coin_big, coin_check_in and coin_no_padding. A map lookup matches the whole
 * key, so coin returns only this .png entry and never one of the longer names that begin with it.
 * The same holds for checked against checked_in and checked_white.
 */
private val coin_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:coin", setOf(
    ResourceItem(setOf(), "${MD}drawable/coin.png", -1, -1),
  )
) }

public val Res.drawable.coin: DrawableResource by coin_delegate

private val coin_big_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:coin_big", setOf(
    ResourceItem(setOf(), "${MD}drawable/coin_big.webp", -1, -1),
  )
) }

public val Res.drawable.coin_big: DrawableResource by coin_big_delegate

private val coin_check_in_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:coin_check_in", setOf(
    ResourceItem(setOf(), "${MD}drawable/coin_check_in.png", -1, -1),
  )
) }

public val Res.drawable.coin_check_in: DrawableResource by coin_check_in_delegate

private val coin_no_padding_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:coin_no_padding", setOf(
    ResourceItem(setOf(), "${MD}drawable/coin_no_padding.webp", -1, -1),
  )
) }

public val Res.drawable.coin_no_padding: DrawableResource by coin_no_padding_delegate

private val collect_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:collect", setOf(
    ResourceItem(setOf(), "${MD}drawable/collect.png", -1, -1),
  )
) }

public val Res.drawable.collect: DrawableResource by collect_delegate

private val comment_emoji_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:comment_emoji", setOf(
    ResourceItem(setOf(), "${MD}drawable/comment_emoji.webp", -1, -1),
  )
) }

public val Res.drawable.comment_emoji: DrawableResource by comment_emoji_delegate

private val common_icons_done_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:common_icons_done", setOf(
    ResourceItem(setOf(), "${MD}drawable/common_icons_done.webp", -1, -1),
  )
) }

public val Res.drawable.common_icons_done: DrawableResource by common_icons_done_delegate

private val confirm_bell_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:confirm_bell", setOf(
    ResourceItem(setOf(), "${MD}drawable/confirm_bell.webp", -1, -1),
  )
) }

public val Res.drawable.confirm_bell: DrawableResource by confirm_bell_delegate

private val confirm_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:confirm_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/confirm_bg.webp", -1, -1),
  )
) }

public val Res.drawable.confirm_bg: DrawableResource by confirm_bg_delegate

private val contack_client_service_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:contack_client_service", setOf(
    ResourceItem(setOf(), "${MD}drawable/contack_client_service.webp", -1, -1),
  )
) }

public val Res.drawable.contack_client_service: DrawableResource by contack_client_service_delegate

private val crown_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:crown", setOf(
    ResourceItem(setOf(), "${MD}drawable/crown.webp", -1, -1),
  )
) }

public val Res.drawable.crown: DrawableResource by crown_delegate

private val damie_vip_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:damie_vip", setOf(
    ResourceItem(setOf(), "${MD}drawable/damie_vip.webp", -1, -1),
  )
) }

public val Res.drawable.damie_vip: DrawableResource by damie_vip_delegate

/**
 * Last of the one hundred declarations. Each declaration needs a matching put in the collector
 * below: a property left out there still works when read directly, but it cannot be found by name
 * through the collected map.
 */
private val delete_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:delete", setOf(
    ResourceItem(setOf(), "${MD}drawable/delete.webp", -1, -1),
  )
) }

public val Res.drawable.delete: DrawableResource by delete_delegate

/**
 * The InternalResourceApi opt-in annotation means callers must opt in explicitly, and internal
 * visibility limits callers to this module. The function only adds entries and never clears the
 * map, so entries already there under other keys remain. If a key is already present, put replaces
 * its value with the one from this file.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable3Resources(map: MutableMap<String, DrawableResource>) {
  // Evaluating Res.drawable.capsule_button_off runs its lazy initializer if it has not run yet. By
  // the time this function returns, every delegate in the file has been initialized, and later
  // property reads return the very instances stored in the map.
  map.put("capsule_button_off", Res.drawable.capsule_button_off)
  map.put("capsule_button_off_long", Res.drawable.capsule_button_off_long)
  map.put("capsule_button_on", Res.drawable.capsule_button_on)
  map.put("capsule_button_tab_selected", Res.drawable.capsule_button_tab_selected)
  map.put("capsule_button_tab_view", Res.drawable.capsule_button_tab_view)
  map.put("capsule_coin_short_title", Res.drawable.capsule_coin_short_title)
  map.put("capsule_coupon_exchange_title", Res.drawable.capsule_coupon_exchange_title)
  map.put("capsule_coupon_tip_title", Res.drawable.capsule_coupon_tip_title)
  map.put("capsule_daily_draw_tip", Res.drawable.capsule_daily_draw_tip)
  map.put("capsule_draw_button", Res.drawable.capsule_draw_button)
  map.put("capsule_draw_ticket", Res.drawable.capsule_draw_ticket)
  map.put("capsule_export_ball", Res.drawable.capsule_export_ball)
  map.put("capsule_left_button", Res.drawable.capsule_left_button)
  map.put("capsule_machine_ball_box", Res.drawable.capsule_machine_ball_box)
  map.put("capsule_machine_basic", Res.drawable.capsule_machine_basic)
  map.put("capsule_machine_bg", Res.drawable.capsule_machine_bg)
  map.put("capsule_machine_draw_title", Res.drawable.capsule_machine_draw_title)
  map.put("capsule_machine_title", Res.drawable.capsule_machine_title)
  map.put("capsule_product_banner", Res.drawable.capsule_product_banner)
  map.put("capsule_purchase_tip_title", Res.drawable.capsule_purchase_tip_title)
  map.put("capsule_result_export", Res.drawable.capsule_result_export)
  map.put("capsule_reward_lock_off", Res.drawable.capsule_reward_lock_off)
  map.put("capsule_right_button", Res.drawable.capsule_right_button)
  map.put("capsule_score_exchange_title", Res.drawable.capsule_score_exchange_title)
  map.put("capsule_tips_title", Res.drawable.capsule_tips_title)
  map.put("card_agency_certify", Res.drawable.card_agency_certify)
  map.put("card_fan_club_certify", Res.drawable.card_fan_club_certify)
  map.put("card_real_name_certify", Res.drawable.card_real_name_certify)
  map.put("change_mode", Res.drawable.change_mode)
  // Each key is the same text as the part after drawable: in that resource's id. For example,
  // charm_level_0 here matches the id drawable:charm_level_0, so a name taken from an id can be
  // used directly as a key.
  map.put("charm_level_0", Res.drawable.charm_level_0)
  map.put("charm_level_1", Res.drawable.charm_level_1)
  map.put("charm_level_2", Res.drawable.charm_level_2)
  map.put("charm_level_3", Res.drawable.charm_level_3)
  map.put("charm_level_4", Res.drawable.charm_level_4)
  map.put("charm_level_5", Res.drawable.charm_level_5)
  map.put("charm_level_6", Res.drawable.charm_level_6)
  map.put("charm_level_7", Res.drawable.charm_level_7)
  map.put("charm_level_intro_1", Res.drawable.charm_level_intro_1)
  map.put("charm_level_intro_2", Res.drawable.charm_level_intro_2)
  map.put("charm_level_large_1", Res.drawable.charm_level_large_1)
  map.put("charm_level_large_2", Res.drawable.charm_level_large_2)
  map.put("charm_level_large_3", Res.drawable.charm_level_large_3)
  map.put("charm_level_large_4", Res.drawable.charm_level_large_4)
  map.put("charm_level_large_5", Res.drawable.charm_level_large_5)
  map.put("charm_level_large_6", Res.drawable.charm_level_large_6)
  map.put("charm_level_large_7", Res.drawable.charm_level_large_7)
  map.put("charm_level_large_8", Res.drawable.charm_level_large_8)
  map.put("charm_upgrade_bg_1", Res.drawable.charm_upgrade_bg_1)
  map.put("charm_upgrade_bg_2", Res.drawable.charm_upgrade_bg_2)
  map.put("charm_upgrade_bg_3", Res.drawable.charm_upgrade_bg_3)
  map.put("charm_upgrade_bg_4", Res.drawable.charm_upgrade_bg_4)
  map.put("charm_upgrade_bg_5", Res.drawable.charm_upgrade_bg_5)
  map.put("charm_upgrade_bg_6", Res.drawable.charm_upgrade_bg_6)
  map.put("charm_upgrade_bg_7", Res.drawable.charm_upgrade_bg_7)
  map.put("charm_upgrade_ic_0", Res.drawable.charm_upgrade_ic_0)
  map.put("charm_upgrade_ic_1", Res.drawable.charm_upgrade_ic_1)
  map.put("charm_upgrade_ic_2", Res.drawable.charm_upgrade_ic_2)
  map.put("charm_upgrade_ic_3", Res.drawable.charm_upgrade_ic_3)
  map.put("charm_upgrade_ic_4", Res.drawable.charm_upgrade_ic_4)
  map.put("charm_upgrade_ic_5", Res.drawable.charm_upgrade_ic_5)
  map.put("charm_upgrade_ic_6", Res.drawable.charm_upgrade_ic_6)
  map.put("charm_upgrade_ic_7", Res.drawable.charm_upgrade_ic_7)
  map.put("chat", Res.drawable.chat)
  // The key keeps the same capital R as the property and the id. Changing the case in only one of
  // them would leave the map key and the property naming the same image under two different
  // spellings.
  map.put("chatRoom_cover_holder_2", Res.drawable.chatRoom_cover_holder_2)
  map.put("chat_room_bg", Res.drawable.chat_room_bg)
  map.put("check_fail", Res.drawable.check_fail)
  map.put("check_in_background", Res.drawable.check_in_background)
  map.put("check_in_daily", Res.drawable.check_in_daily)
  map.put("check_pass", Res.drawable.check_pass)
  map.put("checked", Res.drawable.checked)
  map.put("checked_in", Res.drawable.checked_in)
  map.put("checked_white", Res.drawable.checked_white)
  map.put("checking", Res.drawable.checking)
  map.put("chest_corner_coin", Res.drawable.chest_corner_coin)
  map.put("chest_corner_decorate", Res.drawable.chest_corner_decorate)
  map.put("chest_corner_frame", Res.drawable.chest_corner_frame)
  map.put("chest_corner_gift", Res.drawable.chest_corner_gift)
  map.put("chest_corner_self", Res.drawable.chest_corner_self)
  map.put("chest_corner_vip", Res.drawable.chest_corner_vip)
  map.put("chest_level_1", Res.drawable.chest_level_1)
  map.put("chest_level_2", Res.drawable.chest_level_2)
  map.put("chest_level_3", Res.drawable.chest_level_3)
  map.put("codex_bg_new", Res.drawable.codex_bg_new)
  map.put("codex_box_bg", Res.drawable.codex_box_bg)
  map.put("codex_card_bg", Res.drawable.codex_card_bg)
  map.put("codex_detail_bg", Res.drawable.codex_detail_bg)
  map.put("codex_top", Res.drawable.codex_top)
  map.put("coin", Res.drawable.coin)
  map.put("coin_big", Res.drawable.coin_big)
  map.put("coin_check_in", Res.drawable.coin_check_in)
  map.put("coin_no_padding", Res.drawable.coin_no_padding)
  map.put("collect", Res.drawable.collect)
  map.put("comment_emoji", Res.drawable.comment_emoji)
  map.put("common_icons_done", Res.drawable.common_icons_done)
  map.put("confirm_bell", Res.drawable.confirm_bell)
  map.put("confirm_bg", Res.drawable.confirm_bg)
  map.put("contack_client_service", Res.drawable.contack_client_service)
  map.put("crown", Res.drawable.crown)
  map.put("damie_vip", Res.drawable.damie_vip)
  // Final put. The function adds exactly one hundred entries, one per declaration above, and no
  // two keys repeat, so none of these puts overwrites another from this file.
  map.put("delete", Res.drawable.delete)
}
