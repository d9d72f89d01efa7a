/*
 * Declares drawable resource handles as extension properties on Res.drawable, plus a collector
 * that copies them into a map supplied by the caller. Each handle pairs the id "drawable:" plus
 * the name with exactly one file path, built from the private prefix MD, then "drawable/", then
 * the name and extension. Every property is a lazy delegate, so its DrawableResource is built on
 * first read and that same instance is returned afterwards. The collector reads every property, so
 * one call to it builds all of them. The file-level opt-in lets these declarations call
 * constructors marked with InternalResourceApi without annotating each use.
 */
@file:OptIn(InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix that every resource path below joins through a string template. It must keep its
 * trailing slash, because each template appends "drawable/..." directly after it. For example, MD
 * followed by "drawable/pk_stage.webp" gives
 * "composeResources/and.composeapp.generated.resources/drawable/pk_stage.webp". Being a private
 * const, its value is inlined where it is used and nothing outside this file can read it. Changing
 * it moves all 100 paths at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin's lazy delegate synchronizes initialization by default, so concurrent first reads still
 * get one shared instance. The id "drawable:pay_apple" carries a type prefix that the collector
 * key "pay_apple" lacks. Code that matches ids against map keys must strip or add that prefix
 * itself.
 */
public val Res.drawable.pay_apple: DrawableResource by lazy { 
    // The item set holds a single ResourceItem with an empty qualifier set, so there is only one
    // candidate file for this resource. Supporting other variants means adding further
    // ResourceItem entries, with qualifiers, to this set. The two trailing -1 arguments are the
    // same in every entry here.
    DrawableResource(
  "drawable:pay_apple",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pay_apple.webp", -1, -1),
    )
)
}

/**
 * Unlike pay_apple, this entry points at a .png file. The extension is part of the literal path
 * string and is not derived from the property name, so renaming or re-encoding the asset means
 * editing this path by hand.
 */
public val Res.drawable.pay_wechat: DrawableResource by lazy { 
    // The id string and the property name must stay in step. Nothing here derives one from the
    // other, so renaming the property alone leaves the id and the collector key unchanged.
    DrawableResource(
  "drawable:pay_wechat",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pay_wechat.png", -1, -1),
    )
)
}

/**
 * First of three person_main_more_* entries (block, report, unfollow). Each is an independent lazy
 * property, so reading one builds only that one and leaves the other two untouched until they are
 * read.
 */
public val Res.drawable.person_main_more_block: DrawableResource by lazy { 
    DrawableResource(
  "drawable:person_main_more_block",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/person_main_more_block.webp", -1, -1),
    )
)
}

public val Res.drawable.person_main_more_report: DrawableResource by lazy { 
    DrawableResource(
  "drawable:person_main_more_report",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/person_main_more_report.webp", -1, -1),
    )
)
}

public val Res.drawable.person_main_more_unfollow: DrawableResource by lazy { 
    DrawableResource(
  "drawable:person_main_more_unfollow",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/person_main_more_unfollow.webp", -1, -1),
    )
)
}

/**
 * picture_aigc, picture_net and picture_unauthorized share a prefix, but no grouping object holds
 * them. A caller chooses among them only by naming the property or by looking up the exact key
 * string.
 */
public val Res.drawable.picture_aigc: DrawableResource by lazy { 
    DrawableResource(
  "drawable:picture_aigc",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/picture_aigc.webp", -1, -1),
    )
)
}

public val Res.drawable.picture_net: DrawableResource by lazy { 
    DrawableResource(
  "drawable:picture_net",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/picture_net.webp", -1, -1),
    )
)
}

public val Res.drawable.picture_unauthorized: DrawableResource by lazy { 
    DrawableResource(
  "drawable:picture_unauthorized",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/picture_unauthorized.webp", -1, -1),
    )
)
}

/**
 * The five pk_* entries differ only in name and path. All of them use .webp files and the same
 * empty qualifier set.
 */
public val Res.drawable.pk_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:pk_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pk_background.webp", -1, -1),
    )
)
}

public val Res.drawable.pk_cover_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:pk_cover_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pk_cover_background.webp", -1, -1),
    )
)
}

public val Res.drawable.pk_detail_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:pk_detail_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pk_detail_background.webp", -1, -1),
    )
)
}

public val Res.drawable.pk_detail_vs: DrawableResource by lazy { 
    DrawableResource(
  "drawable:pk_detail_vs",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pk_detail_vs.webp", -1, -1),
    )
)
}

