/*
 * Declares one hundred string handles as extension properties on Res.string, plus a function that
 * registers every handle in a caller's map under its key. Each handle is a lazily built
 * StringResource whose text lives in the locale_business .cvr files. Every handle carries two
 * ResourceItem entries: one tagged with language zh and region CN, read from the values-zh-rCN
 * folder, and one with no qualifiers, read from the values folder as the fallback. Both paths
 * start with the MD prefix. Nothing is built until a property is first read, either by its callers
 * or by the collector, which reads all of them in turn.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Folder prefix shared by every path in this file. Each item appends a qualifier folder and the
 * file name, so the zh-CN path expands to
 * composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr.
 * Because it is private and const, it is visible only inside this file and is inlined into each
 * string template at compile time. Changing it therefore moves all two hundred paths here at once
 * and leaves other files untouched.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Every property below follows this pattern. The first StringResource argument is the id, which is
 * always the key prefixed with string:. The second is the key itself, and the third is the set of
 * items the library chooses from at lookup time. In each ResourceItem the two trailing numbers are
 * the byte offset into the .cvr file and the byte count to read. Here the zh-CN text spans offsets
 * 82424 through 82526, and the fallback spans 82428 through 82530. If either number disagrees with
 * the file, the read returns the wrong bytes.
 */
val Res.string.me_anchor_set_listening_tip: StringResource by lazy { 
      StringResource("string:me_anchor_set_listening_tip", "me_anchor_set_listening_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82424, 103),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82428, 103)
      ))
}

/**
 * The by lazy delegate runs the initializer once, on first read, and returns the same
 * StringResource on every later read. Kotlin's default synchronized mode means concurrent first
 * reads from several threads still build only one instance. The zh-CN range here is 82573 plus 54,
 * which is 82627, and the next property starts at 82628. Where neighbouring entries are adjacent,
 * each one therefore begins one byte past the point where the previous one's offset plus size
 * lands.
 */
val Res.string.me_anchor_set_male_voice_type_baby: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_baby", "me_anchor_set_male_voice_type_baby", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82573, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82577, 54)
      ))
}

/**
 * In every entry of this file, the fallback offset is exactly four more than the zh-CN offset, and
 * the two sizes are equal. Here that gives 82628 and 82632, both with 61 bytes. Anyone editing one
 * offset of a pair by hand has to keep that four-byte shift and the shared size in step.
 */
val Res.string.me_anchor_set_male_voice_type_early_uncle: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_early_uncle", "me_anchor_set_male_voice_type_early_uncle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82628, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82632, 61)
      ))
}

/**
 * The library chooses between the two items by comparing them with the current language and
 * region. An environment of zh with region CN matches the first item. An English environment, for
 * example, matches neither qualifier and is served by the item with the empty set. That is why the
 * fallback carries no LanguageQualifier or RegionQualifier at all.
 */
val Res.string.me_anchor_set_male_voice_type_early_youth: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_early_youth", "me_anchor_set_male_voice_type_early_youth", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82690, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82694, 61)
      ))
}

/**
 * Sizes are given per item rather than derived from the text. This entry reads 58 bytes from 82752
 * in the zh-CN file and 58 bytes from 82756 in the fallback, so the last bytes read are 82809 and
 * 82813.
 */
val Res.string.me_anchor_set_male_voice_type_juvenile: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_juvenile", "me_anchor_set_male_voice_type_juvenile", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82752, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82756, 58)
      ))
}

val Res.string.me_anchor_set_male_voice_type_older_youth: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_older_youth", "me_anchor_set_male_voice_type_older_youth", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82811, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82815, 61)
      ))
}

val Res.string.me_anchor_set_male_voice_type_uncle: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_uncle", "me_anchor_set_male_voice_type_uncle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82873, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82877, 55)
      ))
}

/**
 * Within one property the two items differ in both qualifier set and path, so the set passed to
 * StringResource holds two members. Supporting another locale means adding one more ResourceItem
 * here, with its own qualifier set, folder path, offset and size.
 */
val Res.string.me_anchor_set_male_voice_type_vocal_fry: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_vocal_fry", "me_anchor_set_male_voice_type_vocal_fry", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82929, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82933, 59)
      ))
}

val Res.string.me_anchor_set_male_voice_type_youth: StringResource by lazy { 
      StringResource("string:me_anchor_set_male_voice_type_youth", "me_anchor_set_male_voice_type_youth", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82989, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82993, 55)
      ))
}

/**
 * This entry is 43 bytes at 83045 in the zh-CN file. 83045 plus 43 gives 83088, and the next
 * property begins at 83089, repeating the one-byte spacing between neighbours.
 */
val Res.string.me_anchor_set_monite_cp: StringResource by lazy { 
      StringResource("string:me_anchor_set_monite_cp", "me_anchor_set_monite_cp", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83045, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83049, 43)
      ))
}

