/*
 * Declares 100 string resources as lazily built extension properties on Res.string. Each one pairs
 * a zh-CN item with an item that has an empty qualifier set, and each item points into its own
 * locale_business.commonMain.cvr file by an offset and a size. When the text is needed, the
 * Compose resources library chooses the item whose language and region qualifiers match the
 * current environment; the unqualified item serves as the fallback. Each property is built on its
 * first read and cached after that. _collectCommonMainString4Resources reads every property and
 * files it under its key in a map the caller supplies, so calling it builds all 100.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Resource for key family_contribute_custom, created by Kotlin's lazy on its first read and
 * returned as the same instance afterwards. Its zh-CN item spans 44 from offset 25873. The
 * fallback spans 44 from 25877. The zh-CN span ends at 25873 + 44 = 25917, one short of where
 * family_contribute_desc begins at 25918.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_contribute_custom: StringResource by lazy {
    // The id is the key with a "string:" prefix, while key is the bare name. The collector map at
    // the end of the file uses that same bare name as a literal, so renaming a resource means
    // keeping the property name, id, key and map literal in agreement. The set holds two items
    // with different qualifier sets, so neither replaces the other.
    StringResource(
      id = "string:family_contribute_custom", 
      key = "family_contribute_custom", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 25873, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 25877, 44)
      )
    )
  }

/**
 * Lazily built resource for family_contribute_desc: zh-CN at offset 25918 with size 102, fallback
 * at 25922 with size 102. Here 25918 + 102 = 26020 stops one before family_contribute_title's
 * zh-CN offset of 26021.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_contribute_desc: StringResource by lazy {
    // The first item only applies when both the language qualifier zh and the region qualifier CN
    // fit the environment. Otherwise resolution falls to the second item, whose qualifier set is
    // empty.
    StringResource(
      id = "string:family_contribute_desc", 
      key = "family_contribute_desc", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 25918, 102),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 25922, 102)
      )
    )
  }

/**
 * Resource for family_contribute_title: size 51 at 26021 in the zh-CN file and at 26025 in the
 * default file. As in every pair in this file, the fallback offset is the zh-CN offset plus 4, and
 * the sizes are equal.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_contribute_title: StringResource by lazy {
    StringResource(
      id = "string:family_contribute_title", 
      key = "family_contribute_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26021, 51),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26025, 51)
      )
    )
  }

/**
 * family_create_complete: size 46, zh-CN offset 26073, fallback offset 26077. It is not
 * constructed until something reads Res.string.family_create_complete.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_complete: StringResource by lazy {
    StringResource(
      id = "string:family_create_complete", 
      key = "family_create_complete", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26073, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26077, 46)
      )
    )
  }

/**
 * family_create_confirm_message: size 121 at zh-CN offset 26120 and fallback offset 26124. The
 * zh-CN span runs to 26120 + 121 = 26241, just before family_create_dialog_title at 26242.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_confirm_message: StringResource by lazy {
    StringResource(
      id = "string:family_create_confirm_message", 
      key = "family_create_confirm_message", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26120, 121),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26124, 121)
      )
    )
  }

/**
 * family_create_dialog_title: size 50, zh-CN offset 26242, fallback offset 26246. Both files must
 * contain the entry at these positions, because the offsets are fixed in the code.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_dialog_title: StringResource by lazy {
    StringResource(
      id = "string:family_create_dialog_title", 
      key = "family_create_dialog_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26242, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26246, 50)
      )
    )
  }

/**
 * family_create_go_fill: size 61 from 26293 in values-zh-rCN and from 26297 in values. Like the
 * others, it is cached after its first read, so later reads return the same object.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_go_fill: StringResource by lazy {
    StringResource(
      id = "string:family_create_go_fill", 
      key = "family_create_go_fill", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26293, 61),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26297, 61)
      )
    )
  }

/**
 * family_create_intro_hint: size 100, zh-CN offset 26355, fallback offset 26359. Ending at 26355 +
 * 100 = 26455, it sits just ahead of family_create_intro_title at 26456.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_intro_hint: StringResource by lazy {
    StringResource(
      id = "string:family_create_intro_hint", 
      key = "family_create_intro_hint", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26355, 100),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26359, 100)
      )
    )
  }

/**
 * family_create_intro_title: size 49 at 26456 in the zh-CN file and at 26460 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_intro_title: StringResource by lazy {
    StringResource(
      id = "string:family_create_intro_title", 
      key = "family_create_intro_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26456, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26460, 49)
      )
    )
  }

/**
 * family_create_name_hint: size 95, zh-CN offset 26506, fallback offset 26510. The next property,
 * family_create_name_required, starts at 26506 + 95 + 1 = 26602.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_name_hint: StringResource by lazy {
    StringResource(
      id = "string:family_create_name_hint", 
      key = "family_create_name_hint", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26506, 95),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26510, 95)
      )
    )
  }

/**
 * family_create_name_required: size 63 from zh-CN offset 26602 and from fallback offset 26606.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_name_required: StringResource by lazy {
    StringResource(
      id = "string:family_create_name_required", 
      key = "family_create_name_required", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26602, 63),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26606, 63)
      )
    )
  }

/**
 * family_create_nameplate_hint: size 88, zh-CN 26666, fallback 26670. Its zh-CN span ends at
 * 26753, one short of family_create_nameplate_label at 26755.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_nameplate_hint: StringResource by lazy {
    StringResource(
      id = "string:family_create_nameplate_hint", 
      key = "family_create_nameplate_hint", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26666, 88),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26670, 88)
      )
    )
  }

/**
 * family_create_nameplate_label: size 73 at zh-CN offset 26755 and fallback offset 26759.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_nameplate_label: StringResource by lazy {
    StringResource(
      id = "string:family_create_nameplate_label", 
      key = "family_create_nameplate_label", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26755, 73),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26759, 73)
      )
    )
  }

/**
 * family_create_page_title: size 48, zh-CN offset 26829, fallback offset 26833. The entry that
 * follows it in the file is family_create_pay_confirm_message at 26878, not
 * family_create_pay_confirm, which is declared next.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_page_title: StringResource by lazy {
    StringResource(
      id = "string:family_create_page_title", 
      key = "family_create_page_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26829, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26833, 48)
      )
    )
  }

/**
 * family_create_pay_confirm: size 41, zh-CN offset 27016, fallback 27020. Offsets do not follow
 * declaration order here. family_create_pay_confirm_message, declared below, starts earlier at
 * 26878 and ends at 26878 + 137 = 27015, just before this entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_pay_confirm: StringResource by lazy {
    StringResource(
      id = "string:family_create_pay_confirm", 
      key = "family_create_pay_confirm", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27016, 41),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27020, 41)
      )
    )
  }

/**
 * family_create_pay_confirm_message: the longest span in this stretch, size 137, with zh-CN offset
 * 26878 and fallback offset 26882. It lies between family_create_page_title and
 * family_create_pay_confirm in both files.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_pay_confirm_message: StringResource by lazy {
    StringResource(
      id = "string:family_create_pay_confirm_message", 
      key = "family_create_pay_confirm_message", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 26878, 137),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 26882, 137)
      )
    )
  }

/**
 * family_create_processing: size 48, zh-CN offset 27058, fallback offset 27062. It picks up after
 * family_create_pay_confirm, which ends at 27016 + 41 = 27057.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_processing: StringResource by lazy {
    StringResource(
      id = "string:family_create_processing", 
      key = "family_create_processing", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27058, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27062, 48)
      )
    )
  }

/**
 * family_create_submit_success_got_it: size 59 at 27107 for zh-CN and at 27111 for the fallback.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_submit_success_got_it: StringResource by lazy {
    StringResource(
      id = "string:family_create_submit_success_got_it", 
      key = "family_create_submit_success_got_it", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27107, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27111, 59)
      )
    )
  }

/**
 * family_create_submit_success_highlight: size 62, zh-CN offset 27167, fallback offset 27171. It
 * follows family_create_submit_success_got_it, which ends at 27107 + 59 = 27166.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_submit_success_highlight: StringResource by lazy {
    StringResource(
      id = "string:family_create_submit_success_highlight", 
      key = "family_create_submit_success_highlight", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27167, 62),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27171, 62)
      )
    )
  }

/**
 * family_create_submit_success_message_part1: size 166, the largest in this file, from zh-CN 27230
 * and fallback 27234. Part 1 and part 2 are separate resources, each resolved on its own.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_submit_success_message_part1: StringResource by lazy {
    StringResource(
      id = "string:family_create_submit_success_message_part1", 
      key = "family_create_submit_success_message_part1", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27230, 166),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27234, 166)
      )
    )
  }

/**
 * family_create_submit_success_message_part2: size 70 at zh-CN offset 27397, immediately after
 * part1's span ends at 27230 + 166 = 27396, and at fallback offset 27401.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_submit_success_message_part2: StringResource by lazy {
    StringResource(
      id = "string:family_create_submit_success_message_part2", 
      key = "family_create_submit_success_message_part2", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27397, 70),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27401, 70)
      )
    )
  }

/**
 * family_create_submit_success_title: size 62, zh-CN 27468, fallback 27472. It is declared after
 * the message parts, and its offset is also after theirs.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_submit_success_title: StringResource by lazy {
    StringResource(
      id = "string:family_create_submit_success_title", 
      key = "family_create_submit_success_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27468, 62),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27472, 62)
      )
    )
  }

/**
 * family_create_tags_title: size 48, zh-CN offset 27531, fallback offset 27535. The next zh-CN
 * span in the file is family_detail_activity_title at 27580, not family_detail_activity.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_create_tags_title: StringResource by lazy {
    StringResource(
      id = "string:family_create_tags_title", 
      key = "family_create_tags_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27531, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27535, 48)
      )
    )
  }

/**
 * family_detail_activity: size 54, zh-CN offset 27637, fallback offset 27641. It sits after
 * family_detail_activity_title, which ends at 27580 + 56 = 27636, even though it is declared
 * before it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_activity: StringResource by lazy {
    StringResource(
      id = "string:family_detail_activity", 
      key = "family_detail_activity", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27637, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27641, 54)
      )
    )
  }

/**
 * family_detail_activity_title: size 56 from zh-CN offset 27580 and fallback offset 27584. In the
 * files it comes directly after family_create_tags_title, which ends at 27531 + 48 = 27579.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_activity_title: StringResource by lazy {
    StringResource(
      id = "string:family_detail_activity_title", 
      key = "family_detail_activity_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27580, 56),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27584, 56)
      )
    )
  }

/**
 * family_detail_apply: size 43 at zh-CN 27692 and fallback 27696, following
 * family_detail_activity, which ends at 27690.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_apply: StringResource by lazy {
    StringResource(
      id = "string:family_detail_apply", 
      key = "family_detail_apply", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27692, 43),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27696, 43)
      )
    )
  }

/**
 * family_detail_coming_soon: size 49, zh-CN offset 27736, fallback offset 27740.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_coming_soon: StringResource by lazy {
    StringResource(
      id = "string:family_detail_coming_soon", 
      key = "family_detail_coming_soon", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27736, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27740, 49)
      )
    )
  }

/**
 * family_detail_id: size 36, zh-CN 27786, fallback 27790. Its span ends at 27786 + 36 = 27822, one
 * short of family_detail_in_party at 27823.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_id: StringResource by lazy {
    StringResource(
      id = "string:family_detail_id", 
      key = "family_detail_id", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27786, 36),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27790, 36)
      )
    )
  }

/**
 * family_detail_in_party: size 42 from 27823 in the zh-CN file and from 27827 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_in_party: StringResource by lazy {
    StringResource(
      id = "string:family_detail_in_party", 
      key = "family_detail_in_party", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27823, 42),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27827, 42)
      )
    )
  }

/**
 * family_detail_invite_sent: size 53, zh-CN offset 27866, fallback offset 27870. The next zh-CN
 * entry is family_detail_manage_apply_empty at 27920, so family_detail_manage_apply sits further
 * on.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_invite_sent: StringResource by lazy {
    StringResource(
      id = "string:family_detail_invite_sent", 
      key = "family_detail_invite_sent", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27866, 53),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27870, 53)
      )
    )
  }

/**
 * family_detail_manage_apply: size 50 at zh-CN offset 28472 and fallback offset 28476. It is
 * declared first among the manage_apply keys but sits after all of them. It comes after
 * family_detail_manage_apply_setting, which ends at 28413 + 58 = 28470.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply", 
      key = "family_detail_manage_apply", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28472, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28476, 50)
      )
    )
  }

/**
 * family_detail_manage_apply_empty: size 64, zh-CN 27920, fallback 27924. It follows
 * family_detail_invite_sent, which ends at 27866 + 53 = 27918.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_empty: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_empty", 
      key = "family_detail_manage_apply_empty", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27920, 64),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27924, 64)
      )
    )
  }

/**
 * family_detail_manage_apply_ignore: size 49 at zh-CN 28040 and fallback 28044, after
 * family_detail_manage_apply_ignored, which ends at 27985 + 54 = 28038.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_ignore: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_ignore", 
      key = "family_detail_manage_apply_ignore", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28040, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28044, 49)
      )
    )
  }

/**
 * family_detail_manage_apply_ignored: size 54, zh-CN offset 27985, fallback offset 27989. It
 * precedes family_detail_manage_apply_ignore in the files, although it is declared after it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_ignored: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_ignored", 
      key = "family_detail_manage_apply_ignored", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 27985, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 27989, 54)
      )
    )
  }

/**
 * family_detail_manage_apply_pass: size 47 from zh-CN 28159 and fallback 28163. It comes after
 * family_detail_manage_apply_passed_by, which runs 28090 + 68 = 28157.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_pass: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_pass", 
      key = "family_detail_manage_apply_pass", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28159, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28163, 47)
      )
    )
  }

/**
 * family_detail_manage_apply_passed_by: size 68, zh-CN offset 28090, fallback offset 28094. Here
 * too, the longer key lies earlier in the files than its shorter neighbour.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_passed_by: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_passed_by", 
      key = "family_detail_manage_apply_passed_by", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28090, 68),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28094, 68)
      )
    )
  }

/**
 * family_detail_manage_apply_reject: size 49 at zh-CN 28263 and fallback 28267. It follows
 * family_detail_manage_apply_rejected, which ends at 28207 + 55 = 28261.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_reject: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_reject", 
      key = "family_detail_manage_apply_reject", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28263, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28267, 49)
      )
    )
  }

/**
 * family_detail_manage_apply_rejected: size 55, zh-CN offset 28207, fallback offset 28211. It
 * follows family_detail_manage_apply_pass, which ends at 28159 + 47 = 28205.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_rejected: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_rejected", 
      key = "family_detail_manage_apply_rejected", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28207, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28211, 55)
      )
    )
  }

/**
 * family_detail_manage_apply_setting: size 58 from zh-CN 28413 and fallback 28417, after
 * family_detail_manage_apply_setting_desc, which ends at 28313 + 99 = 28411.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_setting: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_setting", 
      key = "family_detail_manage_apply_setting", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28413, 58),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28417, 58)
      )
    )
  }

/**
 * family_detail_manage_apply_setting_desc: size 99, zh-CN offset 28313, fallback offset 28317. It
 * follows family_detail_manage_apply_reject, which ends at 28263 + 49 = 28311.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_apply_setting_desc: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_apply_setting_desc", 
      key = "family_detail_manage_apply_setting_desc", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28313, 99),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28317, 99)
      )
    )
  }

/**
 * family_detail_manage_avatar: size 51 at zh-CN 28523 and fallback 28527. It comes after
 * family_detail_manage_apply, which ends at 28472 + 50 = 28521.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_avatar: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_avatar", 
      key = "family_detail_manage_avatar", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28523, 51),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28527, 51)
      )
    )
  }

/**
 * family_detail_manage_basic: size 50, zh-CN offset 28575, fallback offset 28579.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_basic: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_basic", 
      key = "family_detail_manage_basic", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28575, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28579, 50)
      )
    )
  }

/**
 * family_detail_manage_dissolve: size 53, zh-CN 29042, fallback 29046. Its three confirm keys and
 * family_detail_manage_dissolve_confirm all sit before it. The closest,
 * family_detail_manage_dissolve_confirm, ends at 28936 + 105 = 29040.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_dissolve: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_dissolve", 
      key = "family_detail_manage_dissolve", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29042, 53),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29046, 53)
      )
    )
  }

/**
 * family_detail_manage_dissolve_confirm: size 105 from zh-CN 28936 and fallback 28940. It follows
 * family_detail_manage_dissolve_confirm_warn, which ends at 28861 + 74 = 28934.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_dissolve_confirm: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_dissolve_confirm", 
      key = "family_detail_manage_dissolve_confirm", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28936, 105),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28940, 105)
      )
    )
  }

/**
 * family_detail_manage_dissolve_confirm_body: size 150, zh-CN offset 28626, fallback offset 28630.
 * It is the first of the dissolve group in the files, right after family_detail_manage_basic,
 * which ends at 28624.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_dissolve_confirm_body: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_dissolve_confirm_body", 
      key = "family_detail_manage_dissolve_confirm_body", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28626, 150),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28630, 150)
      )
    )
  }

/**
 * family_detail_manage_dissolve_confirm_title: size 83 at zh-CN 28777 and fallback 28781. It
 * follows the body, which ends at 28626 + 150 = 28775.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_dissolve_confirm_title: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_dissolve_confirm_title", 
      key = "family_detail_manage_dissolve_confirm_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28777, 83),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28781, 83)
      )
    )
  }

/**
 * family_detail_manage_dissolve_confirm_warn: size 74, zh-CN offset 28861, fallback offset 28865.
 * It follows the title, which ends at 28777 + 83 = 28859.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_dissolve_confirm_warn: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_dissolve_confirm_warn", 
      key = "family_detail_manage_dissolve_confirm_warn", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 28861, 74),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 28865, 74)
      )
    )
  }

/**
 * family_detail_manage_name: size 49, zh-CN 29171, fallback 29175. It follows
 * family_detail_manage_nameplate, which ends at 29096 + 74 = 29169.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_name: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_name", 
      key = "family_detail_manage_name", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29171, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29175, 49)
      )
    )
  }

/**
 * family_detail_manage_nameplate: size 74 from zh-CN 29096 and fallback 29100. It sits right after
 * family_detail_manage_dissolve, which ends at 29042 + 53 = 29094.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_nameplate: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_nameplate", 
      key = "family_detail_manage_nameplate", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29096, 74),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29100, 74)
      )
    )
  }

/**
 * family_detail_manage_tags: size 49, zh-CN offset 29221, fallback offset 29225.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_tags: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_tags", 
      key = "family_detail_manage_tags", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29221, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29225, 49)
      )
    )
  }

/**
 * family_detail_manage_transfer: size 53 at zh-CN 29688 and fallback 29692. It is declared first
 * among the transfer keys but is placed after all of them, following
 * family_detail_manage_transfer_pick, which ends at 29625 + 62 = 29686.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer", 
      key = "family_detail_manage_transfer", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29688, 53),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29692, 53)
      )
    )
  }

/**
 * family_detail_manage_transfer_confirm_btn: size 57, zh-CN offset 29271, fallback offset 29275.
 * It follows family_detail_manage_tags, which ends at 29221 + 49 = 29269.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_confirm_btn: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_confirm_btn", 
      key = "family_detail_manage_transfer_confirm_btn", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29271, 57),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29275, 57)
      )
    )
  }

/**
 * family_detail_manage_transfer_confirm_prefix: size 88 from zh-CN 29329 and fallback 29333. The
 * prefix and the suffix below are separate resources, each resolved independently.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_confirm_prefix: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_confirm_prefix", 
      key = "family_detail_manage_transfer_confirm_prefix", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29329, 88),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29333, 88)
      )
    )
  }

/**
 * family_detail_manage_transfer_confirm_suffix: size 60, zh-CN 29418, fallback 29422. It sits
 * right after the prefix, which ends at 29329 + 88 = 29416.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_confirm_suffix: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_confirm_suffix", 
      key = "family_detail_manage_transfer_confirm_suffix", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29418, 60),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29422, 60)
      )
    )
  }

/**
 * family_detail_manage_transfer_dialog_title: size 66 at zh-CN offset 29479 and fallback offset
 * 29483.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_dialog_title: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_dialog_title", 
      key = "family_detail_manage_transfer_dialog_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29479, 66),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29483, 66)
      )
    )
  }

/**
 * family_detail_manage_transfer_irreversible: size 78, zh-CN 29546, fallback 29550. It follows the
 * dialog title, which ends at 29479 + 66 = 29544.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_irreversible: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_irreversible", 
      key = "family_detail_manage_transfer_irreversible", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29546, 78),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29550, 78)
      )
    )
  }

/**
 * family_detail_manage_transfer_pick: size 62 from zh-CN 29625 and fallback 29629, after the
 * irreversible entry, which ends at 29546 + 78 = 29623.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_manage_transfer_pick: StringResource by lazy {
    StringResource(
      id = "string:family_detail_manage_transfer_pick", 
      key = "family_detail_manage_transfer_pick", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29625, 62),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29629, 62)
      )
    )
  }

/**
 * family_detail_member_activity: size 57, zh-CN offset 29742, fallback offset 29746. It follows
 * family_detail_manage_transfer, which ends at 29688 + 53 = 29740.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_member_activity: StringResource by lazy {
    StringResource(
      id = "string:family_detail_member_activity", 
      key = "family_detail_member_activity", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29742, 57),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29746, 57)
      )
    )
  }

/**
 * family_detail_members: size 45 at zh-CN 29800 and fallback 29804.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_members: StringResource by lazy {
    StringResource(
      id = "string:family_detail_members", 
      key = "family_detail_members", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29800, 45),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29804, 45)
      )
    )
  }

/**
 * family_detail_more_intro: size 48, zh-CN 29846, fallback 29850. It follows
 * family_detail_members, which ends at 29800 + 45 = 29844.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_more_intro: StringResource by lazy {
    StringResource(
      id = "string:family_detail_more_intro", 
      key = "family_detail_more_intro", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29846, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29850, 48)
      )
    )
  }

/**
 * family_detail_more_invite: size 49 from zh-CN offset 29895 and fallback offset 29899.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_more_invite: StringResource by lazy {
    StringResource(
      id = "string:family_detail_more_invite", 
      key = "family_detail_more_invite", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29895, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29899, 49)
      )
    )
  }

/**
 * family_detail_more_quit: size 47, zh-CN 29945, fallback 29949. It follows
 * family_detail_more_invite, which ends at 29895 + 49 = 29943.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_more_quit: StringResource by lazy {
    StringResource(
      id = "string:family_detail_more_quit", 
      key = "family_detail_more_quit", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29945, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29949, 47)
      )
    )
  }

/**
 * family_detail_rank: size 46 at zh-CN 29993 and fallback 29997.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_rank: StringResource by lazy {
    StringResource(
      id = "string:family_detail_rank", 
      key = "family_detail_rank", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 29993, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 29997, 46)
      )
    )
  }

/**
 * family_detail_report: size 44, zh-CN offset 30040, fallback offset 30044. It follows
 * family_detail_rank, which ends at 29993 + 46 = 30038.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_report: StringResource by lazy {
    StringResource(
      id = "string:family_detail_report", 
      key = "family_detail_report", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30040, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30044, 44)
      )
    )
  }

/**
 * family_detail_role_chief: size 40 from zh-CN 30085 and fallback 30089. It and
 * family_detail_role_elder have the same size but distinct offsets.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_role_chief: StringResource by lazy {
    StringResource(
      id = "string:family_detail_role_chief", 
      key = "family_detail_role_chief", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30085, 40),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30089, 40)
      )
    )
  }

/**
 * family_detail_role_elder: size 40, zh-CN 30126, fallback 30130. It follows role_chief, which
 * ends at 30085 + 40 = 30124.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_role_elder: StringResource by lazy {
    StringResource(
      id = "string:family_detail_role_elder", 
      key = "family_detail_role_elder", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30126, 40),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30130, 40)
      )
    )
  }

/**
 * family_detail_search_member: size 59 at zh-CN offset 30167 and fallback offset 30171.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_search_member: StringResource by lazy {
    StringResource(
      id = "string:family_detail_search_member", 
      key = "family_detail_search_member", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30167, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30171, 59)
      )
    )
  }

/**
 * family_detail_tab_dynamics: size 42, zh-CN 30227, fallback 30231. It follows search_member,
 * which ends at 30167 + 59 = 30225.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_tab_dynamics: StringResource by lazy {
    StringResource(
      id = "string:family_detail_tab_dynamics", 
      key = "family_detail_tab_dynamics", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30227, 42),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30231, 42)
      )
    )
  }

/**
 * family_detail_tab_manage: size 40 from zh-CN 30270 and fallback 30274.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_tab_manage: StringResource by lazy {
    StringResource(
      id = "string:family_detail_tab_manage", 
      key = "family_detail_tab_manage", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30270, 40),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30274, 40)
      )
    )
  }

/**
 * family_detail_tab_members: size 41, zh-CN offset 30311, fallback offset 30315. It follows
 * tab_manage, which ends at 30270 + 40 = 30309.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_tab_members: StringResource by lazy {
    StringResource(
      id = "string:family_detail_tab_members", 
      key = "family_detail_tab_members", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30311, 41),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30315, 41)
      )
    )
  }

/**
 * family_detail_tab_space: size 39 at zh-CN 30353 and fallback 30357.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_tab_space: StringResource by lazy {
    StringResource(
      id = "string:family_detail_tab_space", 
      key = "family_detail_tab_space", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30353, 39),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30357, 39)
      )
    )
  }

/**
 * family_detail_tab_task: size 38, zh-CN 30393, fallback 30397. It follows tab_space, which ends
 * at 30353 + 39 = 30391.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_tab_task: StringResource by lazy {
    StringResource(
      id = "string:family_detail_tab_task", 
      key = "family_detail_tab_task", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30393, 38),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30397, 38)
      )
    )
  }

/**
 * family_detail_title: size 35 from zh-CN 30432 and fallback 30436. Together with family_home, it
 * has the smallest size in this file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_title: StringResource by lazy {
    StringResource(
      id = "string:family_detail_title", 
      key = "family_detail_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30432, 35),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30436, 35)
      )
    )
  }

/**
 * family_detail_update_processing: size 55, zh-CN offset 30468, fallback offset 30472. The next
 * zh-CN span is family_detail_week_activity_refresh_tip at 30524, not family_detail_week_activity.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_update_processing: StringResource by lazy {
    StringResource(
      id = "string:family_detail_update_processing", 
      key = "family_detail_update_processing", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30468, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30472, 55)
      )
    )
  }

/**
 * family_detail_week_activity: size 67 at zh-CN 30764 and fallback 30768. It is declared before
 * both refresh keys but lies after them, following week_activity_refresh, which ends at 30688 + 75
 * = 30762.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_week_activity: StringResource by lazy {
    StringResource(
      id = "string:family_detail_week_activity", 
      key = "family_detail_week_activity", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30764, 67),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30768, 67)
      )
    )
  }

/**
 * family_detail_week_activity_refresh: size 75, zh-CN 30688, fallback 30692. It follows the
 * refresh tip, which ends at 30524 + 163 = 30686.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_week_activity_refresh: StringResource by lazy {
    StringResource(
      id = "string:family_detail_week_activity_refresh", 
      key = "family_detail_week_activity_refresh", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30688, 75),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30692, 75)
      )
    )
  }

/**
 * family_detail_week_activity_refresh_tip: size 163 from zh-CN offset 30524 and fallback offset
 * 30528. It follows family_detail_update_processing, which ends at 30468 + 55 = 30522.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_week_activity_refresh_tip: StringResource by lazy {
    StringResource(
      id = "string:family_detail_week_activity_refresh_tip", 
      key = "family_detail_week_activity_refresh_tip", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30524, 163),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30528, 163)
      )
    )
  }

/**
 * family_detail_week_rank: size 59, zh-CN 30832, fallback 30836. It follows week_activity, which
 * ends at 30764 + 67 = 30830.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_detail_week_rank: StringResource by lazy {
    StringResource(
      id = "string:family_detail_week_rank", 
      key = "family_detail_week_rank", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30832, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30836, 59)
      )
    )
  }

/**
 * family_edit_name_hint: size 77 at zh-CN 30892 and fallback 30896.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_edit_name_hint: StringResource by lazy {
    StringResource(
      id = "string:family_edit_name_hint", 
      key = "family_edit_name_hint", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30892, 77),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30896, 77)
      )
    )
  }

/**
 * family_edit_name_notify: size 147, zh-CN offset 30970, fallback offset 30974. It follows the
 * hint, which ends at 30892 + 77 = 30968.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_edit_name_notify: StringResource by lazy {
    StringResource(
      id = "string:family_edit_name_notify", 
      key = "family_edit_name_notify", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 30970, 147),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 30974, 147)
      )
    )
  }

/**
 * family_edit_name_title: size 54 from zh-CN 31118 and fallback 31122. It follows the notify
 * entry, which ends at 30970 + 147 = 31116.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_edit_name_title: StringResource by lazy {
    StringResource(
      id = "string:family_edit_name_title", 
      key = "family_edit_name_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31118, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31122, 54)
      )
    )
  }

/**
 * family_home: size 35, zh-CN 31229, fallback 31233. It sits after family_home_loading, which ends
 * at 31173 + 55 = 31227, even though it is declared before it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_home: StringResource by lazy {
    StringResource(
      id = "string:family_home", 
      key = "family_home", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31229, 35),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31233, 35)
      )
    )
  }

/**
 * family_home_loading: size 55 at zh-CN offset 31173 and fallback offset 31177. It follows
 * family_edit_name_title, which ends at 31118 + 54 = 31171.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_home_loading: StringResource by lazy {
    StringResource(
      id = "string:family_home_loading", 
      key = "family_home_loading", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31173, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31177, 55)
      )
    )
  }

/**
 * family_intro_team_chat: size 46, zh-CN 31265, fallback 31269. It follows family_home, which ends
 * at 31229 + 35 = 31263.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_intro_team_chat: StringResource by lazy {
    StringResource(
      id = "string:family_intro_team_chat", 
      key = "family_intro_team_chat", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31265, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31269, 46)
      )
    )
  }

/**
 * family_join_applied: size 47 from zh-CN 31312 and fallback 31316.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_join_applied: StringResource by lazy {
    StringResource(
      id = "string:family_join_applied", 
      key = "family_join_applied", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31312, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31316, 47)
      )
    )
  }

/**
 * family_join_enter_mine: size 54, zh-CN offset 31360, fallback offset 31364. It follows
 * family_join_applied, which ends at 31312 + 47 = 31358.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_join_enter_mine: StringResource by lazy {
    StringResource(
      id = "string:family_join_enter_mine", 
      key = "family_join_enter_mine", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31360, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31364, 54)
      )
    )
  }

/**
 * family_kick_confirm_desc: size 148 at zh-CN 31415 and fallback 31419.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_kick_confirm_desc: StringResource by lazy {
    StringResource(
      id = "string:family_kick_confirm_desc", 
      key = "family_kick_confirm_desc", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31415, 148),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31419, 148)
      )
    )
  }

/**
 * family_kick_confirm_question: size 68, zh-CN 31564, fallback 31568. It follows the desc, which
 * ends at 31415 + 148 = 31562.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_kick_confirm_question: StringResource by lazy {
    StringResource(
      id = "string:family_kick_confirm_question", 
      key = "family_kick_confirm_question", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31564, 68),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31568, 68)
      )
    )
  }

/**
 * family_kick_confirm_title: size 49 from zh-CN 31633 and fallback 31637.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_kick_confirm_title: StringResource by lazy {
    StringResource(
      id = "string:family_kick_confirm_title", 
      key = "family_kick_confirm_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31633, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31637, 49)
      )
    )
  }

/**
 * family_member_info_activity: size 59, zh-CN offset 31683, fallback offset 31687. The next zh-CN
 * span is family_member_info_cancel_elder_confirm at 31743.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_activity: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_activity", 
      key = "family_member_info_activity", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31683, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31687, 59)
      )
    )
  }

/**
 * family_member_info_cancel_elder: size 63 at zh-CN 31839 and fallback 31843. It follows its
 * confirm entry, which ends at 31743 + 95 = 31837, although it is declared first.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_cancel_elder: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_cancel_elder", 
      key = "family_member_info_cancel_elder", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31839, 63),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31843, 63)
      )
    )
  }

/**
 * family_member_info_cancel_elder_confirm: size 95, zh-CN 31743, fallback 31747. It follows
 * member_info_activity, which ends at 31683 + 59 = 31741.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_cancel_elder_confirm: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_cancel_elder_confirm", 
      key = "family_member_info_cancel_elder_confirm", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31743, 95),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31747, 95)
      )
    )
  }

/**
 * family_member_info_joined_days: size 70 from zh-CN 31903 and fallback 31907. It follows
 * cancel_elder, which ends at 31839 + 63 = 31901.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_joined_days: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_joined_days", 
      key = "family_member_info_joined_days", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31903, 70),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31907, 70)
      )
    )
  }

/**
 * family_member_info_kick: size 47, zh-CN offset 32054, fallback offset 32058. It follows
 * kick_confirm, which ends at 31974 + 79 = 32052.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_kick: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_kick", 
      key = "family_member_info_kick", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32054, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32058, 47)
      )
    )
  }

/**
 * family_member_info_kick_confirm: size 79 at zh-CN 31974 and fallback 31978. It follows
 * joined_days, which ends at 31903 + 70 = 31972.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_kick_confirm: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_kick_confirm", 
      key = "family_member_info_kick_confirm", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 31974, 79),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 31978, 79)
      )
    )
  }

/**
 * family_member_info_set_elder: size 52, zh-CN 32187, fallback 32191. It follows
 * set_elder_confirm, which ends at 32102 + 84 = 32185.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_set_elder: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_set_elder", 
      key = "family_member_info_set_elder", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32187, 52),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32191, 52)
      )
    )
  }

/**
 * family_member_info_set_elder_confirm: size 84 from zh-CN 32102 and fallback 32106. It follows
 * member_info_kick, which ends at 32054 + 47 = 32100.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_set_elder_confirm: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_set_elder_confirm", 
      key = "family_member_info_set_elder_confirm", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32102, 84),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32106, 84)
      )
    )
  }

/**
 * family_member_info_title: size 48, zh-CN offset 32240, fallback offset 32244. It follows
 * set_elder, which ends at 32187 + 52 = 32238.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_info_title: StringResource by lazy {
    StringResource(
      id = "string:family_member_info_title", 
      key = "family_member_info_title", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32240, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32244, 48)
      )
    )
  }

/**
 * family_member_sort_daily: size 44 at zh-CN 32289 and fallback 32293.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_sort_daily: StringResource by lazy {
    StringResource(
      id = "string:family_member_sort_daily", 
      key = "family_member_sort_daily", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32289, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32293, 44)
      )
    )
  }

/**
 * family_member_sort_total: the last resource declared here and the furthest into both files. Its
 * size is 44 at zh-CN 32334 and fallback 32338, just after sort_daily, which ends at 32289 + 44 =
 * 32332.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.family_member_sort_total: StringResource by lazy {
    StringResource(
      id = "string:family_member_sort_total", 
      key = "family_member_sort_total", 
      items = setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 32334, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 32338, 44)
      )
    )
  }

@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // Every literal passed to put matches the key field of the resource it stores; for example,
  // "family_contribute_custom" pairs with key = "family_contribute_custom". If a resource is
  // renamed, both places must change together.
  map.put("family_contribute_custom", Res.string.family_contribute_custom)
  map.put("family_contribute_desc", Res.string.family_contribute_desc)
  map.put("family_contribute_title", Res.string.family_contribute_title)
  map.put("family_create_complete", Res.string.family_create_complete)
  map.put("family_create_confirm_message", Res.string.family_create_confirm_message)
  map.put("family_create_dialog_title", Res.string.family_create_dialog_title)
  map.put("family_create_go_fill", Res.string.family_create_go_fill)
  map.put("family_create_intro_hint", Res.string.family_create_intro_hint)
  map.put("family_create_intro_title", Res.string.family_create_intro_title)
  map.put("family_create_name_hint", Res.string.family_create_name_hint)
  map.put("family_create_name_required", Res.string.family_create_name_required)
  map.put("family_create_nameplate_hint", Res.string.family_create_nameplate_hint)
  map.put("family_create_nameplate_label", Res.string.family_create_nameplate_label)
  map.put("family_create_page_title", Res.string.family_create_page_title)
  map.put("family_create_pay_confirm", Res.string.family_create_pay_confirm)
  // These puts follow declaration order, not file-offset order. pay_confirm_message is stored
  // after pay_confirm, even though its offset, 26878, is lower than pay_confirm's 27016.
  map.put("family_create_pay_confirm_message", Res.string.family_create_pay_confirm_message)
  map.put("family_create_processing", Res.string.family_create_processing)
  map.put("family_create_submit_success_got_it", Res.string.family_create_submit_success_got_it)
  map.put("family_create_submit_success_highlight", Res.string.family_create_submit_success_highlight)
  map.put("family_create_submit_success_message_part1", Res.string.family_create_submit_success_message_part1)
  map.put("family_create_submit_success_message_part2", Res.string.family_create_submit_success_message_part2)
  map.put("family_create_submit_success_title", Res.string.family_create_submit_success_title)
  map.put("family_create_tags_title", Res.string.family_create_tags_title)
  map.put("family_detail_activity", Res.string.family_detail_activity)
  map.put("family_detail_activity_title", Res.string.family_detail_activity_title)
  map.put("family_detail_apply", Res.string.family_detail_apply)
  map.put("family_detail_coming_soon", Res.string.family_detail_coming_soon)
  map.put("family_detail_id", Res.string.family_detail_id)
  map.put("family_detail_in_party", Res.string.family_detail_in_party)
  map.put("family_detail_invite_sent", Res.string.family_detail_invite_sent)
  // The manage_apply puts start here. Every entry in this group is stored under its own distinct
  // key, so none of them replaces another within this call.
  map.put("family_detail_manage_apply", Res.string.family_detail_manage_apply)
  map.put("family_detail_manage_apply_empty", Res.string.family_detail_manage_apply_empty)
  map.put("family_detail_manage_apply_ignore", Res.string.family_detail_manage_apply_ignore)
  map.put("family_detail_manage_apply_ignored", Res.string.family_detail_manage_apply_ignored)
  map.put("family_detail_manage_apply_pass", Res.string.family_detail_manage_apply_pass)
  map.put("family_detail_manage_apply_passed_by", Res.string.family_detail_manage_apply_passed_by)
  map.put("family_detail_manage_apply_reject", Res.string.family_detail_manage_apply_reject)
  map.put("family_detail_manage_apply_rejected", Res.string.family_detail_manage_apply_rejected)
  map.put("family_detail_manage_apply_setting", Res.string.family_detail_manage_apply_setting)
  map.put("family_detail_manage_apply_setting_desc", Res.string.family_detail_manage_apply_setting_desc)
  map.put("family_detail_manage_avatar", Res.string.family_detail_manage_avatar)
  map.put("family_detail_manage_basic", Res.string.family_detail_manage_basic)
  // The dissolve entries are stored with the rest of the map. Reading
  // family_detail_manage_dissolve here builds its StringResource, with offsets 29042 and 29046, if
  // no earlier read has done so.
  map.put("family_detail_manage_dissolve", Res.string.family_detail_manage_dissolve)
  map.put("family_detail_manage_dissolve_confirm", Res.string.family_detail_manage_dissolve_confirm)
  map.put("family_detail_manage_dissolve_confirm_body", Res.string.family_detail_manage_dissolve_confirm_body)
  map.put("family_detail_manage_dissolve_confirm_title", Res.string.family_detail_manage_dissolve_confirm_title)
  map.put("family_detail_manage_dissolve_confirm_warn", Res.string.family_detail_manage_dissolve_confirm_warn)
  map.put("family_detail_manage_name", Res.string.family_detail_manage_name)
  map.put("family_detail_manage_nameplate", Res.string.family_detail_manage_nameplate)
  map.put("family_detail_manage_tags", Res.string.family_detail_manage_tags)
  // The seven transfer keys are stored next. Only their keys differ here: each value still carries
  // its own offset pair, from 29271 for confirm_btn up to 29688 for transfer.
  map.put("family_detail_manage_transfer", Res.string.family_detail_manage_transfer)
  map.put("family_detail_manage_transfer_confirm_btn", Res.string.family_detail_manage_transfer_confirm_btn)
  map.put("family_detail_manage_transfer_confirm_prefix", Res.string.family_detail_manage_transfer_confirm_prefix)
  map.put("family_detail_manage_transfer_confirm_suffix", Res.string.family_detail_manage_transfer_confirm_suffix)
  map.put("family_detail_manage_transfer_dialog_title", Res.string.family_detail_manage_transfer_dialog_title)
  map.put("family_detail_manage_transfer_irreversible", Res.string.family_detail_manage_transfer_irreversible)
  map.put("family_detail_manage_transfer_pick", Res.string.family_detail_manage_transfer_pick)
  map.put("family_detail_member_activity", Res.string.family_detail_member_activity)
  map.put("family_detail_members", Res.string.family_detail_members)
  map.put("family_detail_more_intro", Res.string.family_detail_more_intro)
  map.put("family_detail_more_invite", Res.string.family_detail_more_invite)
  map.put("family_detail_more_quit", Res.string.family_detail_more_quit)
  map.put("family_detail_rank", Res.string.family_detail_rank)
  map.put("family_detail_report", Res.string.family_detail_report)
  map.put("family_detail_role_chief", Res.string.family_detail_role_chief)
  map.put("family_detail_role_elder", Res.string.family_detail_role_elder)
  map.put("family_detail_search_member", Res.string.family_detail_search_member)
  map.put("family_detail_tab_dynamics", Res.string.family_detail_tab_dynamics)
  map.put("family_detail_tab_manage", Res.string.family_detail_tab_manage)
  map.put("family_detail_tab_members", Res.string.family_detail_tab_members)
  map.put("family_detail_tab_space", Res.string.family_detail_tab_space)
  map.put("family_detail_tab_task", Res.string.family_detail_tab_task)
  map.put("family_detail_title", Res.string.family_detail_title)
  map.put("family_detail_update_processing", Res.string.family_detail_update_processing)
  // The week_activity puts run in declaration order, with week_activity first. The refresh_tip
  // value, stored last of the three, has the lowest offset: 30524.
  map.put("family_detail_week_activity", Res.string.family_detail_week_activity)
  map.put("family_detail_week_activity_refresh", Res.string.family_detail_week_activity_refresh)
  map.put("family_detail_week_activity_refresh_tip", Res.string.family_detail_week_activity_refresh_tip)
  map.put("family_detail_week_rank", Res.string.family_detail_week_rank)
  map.put("family_edit_name_hint", Res.string.family_edit_name_hint)
  map.put("family_edit_name_notify", Res.string.family_edit_name_notify)
  map.put("family_edit_name_title", Res.string.family_edit_name_title)
  map.put("family_home", Res.string.family_home)
  map.put("family_home_loading", Res.string.family_home_loading)
  map.put("family_intro_team_chat", Res.string.family_intro_team_chat)
  map.put("family_join_applied", Res.string.family_join_applied)
  map.put("family_join_enter_mine", Res.string.family_join_enter_mine)
  map.put("family_kick_confirm_desc", Res.string.family_kick_confirm_desc)
  map.put("family_kick_confirm_question", Res.string.family_kick_confirm_question)
  map.put("family_kick_confirm_title", Res.string.family_kick_confirm_title)
  // The member_info puts build each resource on first access, for example cancel_elder_confirm
  // with size 95 at 31743 and 31747.
  map.put("family_member_info_activity", Res.string.family_member_info_activity)
  map.put("family_member_info_cancel_elder", Res.string.family_member_info_cancel_elder)
  map.put("family_member_info_cancel_elder_confirm", Res.string.family_member_info_cancel_elder_confirm)
  map.put("family_member_info_joined_days", Res.string.family_member_info_joined_days)
  map.put("family_member_info_kick", Res.string.family_member_info_kick)
  map.put("family_member_info_kick_confirm", Res.string.family_member_info_kick_confirm)
  map.put("family_member_info_set_elder", Res.string.family_member_info_set_elder)
  map.put("family_member_info_set_elder_confirm", Res.string.family_member_info_set_elder_confirm)
  map.put("family_member_info_title", Res.string.family_member_info_title)
  map.put("family_member_sort_daily", Res.string.family_member_sort_daily)
  // This is the hundredth and final put. After it returns, the caller's map holds every key
  // declared in this file alongside whatever other entries it already had.
  map.put("family_member_sort_total", Res.string.family_member_sort_total)
}