public val Res.drawable.pk_stage: DrawableResource by lazy { 
    DrawableResource(
  "drawable:pk_stage",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/pk_stage.webp", -1, -1),
    )
)
}

public val Res.drawable.planet_bg: DrawableResource by lazy { 
    DrawableResource(
  "drawable:planet_bg",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/planet_bg.webp", -1, -1),
    )
)
}

public val Res.drawable.planet_moon: DrawableResource by lazy { 
    DrawableResource(
  "drawable:planet_moon",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/planet_moon.webp", -1, -1),
    )
)
}

public val Res.drawable.planet_star: DrawableResource by lazy { 
    DrawableResource(
  "drawable:planet_star",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/planet_star.webp", -1, -1),
    )
)
}

public val Res.drawable.plant_notification_icon: DrawableResource by lazy { 
    DrawableResource(
  "drawable:plant_notification_icon",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/plant_notification_icon.webp", -1, -1),
    )
)
}

public val Res.drawable.play_in_order: DrawableResource by lazy { 
    DrawableResource(
  "drawable:play_in_order",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/play_in_order.webp", -1, -1),
    )
)
}

public val Res.drawable.post_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:post_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/post_background.webp", -1, -1),
    )
)
}

public val Res.drawable.privilege_lock_icon: DrawableResource by lazy { 
    DrawableResource(
  "drawable:privilege_lock_icon",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/privilege_lock_icon.webp", -1, -1),
    )
)
}

public val Res.drawable.profile_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:profile_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/profile_background.webp", -1, -1),
    )
)
}

public val Res.drawable.random_name: DrawableResource by lazy { 
    DrawableResource(
  "drawable:random_name",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/random_name.webp", -1, -1),
    )
)
}

/**
 * The left and right entries are separate resources with separate paths. Nothing here ties them
 * together, so a caller that needs both must read both properties.
 */
public val Res.drawable.recommend_bg_left: DrawableResource by lazy { 
    DrawableResource(
  "drawable:recommend_bg_left",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/recommend_bg_left.webp", -1, -1),
    )
)
}

public val Res.drawable.recommend_bg_right: DrawableResource by lazy { 
    DrawableResource(
  "drawable:recommend_bg_right",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/recommend_bg_right.webp", -1, -1),
    )
)
}

public val Res.drawable.red_circle: DrawableResource by lazy { 
    DrawableResource(
  "drawable:red_circle",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/red_circle.webp", -1, -1),
    )
)
}

public val Res.drawable.red_speed_card: DrawableResource by lazy { 
    DrawableResource(
  "drawable:red_speed_card",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/red_speed_card.webp", -1, -1),
    )
)
}

public val Res.drawable.register_complete_bg: DrawableResource by lazy { 
    DrawableResource(
  "drawable:register_complete_bg",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/register_complete_bg.webp", -1, -1),
    )
)
}

public val Res.drawable.register_complete_center: DrawableResource by lazy { 
    DrawableResource(
  "drawable:register_complete_center",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/register_complete_center.webp", -1, -1),
    )
)
}

/**
 * One of the four .png paths in this set, together with pay_wechat, report and task_all_complete.
 * Every other entry except tab names a .webp file, so a bulk format change must update these
 * literals one by one.
 */
public val Res.drawable.remove_picture: DrawableResource by lazy { 
    DrawableResource(
  "drawable:remove_picture",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/remove_picture.png", -1, -1),
    )
)
}

public val Res.drawable.reply_comment: DrawableResource by lazy { 
    DrawableResource(
  "drawable:reply_comment",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/reply_comment.webp", -1, -1),
    )
)
}

/**
 * The key "report" is distinct from "person_main_more_report". Map keys are compared as whole
 * names, so no prefix or suffix matching links the two.
 */
public val Res.drawable.report: DrawableResource by lazy { 
    DrawableResource(
  "drawable:report",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/report.png", -1, -1),
    )
)
}

/**
 * The rich_level_N series runs from 0 through 7, eight entries in all. A caller that builds
 * "rich_level_" plus a level number finds an entry from this collector only for levels 0 to 7. For
 * example, level 3 gives "rich_level_3", while level 8 matches nothing registered here.
 */
public val Res.drawable.rich_level_0: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_0",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_0.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_1: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_1",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_1.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_2: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_2",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_2.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_3: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_3",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_3.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_4: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_4",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_4.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_5: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_5",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_5.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_6: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_6",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_6.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_7: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_7",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_7.webp", -1, -1),
    )
)
}