val Res.string.me_anchor_set_my_tone: StringResource by lazy { 
      StringResource("string:me_anchor_set_my_tone", "me_anchor_set_my_tone", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83089, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83093, 45)
      ))
}

val Res.string.me_anchor_set_my_voice: StringResource by lazy { 
      StringResource("string:me_anchor_set_my_voice", "me_anchor_set_my_voice", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83135, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83139, 46)
      ))
}

val Res.string.me_anchor_set_order_song: StringResource by lazy { 
      StringResource("string:me_anchor_set_order_song", "me_anchor_set_order_song", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83182, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83186, 40)
      ))
}

val Res.string.me_anchor_set_play_together: StringResource by lazy { 
      StringResource("string:me_anchor_set_play_together", "me_anchor_set_play_together", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83223, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83227, 51)
      ))
}

val Res.string.me_anchor_set_price_set_label: StringResource by lazy { 
      StringResource("string:me_anchor_set_price_set_label", "me_anchor_set_price_set_label", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83275, 57),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83279, 57)
      ))
}

val Res.string.me_anchor_set_state_set: StringResource by lazy { 
      StringResource("string:me_anchor_set_state_set", "me_anchor_set_state_set", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83333, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83337, 51)
      ))
}

val Res.string.me_anchor_set_tree_hole: StringResource by lazy { 
      StringResource("string:me_anchor_set_tree_hole", "me_anchor_set_tree_hole", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83385, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83389, 47)
      ))
}

/**
 * The property name, the key string and the suffix of the id are spelled identically, as in every
 * entry here. The collector at the bottom repeats the same spelling as its map key. Renaming one
 * of these without the others would leave a map key that no longer matches its property name.
 */
val Res.string.me_anchor_vocie_failed: StringResource by lazy { 
      StringResource("string:me_anchor_vocie_failed", "me_anchor_vocie_failed", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83433, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83437, 50)
      ))
}

val Res.string.me_anchor_voice_click_done: StringResource by lazy { 
      StringResource("string:me_anchor_voice_click_done", "me_anchor_voice_click_done", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83484, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83488, 50)
      ))
}

val Res.string.me_anchor_voice_click_record: StringResource by lazy { 
      StringResource("string:me_anchor_voice_click_record", "me_anchor_voice_click_record", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83535, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83539, 52)
      ))
}

val Res.string.me_anchor_voice_comfirm_upload: StringResource by lazy { 
      StringResource("string:me_anchor_voice_comfirm_upload", "me_anchor_voice_comfirm_upload", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83588, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83592, 54)
      ))
}

/**
 * At 80 bytes this entry is longer than its neighbours, but the layout rule is unchanged: 83643
 * plus 80 is 83723, and the next property starts at 83724.
 */
val Res.string.me_anchor_voice_failed_too_short: StringResource by lazy { 
      StringResource("string:me_anchor_voice_failed_too_short", "me_anchor_voice_failed_too_short", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83643, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83647, 80)
      ))
}

val Res.string.me_anchor_voice_my_voice: StringResource by lazy { 
      StringResource("string:me_anchor_voice_my_voice", "me_anchor_voice_my_voice", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83724, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83728, 48)
      ))
}

/**
 * At 34 bytes this is the smallest size in the file. 83773 plus 34 is 83807, and the following
 * entry opens at 83808.
 */
val Res.string.me_anchor_voice_or: StringResource by lazy { 
      StringResource("string:me_anchor_voice_or", "me_anchor_voice_or", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83773, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83777, 34)
      ))
}

/**
 * Both permission dialog entries are 125 bytes. This one runs from 83808, and 83808 plus 125 is
 * 83933. The next entry starts at 83934, continuing the back-to-back layout.
 */
val Res.string.me_anchor_voice_record_permission_dialog_deny: StringResource by lazy { 
      StringResource("string:me_anchor_voice_record_permission_dialog_deny", "me_anchor_voice_record_permission_dialog_deny", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83808, 125),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83812, 125)
      ))
}

/**
 * 83934 plus 125 is 84059. The next bytes used in the file start at 84060 and belong to
 * record_tip2, not to record_tip, which is declared first. Offsets therefore do not follow the
 * order in which properties are declared.
 */
val Res.string.me_anchor_voice_record_permission_dialog_messasge: StringResource by lazy { 
      StringResource("string:me_anchor_voice_record_permission_dialog_messasge", "me_anchor_voice_record_permission_dialog_messasge", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 83934, 125),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 83938, 125)
      ))
}

/**
 * This entry is declared before record_tip2 but stored after it. record_tip2 gives 84060 plus 71,
 * which is 84131, and this entry begins at 84132. Anyone renumbering entries must go by each
 * item's own offset and not assume offsets rise in declaration order.
 */
val Res.string.me_anchor_voice_record_tip: StringResource by lazy { 
      StringResource("string:me_anchor_voice_record_tip", "me_anchor_voice_record_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84132, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84136, 62)
      ))
}

val Res.string.me_anchor_voice_record_tip2: StringResource by lazy { 
      StringResource("string:me_anchor_voice_record_tip2", "me_anchor_voice_record_tip2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84060, 71),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84064, 71)
      ))
}

/**
 * record_tip gives 84132 plus 62, which is 84194, and this entry starts at 84195, so here the
 * offsets line up with declaration order again.
 */
val Res.string.me_anchor_voice_retry_record: StringResource by lazy { 
      StringResource("string:me_anchor_voice_retry_record", "me_anchor_voice_retry_record", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84195, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84199, 52)
      ))
}

val Res.string.me_anchor_voice_tip2: StringResource by lazy { 
      StringResource("string:me_anchor_voice_tip2", "me_anchor_voice_tip2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84248, 68),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84252, 68)
      ))
}

val Res.string.me_anchor_voice_uploading: StringResource by lazy { 
      StringResource("string:me_anchor_voice_uploading", "me_anchor_voice_uploading", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84317, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84321, 49)
      ))
}

val Res.string.me_client_service_check_more: StringResource by lazy { 
      StringResource("string:me_client_service_check_more", "me_client_service_check_more", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84367, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84371, 52)
      ))
}

val Res.string.me_client_service_detail_answer: StringResource by lazy { 
      StringResource("string:me_client_service_detail_answer", "me_client_service_detail_answer", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84420, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84424, 55)
      ))
}

val Res.string.me_client_service_detail_nouse: StringResource by lazy { 
      StringResource("string:me_client_service_detail_nouse", "me_client_service_detail_nouse", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84476, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84480, 46)
      ))
}

/**
 * This is the same inversion as the record tips. question_detail is stored first: 84523 plus 64 is
 * 84587. This shorter key follows at 84588, and its 57 bytes bring it to 84645, just before
 * detail_tip at 84646.
 */
val Res.string.me_client_service_detail_question: StringResource by lazy { 
      StringResource("string:me_client_service_detail_question", "me_client_service_detail_question", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84588, 57),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84592, 57)
      ))
}

val Res.string.me_client_service_detail_question_detail: StringResource by lazy { 
      StringResource("string:me_client_service_detail_question_detail", "me_client_service_detail_question_detail", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84523, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84527, 64)
      ))
}

val Res.string.me_client_service_detail_tip: StringResource by lazy { 
      StringResource("string:me_client_service_detail_tip", "me_client_service_detail_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84646, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84650, 80)
      ))
}

val Res.string.me_client_service_detail_usefull: StringResource by lazy { 
      StringResource("string:me_client_service_detail_usefull", "me_client_service_detail_usefull", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84727, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84731, 48)
      ))
}

val Res.string.me_client_service_feedback: StringResource by lazy { 
      StringResource("string:me_client_service_feedback", "me_client_service_feedback", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84776, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84780, 50)
      ))
}

/**
 * The id is built the same way for this long key, string: followed by the key. Its 86 bytes from
 * 84827 lead to 84913, and the next entry sits at 84914.
 */
val Res.string.me_client_service_old_version_exchange_balance: StringResource by lazy { 
      StringResource("string:me_client_service_old_version_exchange_balance", "me_client_service_old_version_exchange_balance", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84827, 86),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84831, 86)
      ))
}

val Res.string.me_client_service_search_more: StringResource by lazy { 
      StringResource("string:me_client_service_search_more", "me_client_service_search_more", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84914, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84918, 61)
      ))
}

/**
 * Each initializer calls setOf afresh, so every StringResource gets its own read-only set of
 * items. Callers reading the handle cannot add or remove items through it.
 */
val Res.string.me_client_service_title: StringResource by lazy { 
      StringResource("string:me_client_service_title", "me_client_service_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 84976, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 84980, 47)
      ))
}

/**
 * The me_codex entries start at 85024. That is 84976 plus 47 plus one, so the run of offsets
 * continues without a break across the change of key prefix.
 */
val Res.string.me_codex_detail_activity_done: StringResource by lazy { 
      StringResource("string:me_codex_detail_activity_done", "me_codex_detail_activity_done", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85024, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85028, 61)
      ))
}

val Res.string.me_codex_detail_collect_progress: StringResource by lazy { 
      StringResource("string:me_codex_detail_collect_progress", "me_codex_detail_collect_progress", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85086, 68),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85090, 68)
      ))
}

val Res.string.me_codex_detail_received_num_coins: StringResource by lazy { 
      StringResource("string:me_codex_detail_received_num_coins", "me_codex_detail_received_num_coins", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85155, 70),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85159, 70)
      ))
}