/**
 * Only two intro entries exist, numbered 1 and 2, so an index outside that range has no entry
 * here.
 */
public val Res.drawable.rich_level_intro_1: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_intro_1",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_intro_1.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_intro_2: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_intro_2",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_intro_2.webp", -1, -1),
    )
)
}

/**
 * The large series runs from 1 to 8, while rich_level_N runs from 0 to 7, so the same number does
 * not pick matching positions in the two series. Index 0 exists only in rich_level_N and index 8
 * only in the large series. For example, taking the third entry means rich_level_2 in one series
 * but rich_level_large_3 in the other.
 */
public val Res.drawable.rich_level_large_1: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_1",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_1.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_2: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_2",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_2.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_3: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_3",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_3.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_4: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_4",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_4.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_5: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_5",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_5.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_6: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_6",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_6.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_7: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_7",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_7.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_level_large_8: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_level_large_8",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_level_large_8.webp", -1, -1),
    )
)
}

/**
 * Upgrade backgrounds run from 1 through 7, while the rich_upgrade_ic_N icons run from 0 through
 * 7. So "rich_upgrade_ic_0" has an entry but "rich_upgrade_bg_0" has none, and code pairing a
 * background with an icon by the same number must handle 0 separately.
 */
public val Res.drawable.rich_upgrade_bg_1: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_1",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_1.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_2: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_2",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_2.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_3: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_3",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_3.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_4: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_4",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_4.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_5: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_5",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_5.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_6: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_6",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_6.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_bg_7: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_bg_7",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_bg_7.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_0: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_0",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_0.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_1: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_1",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_1.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_2: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_2",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_2.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_3: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_3",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_3.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_4: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_4",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_4.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_5: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_5",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_5.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_6: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_6",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_6.webp", -1, -1),
    )
)
}

public val Res.drawable.rich_upgrade_ic_7: DrawableResource by lazy { 
    DrawableResource(
  "drawable:rich_upgrade_ic_7",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/rich_upgrade_ic_7.webp", -1, -1),
    )
)
}

public val Res.drawable.ring_default: DrawableResource by lazy { 
    DrawableResource(
  "drawable:ring_default",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/ring_default.webp", -1, -1),
    )
)
}

/**
 * The three crown entries are told apart by ordinal words rather than numbers. A rank index must
 * be mapped to "first", "second" or "third" before forming a key, and ranks beyond third have no
 * crown entry here.
 */
public val Res.drawable.room_rankpage_crown_first: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_rankpage_crown_first",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_rankpage_crown_first.webp", -1, -1),
    )
)
}

public val Res.drawable.room_rankpage_crown_second: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_rankpage_crown_second",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_rankpage_crown_second.webp", -1, -1),
    )
)
}

public val Res.drawable.room_rankpage_crown_third: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_rankpage_crown_third",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_rankpage_crown_third.webp", -1, -1),
    )
)
}

/**
 * The room_receive_gift_* set (badge, exclusive_service, more_privilege, privilege,
 * special_effect) matches the room_send_gift_* set name for name. Swapping "receive" for "send" in
 * a key yields the other set's entry, and adding to one set without the other breaks that
 * symmetry.
 */
public val Res.drawable.room_receive_gift_badge: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_receive_gift_badge",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_receive_gift_badge.webp", -1, -1),
    )
)
}

public val Res.drawable.room_receive_gift_exclusive_service: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_receive_gift_exclusive_service",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_receive_gift_exclusive_service.webp", -1, -1),
    )
)
}

public val Res.drawable.room_receive_gift_more_privilege: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_receive_gift_more_privilege",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_receive_gift_more_privilege.webp", -1, -1),
    )
)
}

public val Res.drawable.room_receive_gift_privilege: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_receive_gift_privilege",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_receive_gift_privilege.webp", -1, -1),
    )
)
}

public val Res.drawable.room_receive_gift_special_effect: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_receive_gift_special_effect",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_receive_gift_special_effect.webp", -1, -1),
    )
)
}

public val Res.drawable.room_send_gift_badge: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_send_gift_badge",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_send_gift_badge.webp", -1, -1),
    )
)
}

public val Res.drawable.room_send_gift_exclusive_service: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_send_gift_exclusive_service",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_send_gift_exclusive_service.webp", -1, -1),
    )
)
}

public val Res.drawable.room_send_gift_more_privilege: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_send_gift_more_privilege",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_send_gift_more_privilege.webp", -1, -1),
    )
)
}