val Res.string.me_codex_intro_collection: StringResource by lazy { 
      StringResource("string:me_codex_intro_collection", "me_codex_intro_collection", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85226, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85230, 41)
      ))
}

val Res.string.me_codex_intro_common: StringResource by lazy { 
      StringResource("string:me_codex_intro_common", "me_codex_intro_common", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85268, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85272, 37)
      ))
}

val Res.string.me_codex_intro_num_coins: StringResource by lazy { 
      StringResource("string:me_codex_intro_num_coins", "me_codex_intro_num_coins", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85306, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85310, 48)
      ))
}

val Res.string.me_codex_intro_rare: StringResource by lazy { 
      StringResource("string:me_codex_intro_rare", "me_codex_intro_rare", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85355, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85359, 35)
      ))
}

/**
 * tip1 is read from 85495, after its content entry. That content entry starts at 85391, and 85391
 * plus 103 is 85494. In each case from tip1 through tip3, the tip is stored right after its own
 * content entry.
 */
val Res.string.me_codex_intro_tip1: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip1", "me_codex_intro_tip1", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85495, 59),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85499, 59)
      ))
}

val Res.string.me_codex_intro_tip1_content: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip1_content", "me_codex_intro_tip1_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85391, 103),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85395, 103)
      ))
}

val Res.string.me_codex_intro_tip2: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip2", "me_codex_intro_tip2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85703, 75),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85707, 75)
      ))
}

/**
 * tip2_content holds 147 bytes from 85555, and 85555 plus 147 is 85702. tip2 starts at 85703,
 * right after it.
 */
val Res.string.me_codex_intro_tip2_content: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip2_content", "me_codex_intro_tip2_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85555, 147),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85559, 147)
      ))
}

val Res.string.me_codex_intro_tip3: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip3", "me_codex_intro_tip3", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86011, 67),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86015, 67)
      ))
}

/**
 * At 231 bytes this is the largest size in the file. 85779 plus 231 is 86010, and tip3 follows at
 * 86011.
 */
val Res.string.me_codex_intro_tip3_content: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip3_content", "me_codex_intro_tip3_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 85779, 231),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 85783, 231)
      ))
}

/**
 * tip4 has no content entry of its own in this file. It follows tip3 directly, since 86011 plus 67
 * is 86078 and this entry begins at 86079.
 */
val Res.string.me_codex_intro_tip4: StringResource by lazy { 
      StringResource("string:me_codex_intro_tip4", "me_codex_intro_tip4", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86079, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86083, 47)
      ))
}

val Res.string.me_codex_intro_title: StringResource by lazy { 
      StringResource("string:me_codex_intro_title", "me_codex_intro_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86127, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86131, 44)
      ))
}

val Res.string.me_codex_intro_ultra_rare: StringResource by lazy { 
      StringResource("string:me_codex_intro_ultra_rare", "me_codex_intro_ultra_rare", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86172, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86176, 41)
      ))
}

val Res.string.me_codex_intro_ultra_ultra_rare: StringResource by lazy { 
      StringResource("string:me_codex_intro_ultra_ultra_rare", "me_codex_intro_ultra_ultra_rare", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86214, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86218, 51)
      ))
}

/**
 * Each property is an independent lazy cell, so reading this one does not build its neighbours.
 * Only the collector, or separate reads, initialize the others.
 */
val Res.string.me_crop_croping: StringResource by lazy { 
      StringResource("string:me_crop_croping", "me_crop_croping", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86266, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86270, 39)
      ))
}

val Res.string.me_crop_handing: StringResource by lazy { 
      StringResource("string:me_crop_handing", "me_crop_handing", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86306, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86310, 43)
      ))
}

/**
 * The three crop entries sit back to back. 86266 plus 39 is 86305, and the next begins at 86306.
 * 86306 plus 43 is 86349, and this one starts at 86350.
 */
val Res.string.me_crop_pic_title: StringResource by lazy { 
      StringResource("string:me_crop_pic_title", "me_crop_pic_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86350, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86354, 41)
      ))
}

val Res.string.me_dna_already_be_friend: StringResource by lazy { 
      StringResource("string:me_dna_already_be_friend", "me_dna_already_be_friend", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86392, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86396, 64)
      ))
}

/**
 * 102 bytes from 86457 bring this entry to 86559, and the next entry begins at 86560, one past
 * that point.
 */
val Res.string.me_dna_back_dialog_content: StringResource by lazy { 
      StringResource("string:me_dna_back_dialog_content", "me_dna_back_dialog_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86457, 102),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86461, 102)
      ))
}

val Res.string.me_dna_check_five_word_tip: StringResource by lazy { 
      StringResource("string:me_dna_check_five_word_tip", "me_dna_check_five_word_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86560, 78),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86564, 78)
      ))
}