public val Res.drawable.room_send_gift_privilege: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_send_gift_privilege",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_send_gift_privilege.webp", -1, -1),
    )
)
}

public val Res.drawable.room_send_gift_special_effect: DrawableResource by lazy { 
    DrawableResource(
  "drawable:room_send_gift_special_effect",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/room_send_gift_special_effect.webp", -1, -1),
    )
)
}

public val Res.drawable.say_hi: DrawableResource by lazy { 
    DrawableResource(
  "drawable:say_hi",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/say_hi.webp", -1, -1),
    )
)
}

/**
 * sayhi_choose and sayhi_unchoose are two separate resources with their own paths. Switching
 * between them means reading a different property, not changing a parameter on one handle.
 */
public val Res.drawable.sayhi_choose: DrawableResource by lazy { 
    DrawableResource(
  "drawable:sayhi_choose",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/sayhi_choose.webp", -1, -1),
    )
)
}

public val Res.drawable.sayhi_unchoose: DrawableResource by lazy { 
    DrawableResource(
  "drawable:sayhi_unchoose",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/sayhi_unchoose.webp", -1, -1),
    )
)
}

public val Res.drawable.send_gift_avatar: DrawableResource by lazy { 
    DrawableResource(
  "drawable:send_gift_avatar",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/send_gift_avatar.webp", -1, -1),
    )
)
}

public val Res.drawable.shadow_circle: DrawableResource by lazy { 
    DrawableResource(
  "drawable:shadow_circle",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/shadow_circle.webp", -1, -1),
    )
)
}

public val Res.drawable.shining_light: DrawableResource by lazy { 
    DrawableResource(
  "drawable:shining_light",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/shining_light.webp", -1, -1),
    )
)
}

public val Res.drawable.sing: DrawableResource by lazy { 
    DrawableResource(
  "drawable:sing",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/sing.webp", -1, -1),
    )
)
}

/**
 * The only mixed-case name in this set. The key "speedCard_selected", the id and the path all keep
 * that case exactly. String map keys compare case-sensitively, so a lookup with
 * "speedcard_selected" would find nothing.
 */
public val Res.drawable.speedCard_selected: DrawableResource by lazy { 
    DrawableResource(
  "drawable:speedCard_selected",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/speedCard_selected.webp", -1, -1),
    )
)
}

public val Res.drawable.splash: DrawableResource by lazy { 
    DrawableResource(
  "drawable:splash",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/splash.webp", -1, -1),
    )
)
}

public val Res.drawable.story_delete: DrawableResource by lazy { 
    DrawableResource(
  "drawable:story_delete",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/story_delete.webp", -1, -1),
    )
)
}

public val Res.drawable.streamer_certify: DrawableResource by lazy { 
    DrawableResource(
  "drawable:streamer_certify",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/streamer_certify.webp", -1, -1),
    )
)
}

public val Res.drawable.tab: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tab",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tab", -1, -1),
    )
)
}

public val Res.drawable.table_charm_level: DrawableResource by lazy { 
    DrawableResource(
  "drawable:table_charm_level",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/table_charm_level.webp", -1, -1),
    )
)
}

public val Res.drawable.table_rich_level: DrawableResource by lazy { 
    DrawableResource(
  "drawable:table_rich_level",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/table_rich_level.webp", -1, -1),
    )
)
}

public val Res.drawable.tarven_bg: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tarven_bg",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tarven_bg.webp", -1, -1),
    )
)
}

public val Res.drawable.task_all_complete: DrawableResource by lazy { 
    DrawableResource(
  "drawable:task_all_complete",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/task_all_complete.png", -1, -1),
    )
)
}

public val Res.drawable.tavern_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_background.webp", -1, -1),
    )
)
}

public val Res.drawable.tavern_cheer_background: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_cheer_background",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_cheer_background.webp", -1, -1),
    )
)
}

public val Res.drawable.tavern_cherrs: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_cherrs",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_cherrs.webp", -1, -1),
    )
)
}

public val Res.drawable.tavern_cloud: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_cloud",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_cloud.webp", -1, -1),
    )
)
}

public val Res.drawable.tavern_cup: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_cup",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_cup.webp", -1, -1),
    )
)
}

/**
 * Last declared property. The collector below ends with the same entry, and its put calls follow
 * the declaration order entry for entry.
 */
public val Res.drawable.tavern_gender_both: DrawableResource by lazy { 
    DrawableResource(
  "drawable:tavern_gender_both",
    setOf(
      ResourceItem(setOf(), 
    "${MD}drawable/tavern_gender_both.webp", -1, -1),
    )
)
}