val Res.string.me_dna_checked: StringResource by lazy { 
      StringResource("string:me_dna_checked", "me_dna_checked", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86639, 38),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86643, 38)
      ))
}

val Res.string.me_dna_invite_friend_vote_tip: StringResource by lazy { 
      StringResource("string:me_dna_invite_friend_vote_tip", "me_dna_invite_friend_vote_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86678, 77),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86682, 77)
      ))
}

val Res.string.me_dna_my_feel_is: StringResource by lazy { 
      StringResource("string:me_dna_my_feel_is", "me_dna_my_feel_is", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86756, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86760, 49)
      ))
}

val Res.string.me_dna_num_friend_voted: StringResource by lazy { 
      StringResource("string:me_dna_num_friend_voted", "me_dna_num_friend_voted", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86806, 63),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86810, 63)
      ))
}

val Res.string.me_dna_num_vote: StringResource by lazy { 
      StringResource("string:me_dna_num_vote", "me_dna_num_vote", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86870, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86874, 35)
      ))
}

val Res.string.me_dna_send_msg_fail: StringResource by lazy { 
      StringResource("string:me_dna_send_msg_fail", "me_dna_send_msg_fail", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86906, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86910, 52)
      ))
}

val Res.string.me_dna_send_to_ta: StringResource by lazy { 
      StringResource("string:me_dna_send_to_ta", "me_dna_send_to_ta", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 86959, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 86963, 41)
      ))
}

/**
 * 82 bytes from 87001 lead to 87083, and share_to_friend starts at 87084, so no other entry's
 * range is placed between them.
 */
val Res.string.me_dna_set_tip: StringResource by lazy { 
      StringResource("string:me_dna_set_tip", "me_dna_set_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87001, 82),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87005, 82)
      ))
}

val Res.string.me_dna_share_to_friend: StringResource by lazy { 
      StringResource("string:me_dna_share_to_friend", "me_dna_share_to_friend", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87084, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87088, 50)
      ))
}

val Res.string.me_dna_title: StringResource by lazy { 
      StringResource("string:me_dna_title", "me_dna_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87135, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87139, 44)
      ))
}

val Res.string.me_dna_to_share: StringResource by lazy { 
      StringResource("string:me_dna_to_share", "me_dna_to_share", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87180, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87184, 35)
      ))
}

val Res.string.me_dna_vote_tip: StringResource by lazy { 
      StringResource("string:me_dna_vote_tip", "me_dna_vote_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87216, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87220, 51)
      ))
}

val Res.string.me_dna_what_about_me_in_your_eye: StringResource by lazy { 
      StringResource("string:me_dna_what_about_me_in_your_eye", "me_dna_what_about_me_in_your_eye", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87268, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87272, 80)
      ))
}

val Res.string.me_edit_about_back_dialog_cancel: StringResource by lazy { 
      StringResource("string:me_edit_about_back_dialog_cancel", "me_edit_about_back_dialog_cancel", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87349, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87353, 56)
      ))
}

/**
 * This entry is stored after back_dialog_content2, which starts at 87406; 87406 plus 86 is 87492.
 * This entry starts at 87493, and 87493 plus 153 is 87646. The title entry then follows at 87647.
 */
val Res.string.me_edit_about_back_dialog_content: StringResource by lazy { 
      StringResource("string:me_edit_about_back_dialog_content", "me_edit_about_back_dialog_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87493, 153),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87497, 153)
      ))
}

val Res.string.me_edit_about_back_dialog_content2: StringResource by lazy { 
      StringResource("string:me_edit_about_back_dialog_content2", "me_edit_about_back_dialog_content2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87406, 86),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87410, 86)
      ))
}

val Res.string.me_edit_about_back_dialog_title: StringResource by lazy { 
      StringResource("string:me_edit_about_back_dialog_title", "me_edit_about_back_dialog_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87647, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87651, 55)
      ))
}

val Res.string.me_edit_about_confirm2: StringResource by lazy { 
      StringResource("string:me_edit_about_confirm2", "me_edit_about_confirm2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87703, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87707, 42)
      ))
}

val Res.string.me_edit_about_input_hint: StringResource by lazy { 
      StringResource("string:me_edit_about_input_hint", "me_edit_about_input_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87746, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87750, 48)
      ))
}

val Res.string.me_edit_about_input_valid_tip: StringResource by lazy { 
      StringResource("string:me_edit_about_input_valid_tip", "me_edit_about_input_valid_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87795, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87799, 65)
      ))
}

val Res.string.me_edit_about_max_limit_tip: StringResource by lazy { 
      StringResource("string:me_edit_about_max_limit_tip", "me_edit_about_max_limit_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87861, 79),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87865, 79)
      ))
}

val Res.string.me_edit_about_next_step: StringResource by lazy { 
      StringResource("string:me_edit_about_next_step", "me_edit_about_next_step", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87941, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87945, 43)
      ))
}

/**
 * The five template words are stored in declaration order. Each offset plus size lands one byte
 * before the next entry; for example, 87985 plus 72 is 88057, and word2 begins at 88058.
 */
val Res.string.me_edit_about_template_word1: StringResource by lazy { 
      StringResource("string:me_edit_about_template_word1", "me_edit_about_template_word1", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 87985, 72),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 87989, 72)
      ))
}

val Res.string.me_edit_about_template_word2: StringResource by lazy { 
      StringResource("string:me_edit_about_template_word2", "me_edit_about_template_word2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88058, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88062, 80)
      ))
}

val Res.string.me_edit_about_template_word3: StringResource by lazy { 
      StringResource("string:me_edit_about_template_word3", "me_edit_about_template_word3", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88139, 72),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88143, 72)
      ))
}

val Res.string.me_edit_about_template_word4: StringResource by lazy { 
      StringResource("string:me_edit_about_template_word4", "me_edit_about_template_word4", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88212, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88216, 80)
      ))
}

val Res.string.me_edit_about_template_word5: StringResource by lazy { 
      StringResource("string:me_edit_about_template_word5", "me_edit_about_template_word5", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88293, 76),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88297, 76)
      ))
}

/**
 * 88370 plus 89 is 88459, and the title entry follows at 88460. After it, 88460 plus 39 is 88499,
 * which leads to choose_tags_tip_no_more at 88500 rather than to the entry declared next.
 */
val Res.string.me_edit_about_tip: StringResource by lazy { 
      StringResource("string:me_edit_about_tip", "me_edit_about_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88370, 89),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88374, 89)
      ))
}

val Res.string.me_edit_about_title: StringResource by lazy { 
      StringResource("string:me_edit_about_title", "me_edit_about_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88460, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88464, 39)
      ))
}

/**
 * choose_tags_tip_no_more is stored before this entry: 88500 plus 63 is 88563. This entry
 * therefore opens at 88564, even though it is declared first.
 */
val Res.string.me_edit_choose_tags_tip: StringResource by lazy { 
      StringResource("string:me_edit_choose_tags_tip", "me_edit_choose_tags_tip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88564, 103),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88568, 103)
      ))
}

val Res.string.me_edit_choose_tags_tip_no_more: StringResource by lazy { 
      StringResource("string:me_edit_choose_tags_tip_no_more", "me_edit_choose_tags_tip_no_more", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88500, 63),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88504, 63)
      ))
}

/**
 * Again the content2 variant comes first in the file. 88668 plus 87 is 88755, and this entry
 * starts at 88756. Its own 154 bytes bring it to 88910, just before the title entry at 88911.
 */
val Res.string.me_edit_height_back_dialog_content: StringResource by lazy { 
      StringResource("string:me_edit_height_back_dialog_content", "me_edit_height_back_dialog_content", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88756, 154),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88760, 154)
      ))
}

val Res.string.me_edit_height_back_dialog_content2: StringResource by lazy { 
      StringResource("string:me_edit_height_back_dialog_content2", "me_edit_height_back_dialog_content2", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88668, 87),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88672, 87)
      ))
}

val Res.string.me_edit_height_back_dialog_title: StringResource by lazy { 
      StringResource("string:me_edit_height_back_dialog_title", "me_edit_height_back_dialog_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88911, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88915, 56)
      ))
}

/**
 * This is the last handle in the file. The zh-CN text is 45 bytes from 88968, so 88968 plus 45 is
 * 89013, and the fallback reads the same 45 bytes from 88972.
 */
val Res.string.me_edit_height_cancel: StringResource by lazy { 
      StringResource("string:me_edit_height_cancel", "me_edit_height_cancel", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 88968, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 88972, 45)
      ))
}

/**
 * Marks the collector as part of the library's internal resource API. Callers must opt in to that
 * annotation before they can call it, and the internal modifier keeps it within this module.
 */