/**
 * Copies every drawable declared above into the caller's map, keyed by the bare name without the
 * "drawable:" prefix. It returns nothing and changes only the map it is given. Reading each
 * property here forces its lazy initialization, so after one call all 100 handles exist. Because
 * the function carries the InternalResourceApi marker, every caller must opt in to that marker as
 * well.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable15Resources(map: MutableMap<String, DrawableResource>) {
  // The key is the property name as written. For example, "pay_apple" maps to the handle whose id
  // is "drawable:pay_apple" and whose path ends in "drawable/pay_apple.webp". put replaces any
  // value the caller already stored under the same key.
  map.put("pay_apple", Res.drawable.pay_apple)
  map.put("pay_wechat", Res.drawable.pay_wechat)
  map.put("person_main_more_block", Res.drawable.person_main_more_block)
  map.put("person_main_more_report", Res.drawable.person_main_more_report)
  map.put("person_main_more_unfollow", Res.drawable.person_main_more_unfollow)
  map.put("picture_aigc", Res.drawable.picture_aigc)
  map.put("picture_net", Res.drawable.picture_net)
  map.put("picture_unauthorized", Res.drawable.picture_unauthorized)
  map.put("pk_background", Res.drawable.pk_background)
  map.put("pk_cover_background", Res.drawable.pk_cover_background)
  map.put("pk_detail_background", Res.drawable.pk_detail_background)
  map.put("pk_detail_vs", Res.drawable.pk_detail_vs)
  map.put("pk_stage", Res.drawable.pk_stage)
  map.put("planet_bg", Res.drawable.planet_bg)
  map.put("planet_moon", Res.drawable.planet_moon)
  map.put("planet_star", Res.drawable.planet_star)
  map.put("plant_notification_icon", Res.drawable.plant_notification_icon)
  // Keys within this function are unique, so no put in one call overwrites another from the same
  // call. Calling the function again puts back the same lazily built instances.
  map.put("play_in_order", Res.drawable.play_in_order)
  map.put("post_background", Res.drawable.post_background)
  map.put("privilege_lock_icon", Res.drawable.privilege_lock_icon)
  map.put("profile_background", Res.drawable.profile_background)
  map.put("random_name", Res.drawable.random_name)
  map.put("recommend_bg_left", Res.drawable.recommend_bg_left)
  map.put("recommend_bg_right", Res.drawable.recommend_bg_right)
  map.put("red_circle", Res.drawable.red_circle)
  map.put("red_speed_card", Res.drawable.red_speed_card)
  map.put("register_complete_bg", Res.drawable.register_complete_bg)
  map.put("register_complete_center", Res.drawable.register_complete_center)
  map.put("remove_picture", Res.drawable.remove_picture)
  map.put("reply_comment", Res.drawable.reply_comment)
  map.put("report", Res.drawable.report)
  // The keys rich_level_0 through rich_level_7 are inserted in numeric order. Whether iteration
  // later follows that order depends on the map implementation the caller passes in.
  map.put("rich_level_0", Res.drawable.rich_level_0)
  map.put("rich_level_1", Res.drawable.rich_level_1)
  map.put("rich_level_2", Res.drawable.rich_level_2)
  map.put("rich_level_3", Res.drawable.rich_level_3)
  map.put("rich_level_4", Res.drawable.rich_level_4)
  map.put("rich_level_5", Res.drawable.rich_level_5)
  map.put("rich_level_6", Res.drawable.rich_level_6)
  map.put("rich_level_7", Res.drawable.rich_level_7)
  map.put("rich_level_intro_1", Res.drawable.rich_level_intro_1)
  map.put("rich_level_intro_2", Res.drawable.rich_level_intro_2)
  map.put("rich_level_large_1", Res.drawable.rich_level_large_1)
  map.put("rich_level_large_2", Res.drawable.rich_level_large_2)
  map.put("rich_level_large_3", Res.drawable.rich_level_large_3)
  map.put("rich_level_large_4", Res.drawable.rich_level_large_4)
  map.put("rich_level_large_5", Res.drawable.rich_level_large_5)
  map.put("rich_level_large_6", Res.drawable.rich_level_large_6)
  map.put("rich_level_large_7", Res.drawable.rich_level_large_7)
  map.put("rich_level_large_8", Res.drawable.rich_level_large_8)
  map.put("rich_upgrade_bg_1", Res.drawable.rich_upgrade_bg_1)
  map.put("rich_upgrade_bg_2", Res.drawable.rich_upgrade_bg_2)
  map.put("rich_upgrade_bg_3", Res.drawable.rich_upgrade_bg_3)
  map.put("rich_upgrade_bg_4", Res.drawable.rich_upgrade_bg_4)
  map.put("rich_upgrade_bg_5", Res.drawable.rich_upgrade_bg_5)
  map.put("rich_upgrade_bg_6", Res.drawable.rich_upgrade_bg_6)
  map.put("rich_upgrade_bg_7", Res.drawable.rich_upgrade_bg_7)
  map.put("rich_upgrade_ic_0", Res.drawable.rich_upgrade_ic_0)
  map.put("rich_upgrade_ic_1", Res.drawable.rich_upgrade_ic_1)
  map.put("rich_upgrade_ic_2", Res.drawable.rich_upgrade_ic_2)
  map.put("rich_upgrade_ic_3", Res.drawable.rich_upgrade_ic_3)
  map.put("rich_upgrade_ic_4", Res.drawable.rich_upgrade_ic_4)
  map.put("rich_upgrade_ic_5", Res.drawable.rich_upgrade_ic_5)
  map.put("rich_upgrade_ic_6", Res.drawable.rich_upgrade_ic_6)
  map.put("rich_upgrade_ic_7", Res.drawable.rich_upgrade_ic_7)
  map.put("ring_default", Res.drawable.ring_default)
  // The crown keys are registered under their ordinal names exactly. A lookup by rank number needs
  // the same number-to-word mapping described at the declarations.
  map.put("room_rankpage_crown_first", Res.drawable.room_rankpage_crown_first)
  map.put("room_rankpage_crown_second", Res.drawable.room_rankpage_crown_second)
  map.put("room_rankpage_crown_third", Res.drawable.room_rankpage_crown_third)
  map.put("room_receive_gift_badge", Res.drawable.room_receive_gift_badge)
  map.put("room_receive_gift_exclusive_service", Res.drawable.room_receive_gift_exclusive_service)
  map.put("room_receive_gift_more_privilege", Res.drawable.room_receive_gift_more_privilege)
  map.put("room_receive_gift_privilege", Res.drawable.room_receive_gift_privilege)
  map.put("room_receive_gift_special_effect", Res.drawable.room_receive_gift_special_effect)
  map.put("room_send_gift_badge", Res.drawable.room_send_gift_badge)
  map.put("room_send_gift_exclusive_service", Res.drawable.room_send_gift_exclusive_service)
  map.put("room_send_gift_more_privilege", Res.drawable.room_send_gift_more_privilege)
  map.put("room_send_gift_privilege", Res.drawable.room_send_gift_privilege)
  map.put("room_send_gift_special_effect", Res.drawable.room_send_gift_special_effect)
  map.put("say_hi", Res.drawable.say_hi)
  map.put("sayhi_choose", Res.drawable.sayhi_choose)
  map.put("sayhi_unchoose", Res.drawable.sayhi_unchoose)
  map.put("send_gift_avatar", Res.drawable.send_gift_avatar)
  map.put("shadow_circle", Res.drawable.shadow_circle)
  map.put("shining_light", Res.drawable.shining_light)
  map.put("sing", Res.drawable.sing)
  // The key keeps its uppercase "C". Any code that builds or normalizes keys, for example by
  // lowercasing them, would miss this entry.
  map.put("speedCard_selected", Res.drawable.speedCard_selected)
  map.put("splash", Res.drawable.splash)
  map.put("story_delete", Res.drawable.story_delete)
  map.put("streamer_certify", Res.drawable.streamer_certify)
  map.put("tab", Res.drawable.tab)
  map.put("table_charm_level", Res.drawable.table_charm_level)
  map.put("table_rich_level", Res.drawable.table_rich_level)
  map.put("tarven_bg", Res.drawable.tarven_bg)
  map.put("task_all_complete", Res.drawable.task_all_complete)
  map.put("tavern_background", Res.drawable.tavern_background)
  map.put("tavern_cheer_background", Res.drawable.tavern_cheer_background)
  map.put("tavern_cherrs", Res.drawable.tavern_cherrs)
  map.put("tavern_cloud", Res.drawable.tavern_cloud)
  map.put("tavern_cup", Res.drawable.tavern_cup)
  // Final put. After it, the map holds these 100 keys alongside whatever entries the caller had
  // already placed in it.
  map.put("tavern_gender_both", Res.drawable.tavern_gender_both)
}