@InternalResourceApi
internal fun _collectCommonMainString13Resources(map: MutableMap<String, StringResource>) {
  // The puts run in declaration order. A map that keeps insertion order, such as the one
  // mutableMapOf returns, lists these keys in that order; a plain hash map gives no order.
  map.put("me_anchor_set_listening_tip", Res.string.me_anchor_set_listening_tip)
  map.put("me_anchor_set_male_voice_type_baby", Res.string.me_anchor_set_male_voice_type_baby)
  map.put("me_anchor_set_male_voice_type_early_uncle", Res.string.me_anchor_set_male_voice_type_early_uncle)
  map.put("me_anchor_set_male_voice_type_early_youth", Res.string.me_anchor_set_male_voice_type_early_youth)
  map.put("me_anchor_set_male_voice_type_juvenile", Res.string.me_anchor_set_male_voice_type_juvenile)
  map.put("me_anchor_set_male_voice_type_older_youth", Res.string.me_anchor_set_male_voice_type_older_youth)
  map.put("me_anchor_set_male_voice_type_uncle", Res.string.me_anchor_set_male_voice_type_uncle)
  map.put("me_anchor_set_male_voice_type_vocal_fry", Res.string.me_anchor_set_male_voice_type_vocal_fry)
  map.put("me_anchor_set_male_voice_type_youth", Res.string.me_anchor_set_male_voice_type_youth)
  map.put("me_anchor_set_monite_cp", Res.string.me_anchor_set_monite_cp)
  map.put("me_anchor_set_my_tone", Res.string.me_anchor_set_my_tone)
  map.put("me_anchor_set_my_voice", Res.string.me_anchor_set_my_voice)
  map.put("me_anchor_set_order_song", Res.string.me_anchor_set_order_song)
  map.put("me_anchor_set_play_together", Res.string.me_anchor_set_play_together)
  map.put("me_anchor_set_price_set_label", Res.string.me_anchor_set_price_set_label)
  map.put("me_anchor_set_state_set", Res.string.me_anchor_set_state_set)
  map.put("me_anchor_set_tree_hole", Res.string.me_anchor_set_tree_hole)
  map.put("me_anchor_vocie_failed", Res.string.me_anchor_vocie_failed)
  map.put("me_anchor_voice_click_done", Res.string.me_anchor_voice_click_done)
  map.put("me_anchor_voice_click_record", Res.string.me_anchor_voice_click_record)
  map.put("me_anchor_voice_comfirm_upload", Res.string.me_anchor_voice_comfirm_upload)
  map.put("me_anchor_voice_failed_too_short", Res.string.me_anchor_voice_failed_too_short)
  map.put("me_anchor_voice_my_voice", Res.string.me_anchor_voice_my_voice)
  map.put("me_anchor_voice_or", Res.string.me_anchor_voice_or)
  map.put("me_anchor_voice_record_permission_dialog_deny", Res.string.me_anchor_voice_record_permission_dialog_deny)
  // Key strings are passed exactly as the property names are spelled. Looking up any other
  // spelling of this key in the map returns null.
  map.put("me_anchor_voice_record_permission_dialog_messasge", Res.string.me_anchor_voice_record_permission_dialog_messasge)
  map.put("me_anchor_voice_record_tip", Res.string.me_anchor_voice_record_tip)
  map.put("me_anchor_voice_record_tip2", Res.string.me_anchor_voice_record_tip2)
  map.put("me_anchor_voice_retry_record", Res.string.me_anchor_voice_retry_record)
  map.put("me_anchor_voice_tip2", Res.string.me_anchor_voice_tip2)
  map.put("me_anchor_voice_uploading", Res.string.me_anchor_voice_uploading)
  map.put("me_client_service_check_more", Res.string.me_client_service_check_more)
  map.put("me_client_service_detail_answer", Res.string.me_client_service_detail_answer)
  map.put("me_client_service_detail_nouse", Res.string.me_client_service_detail_nouse)
  map.put("me_client_service_detail_question", Res.string.me_client_service_detail_question)
  map.put("me_client_service_detail_question_detail", Res.string.me_client_service_detail_question_detail)
  map.put("me_client_service_detail_tip", Res.string.me_client_service_detail_tip)
  map.put("me_client_service_detail_usefull", Res.string.me_client_service_detail_usefull)
  map.put("me_client_service_feedback", Res.string.me_client_service_feedback)
  map.put("me_client_service_old_version_exchange_balance", Res.string.me_client_service_old_version_exchange_balance)
  map.put("me_client_service_search_more", Res.string.me_client_service_search_more)
  map.put("me_client_service_title", Res.string.me_client_service_title)
  map.put("me_codex_detail_activity_done", Res.string.me_codex_detail_activity_done)
  map.put("me_codex_detail_collect_progress", Res.string.me_codex_detail_collect_progress)
  map.put("me_codex_detail_received_num_coins", Res.string.me_codex_detail_received_num_coins)
  map.put("me_codex_intro_collection", Res.string.me_codex_intro_collection)
  map.put("me_codex_intro_common", Res.string.me_codex_intro_common)
  map.put("me_codex_intro_num_coins", Res.string.me_codex_intro_num_coins)
  map.put("me_codex_intro_rare", Res.string.me_codex_intro_rare)
  map.put("me_codex_intro_tip1", Res.string.me_codex_intro_tip1)
  // The order of puts does not need to match file offsets. tip1_content is stored before tip1 in
  // the .cvr file yet registered after it here, and each handle still reads its own bytes through
  // its own offset.
  map.put("me_codex_intro_tip1_content", Res.string.me_codex_intro_tip1_content)
  map.put("me_codex_intro_tip2", Res.string.me_codex_intro_tip2)
  map.put("me_codex_intro_tip2_content", Res.string.me_codex_intro_tip2_content)
  map.put("me_codex_intro_tip3", Res.string.me_codex_intro_tip3)
  map.put("me_codex_intro_tip3_content", Res.string.me_codex_intro_tip3_content)
  map.put("me_codex_intro_tip4", Res.string.me_codex_intro_tip4)
  map.put("me_codex_intro_title", Res.string.me_codex_intro_title)
  map.put("me_codex_intro_ultra_rare", Res.string.me_codex_intro_ultra_rare)
  map.put("me_codex_intro_ultra_ultra_rare", Res.string.me_codex_intro_ultra_ultra_rare)
  map.put("me_crop_croping", Res.string.me_crop_croping)
  map.put("me_crop_handing", Res.string.me_crop_handing)
  map.put("me_crop_pic_title", Res.string.me_crop_pic_title)
  map.put("me_dna_already_be_friend", Res.string.me_dna_already_be_friend)
  map.put("me_dna_back_dialog_content", Res.string.me_dna_back_dialog_content)
  map.put("me_dna_check_five_word_tip", Res.string.me_dna_check_five_word_tip)
  map.put("me_dna_checked", Res.string.me_dna_checked)
  map.put("me_dna_invite_friend_vote_tip", Res.string.me_dna_invite_friend_vote_tip)
  map.put("me_dna_my_feel_is", Res.string.me_dna_my_feel_is)
  map.put("me_dna_num_friend_voted", Res.string.me_dna_num_friend_voted)
  map.put("me_dna_num_vote", Res.string.me_dna_num_vote)
  map.put("me_dna_send_msg_fail", Res.string.me_dna_send_msg_fail)
  map.put("me_dna_send_to_ta", Res.string.me_dna_send_to_ta)
  map.put("me_dna_set_tip", Res.string.me_dna_set_tip)
  map.put("me_dna_share_to_friend", Res.string.me_dna_share_to_friend)
  map.put("me_dna_title", Res.string.me_dna_title)
  map.put("me_dna_to_share", Res.string.me_dna_to_share)
  map.put("me_dna_vote_tip", Res.string.me_dna_vote_tip)
  map.put("me_dna_what_about_me_in_your_eye", Res.string.me_dna_what_about_me_in_your_eye)
  map.put("me_edit_about_back_dialog_cancel", Res.string.me_edit_about_back_dialog_cancel)
  map.put("me_edit_about_back_dialog_content", Res.string.me_edit_about_back_dialog_content)
  map.put("me_edit_about_back_dialog_content2", Res.string.me_edit_about_back_dialog_content2)
  map.put("me_edit_about_back_dialog_title", Res.string.me_edit_about_back_dialog_title)
  map.put("me_edit_about_confirm2", Res.string.me_edit_about_confirm2)
  map.put("me_edit_about_input_hint", Res.string.me_edit_about_input_hint)
  map.put("me_edit_about_input_valid_tip", Res.string.me_edit_about_input_valid_tip)
  map.put("me_edit_about_max_limit_tip", Res.string.me_edit_about_max_limit_tip)
  map.put("me_edit_about_next_step", Res.string.me_edit_about_next_step)
  map.put("me_edit_about_template_word1", Res.string.me_edit_about_template_word1)
  map.put("me_edit_about_template_word2", Res.string.me_edit_about_template_word2)
  map.put("me_edit_about_template_word3", Res.string.me_edit_about_template_word3)
  map.put("me_edit_about_template_word4", Res.string.me_edit_about_template_word4)
  map.put("me_edit_about_template_word5", Res.string.me_edit_about_template_word5)
  map.put("me_edit_about_tip", Res.string.me_edit_about_tip)
  map.put("me_edit_about_title", Res.string.me_edit_about_title)
  map.put("me_edit_choose_tags_tip", Res.string.me_edit_choose_tags_tip)
  map.put("me_edit_choose_tags_tip_no_more", Res.string.me_edit_choose_tags_tip_no_more)
  map.put("me_edit_height_back_dialog_content", Res.string.me_edit_height_back_dialog_content)
  map.put("me_edit_height_back_dialog_content2", Res.string.me_edit_height_back_dialog_content2)
  map.put("me_edit_height_back_dialog_title", Res.string.me_edit_height_back_dialog_title)
  // After this final put the map holds all one hundred keys from this function. If any of them was
  // already present, put replaced its value, so the map grows by fewer than one hundred entries.
  map.put("me_edit_height_cancel", Res.string.me_edit_height_cancel)
}
