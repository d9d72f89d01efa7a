/*
 * Declares lazily built Compose Multiplatform string resources for one group of keys and registers
 * them by key in a map the caller supplies. Each extension property on Res.string wraps a
 * StringResource whose id is "string:" followed by the key. Each also holds two ResourceItem
 * entries pointing into two compiled .cvr files: one qualified for language zh with region CN, and
 * one with no qualifiers as the default. Every entry carries a byte offset and a byte length
 * inside its file, so reading a value means slicing that range rather than scanning the file.
 * _collectCommonMainString10Resources walks the same keys in the same order and puts each property
 * into the map, which forces every lazy initializer to run.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The opt-in covers only this declaration, so the internal StringResource and ResourceItem
 * constructors can be called here without requiring code that reads the property to opt in as
 * well.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_bind_phone_title: StringResource by lazy {
      // Built once, on the first read of login_bind_phone_title. The zh-CN text is the 50 bytes
      // from offset 64195, which is bytes 64195 through 64244; the default text is 64199 through
      // 64248 of its own file.
      StringResource("string:login_bind_phone_title", "login_bind_phone_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64195, 50),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64199, 50)
      ))
}

/**
 * Each property is a top-level extension with a lazy delegate, so the delegate and the
 * StringResource it produces are held once for the process, not once per receiver.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_code_login: StringResource by lazy {
      // The id must be "string:" followed by the same key given as the second argument and used as
      // the map key below. For login_code_login the zh-CN slice is 64246 to 64289, starting two
      // bytes after the previous entry ends at 64244, so one byte lies between the two ranges.
      StringResource("string:login_code_login", "login_code_login", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64246, 44),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64250, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_contact_email_label: StringResource by lazy {
      // The two items let the resource library choose per environment: one matching both zh and CN
      // can select the first, while the empty qualifier set imposes no condition and serves as the
      // fallback. Here that means bytes 64291 to 64343 in the zh-CN file or 64295 to 64347 in the
      // default file.
      StringResource("string:login_contact_email_label", "login_contact_email_label", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64291, 53),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64295, 53)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_contact_qq_label: StringResource by lazy {
      // login_contact_qq_label is 46 bytes at 64345, ending at 64390, and 46 bytes at 64349 in the
      // default file; for this key and those above it, the lengths agree between the two files.
      StringResource("string:login_contact_qq_label", "login_contact_qq_label", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64345, 46),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64349, 46)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_contact_service_section: StringResource by lazy {
      // With the lazy delegate's default synchronized mode, two threads reading
      // login_contact_service_section for the first time still receive one shared instance. Its
      // zh-CN slice is 64392 to 64448, which is 57 bytes.
      StringResource("string:login_contact_service_section", "login_contact_service_section", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64392, 57),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64396, 57)
      ))
}

/**
 * Removing or renaming this property would break compilation of the matching put below, since each
 * put names its property directly rather than looking it up.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_count_down_seconds: StringResource by lazy {
      // login_count_down_seconds reads 44 bytes from 64450, ending at 64493. It has the same
      // length as login_code_login but a different offset, so equal lengths say nothing about
      // shared content.
      StringResource("string:login_count_down_seconds", "login_count_down_seconds", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64450, 44),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64454, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_del_account_state_continue_login: StringResource by lazy {
      // For login_del_account_state_continue_login the zh-CN bytes run from 64495 to 64556 and the
      // default bytes from 64499 to 64560. These numbers index the .cvr files exactly, so they
      // must change whenever those files are rebuilt.
      StringResource("string:login_del_account_state_continue_login", "login_del_account_state_continue_login", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64495, 62),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64499, 62)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_del_account_state_tip: StringResource by lazy {
      // login_del_account_state_tip sits later in the file than the tip1, tip2 and tip3 entries
      // declared after it. It is 207 bytes from 64709 to 64915, starting right after tip3 ends at
      // 64707, so position in the file does not follow key order.
      StringResource("string:login_del_account_state_tip", "login_del_account_state_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64709, 207),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64713, 207)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_del_account_state_tip1: StringResource by lazy {
      // tip1 takes 56 bytes, 64558 to 64613, the slot straight after continue_login ends at 64556.
      StringResource("string:login_del_account_state_tip1", "login_del_account_state_tip1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64558, 56),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64562, 56)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_del_account_state_tip2: StringResource by lazy {
      // tip2 continues the chain: 64615 plus 52 bytes gives a last byte of 64666, and tip3 starts
      // at 64668.
      StringResource("string:login_del_account_state_tip2", "login_del_account_state_tip2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64615, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64619, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_del_account_state_tip3: StringResource by lazy {
      // tip3 spans 64668 to 64707 (40 bytes), after which the longer tip entry begins at 64709.
      StringResource("string:login_del_account_state_tip3", "login_del_account_state_tip3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64668, 40),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64672, 40)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_disagree: StringResource by lazy {
      // login_disagree resumes after the 207-byte tip entry at 64915 + 2 = 64917. With length 38
      // it ends at 64954 in the zh-CN file and at 64958 in the default file.
      StringResource("string:login_disagree", "login_disagree", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64917, 38),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64921, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_get_valid_code: StringResource by lazy {
      // login_get_valid_code has offset 64956 and size 48, so reading bytes from offset up to
      // offset + size, excluding the end, covers 64956 through 65003.
      StringResource("string:login_get_valid_code", "login_get_valid_code", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 64956, 48),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 64960, 48)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_confirm_password: StringResource by lazy {
      // login_input_confirm_password occupies 64 bytes, 65005 to 65068. The default copy starts
      // four bytes later at 65009, the same shift seen in the entries before it.
      StringResource("string:login_input_confirm_password", "login_input_confirm_password", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65005, 64),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65009, 64)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_fail: StringResource by lazy {
      // login_input_fail is 44 bytes at 65070 in the zh-CN file. The default item has an empty
      // qualifier set, so it needs no locale match at all.
      StringResource("string:login_input_fail", "login_input_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65070, 44),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65074, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_new_password: StringResource by lazy {
      // login_input_new_password spans 65115 to 65170 (56 bytes), and 65119 to 65174 in the
      // default file.
      StringResource("string:login_input_new_password", "login_input_new_password", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65115, 56),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65119, 56)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_password: StringResource by lazy {
      // login_input_password spans 65172 to 65219. The next slot, 65221, belongs to
      // login_input_phone_num_uncorrect, not to login_input_phone_num.
      StringResource("string:login_input_password", "login_input_password", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65172, 48),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65176, 48)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_phone_num: StringResource by lazy {
      // login_input_phone_num is stored after its _uncorrect sibling: 53 bytes starting at 65293,
      // which is 65291 + 2.
      StringResource("string:login_input_phone_num", "login_input_phone_num", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65293, 53),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65297, 53)
      ))
}

/**
 * Both paths share the composeResources/and.composeapp.generated.resources prefix and differ only
 * in the values-zh-rCN or values directory, so moving the files means changing both strings in
 * every entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_phone_num_uncorrect: StringResource by lazy {
      // login_input_phone_num_uncorrect is 71 bytes from 65221 to 65291, placed in the file
      // between login_input_password and login_input_phone_num.
      StringResource("string:login_input_phone_num_uncorrect", "login_input_phone_num_uncorrect", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65221, 71),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65225, 71)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_valid_code_uncorrect: StringResource by lazy {
      // login_input_valid_code_uncorrect takes 64 bytes, 65347 to 65410, directly after
      // login_input_phone_num ends at 65345.
      StringResource("string:login_input_valid_code_uncorrect", "login_input_valid_code_uncorrect", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65347, 64),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65351, 64)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_input_valid_coide: StringResource by lazy {
      // Any lookup through the map must pass login_input_valid_coide exactly as written in the id,
      // the name and the put below. Its zh-CN slice is 65412 to 65466.
      StringResource("string:login_input_valid_coide", "login_input_valid_coide", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65412, 55),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65416, 55)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_known_detail_content: StringResource by lazy {
      // login_known_detail_content is 70 bytes: 65468 to 65537 in the zh-CN file and 65472 to
      // 65541 in the default file.
      StringResource("string:login_known_detail_content", "login_known_detail_content", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65468, 70),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65472, 70)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_logining: StringResource by lazy {
      // login_logining has offset 65539 and size 38, so it ends at 65576. Both items use the same
      // file name and differ only in the values-zh-rCN versus values directory.
      StringResource("string:login_logining", "login_logining", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65539, 38),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65543, 38)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_password_login: StringResource by lazy {
      // login_password_login runs 44 bytes, from 65578 to 65621.
      StringResource("string:login_password_login", "login_password_login", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65578, 44),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65582, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_password_mismatch: StringResource by lazy {
      // login_password_mismatch is 71 bytes from 65623; the default copy ends at 65627 + 70 =
      // 65697.
      StringResource("string:login_password_mismatch", "login_password_mismatch", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65623, 71),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65627, 71)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_password_rule: StringResource by lazy {
      // login_password_rule is one of the longer entries at 119 bytes, covering 65695 to 65813 in
      // the zh-CN file.
      StringResource("string:login_password_rule", "login_password_rule", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65695, 119),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65699, 119)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_password_unavailable: StringResource by lazy {
      // login_password_unavailable is 102 bytes: 65815 to 65916, and 65819 to 65920 in the default
      // file.
      StringResource("string:login_password_unavailable", "login_password_unavailable", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65815, 102),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65819, 102)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_privacy_policy: StringResource by lazy {
      // login_privacy_policy is 52 bytes at 65918. login_problem_account_appeal below has the same
      // size, yet the two ranges are separate: 65918 to 65969 and 65971 to 66022.
      StringResource("string:login_privacy_policy", "login_privacy_policy", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65918, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65922, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_problem_account_appeal: StringResource by lazy {
      StringResource("string:login_problem_account_appeal", "login_problem_account_appeal", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 65971, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 65975, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_problem_contact_service: StringResource by lazy {
      // login_problem_contact_service is 53 bytes, 66024 to 66076.
      StringResource("string:login_problem_contact_service", "login_problem_contact_service", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66024, 53),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66028, 53)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_problem_sms_code: StringResource by lazy {
      // login_problem_sms_code is 54 bytes: 66078 to 66131, and 66082 to 66135 in the default
      // file.
      StringResource("string:login_problem_sms_code", "login_problem_sms_code", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66078, 54),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66082, 54)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_qq_cancel: StringResource by lazy {
      // login_qq_cancel is 47 bytes at 66133, ending at 66179.
      StringResource("string:login_qq_cancel", "login_qq_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66133, 47),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66137, 47)
      ))
}

/**
 * setOf gives a read-only Set, so nothing in this code can add items to a StringResource once it
 * is built. Adding a locale means adding a ResourceItem line to the matching entry here.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_qq_fail: StringResource by lazy {
      // login_qq_fail is 41 bytes, 66181 to 66221.
      StringResource("string:login_qq_fail", "login_qq_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66181, 41),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66185, 41)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_qq_not_installed: StringResource by lazy {
      // login_qq_not_installed is 46 bytes, 66223 to 66268.
      StringResource("string:login_qq_not_installed", "login_qq_not_installed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66223, 46),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66227, 46)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_read_and_agree: StringResource by lazy {
      // login_read_and_agree is 52 bytes, 66270 to 66321. It is the last plain login_ entry before
      // the login_regist_ group starts at 66323.
      StringResource("string:login_read_and_agree", "login_read_and_agree", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66270, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66274, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_add_custom_tag: StringResource by lazy {
      // login_regist_add_custom_tag is 59 bytes, from 66323 to 66381.
      StringResource("string:login_regist_add_custom_tag", "login_regist_add_custom_tag", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66323, 59),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66327, 59)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_back_dialog_comfirm: StringResource by lazy {
      // login_regist_back_dialog_comfirm is 52 bytes, 66383 to 66434. The put below uses the same
      // key text, so lookups must match it character for character.
      StringResource("string:login_regist_back_dialog_comfirm", "login_regist_back_dialog_comfirm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66383, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66387, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_back_dialog_message: StringResource by lazy {
      // login_regist_back_dialog_message is 84 bytes, 66436 to 66519.
      StringResource("string:login_regist_back_dialog_message", "login_regist_back_dialog_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66436, 84),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66440, 84)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_check_more_for: StringResource by lazy {
      // login_regist_check_more_for is 79 bytes, from 66521 through 66599.
      StringResource("string:login_regist_check_more_for", "login_regist_check_more_for", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66521, 79),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66525, 79)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_check_more_than_one: StringResource by lazy {
      // login_regist_check_more_than_one is 52 bytes, 66601 to 66652.
      StringResource("string:login_regist_check_more_than_one", "login_regist_check_more_than_one", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66601, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66605, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_click_auto_loc: StringResource by lazy {
      // login_regist_click_auto_loc is 59 bytes, 66654 to 66712.
      StringResource("string:login_regist_click_auto_loc", "login_regist_click_auto_loc", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66654, 59),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66658, 59)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_current_district: StringResource by lazy {
      // login_regist_current_district is 53 bytes, 66714 to 66766.
      StringResource("string:login_regist_current_district", "login_regist_current_district", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66714, 53),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66718, 53)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_current_loc: StringResource by lazy {
      // login_regist_current_loc is 48 bytes, 66768 to 66815.
      StringResource("string:login_regist_current_loc", "login_regist_current_loc", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66768, 48),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66772, 48)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_custom_tag_empty: StringResource by lazy {
      // login_regist_custom_tag_empty is 73 bytes, 66817 to 66889.
      StringResource("string:login_regist_custom_tag_empty", "login_regist_custom_tag_empty", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66817, 73),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66821, 73)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_custom_tag_limit: StringResource by lazy {
      // login_regist_custom_tag_limit is 81 bytes, 66891 to 66971.
      StringResource("string:login_regist_custom_tag_limit", "login_regist_custom_tag_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66891, 81),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66895, 81)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_custom_tag_pending: StringResource by lazy {
      // login_regist_custom_tag_pending is 115 bytes, 66973 to 67087. A read from the default file
      // starts 4 bytes later, at 66977.
      StringResource("string:login_regist_custom_tag_pending", "login_regist_custom_tag_pending", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 66973, 115),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 66977, 115)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_custom_tag_title: StringResource by lazy {
      // login_regist_custom_tag_title is 69 bytes, 67089 to 67157.
      StringResource("string:login_regist_custom_tag_title", "login_regist_custom_tag_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67089, 69),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67093, 69)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_enter_damie: StringResource by lazy {
      // login_regist_enter_damie is 48 bytes, 67159 to 67206.
      StringResource("string:login_regist_enter_damie", "login_regist_enter_damie", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67159, 48),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67163, 48)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_enter_name_label: StringResource by lazy {
      // login_regist_enter_name_label is 57 bytes, 67208 to 67264.
      StringResource("string:login_regist_enter_name_label", "login_regist_enter_name_label", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67208, 57),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67212, 57)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_enter_name_tip: StringResource by lazy {
      // login_regist_enter_name_tip is 83 bytes, 67266 to 67348. The next slot, 67350, goes to
      // login_regist_fail_err, not login_regist_fail.
      StringResource("string:login_regist_enter_name_tip", "login_regist_enter_name_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67266, 83),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67270, 83)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_fail: StringResource by lazy {
      // login_regist_fail comes after fail_err in the file: 45 bytes starting at 67424, which is
      // 67422 + 2, and ending at 67468.
      StringResource("string:login_regist_fail", "login_regist_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67424, 45),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67428, 45)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_fail_err: StringResource by lazy {
      // login_regist_fail_err is 73 bytes, 67350 to 67422, placed ahead of the shorter key
      // declared before it.
      StringResource("string:login_regist_fail_err", "login_regist_fail_err", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67350, 73),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67354, 73)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_for_what: StringResource by lazy {
      // login_regist_for_what is 45 bytes, 67470 to 67514.
      StringResource("string:login_regist_for_what", "login_regist_for_what", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67470, 45),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67474, 45)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_gender_birthday_lock: StringResource by lazy {
      // login_regist_gender_birthday_lock is 125 bytes, 67516 to 67640.
      StringResource("string:login_regist_gender_birthday_lock", "login_regist_gender_birthday_lock", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67516, 125),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67520, 125)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_how_to_call: StringResource by lazy {
      // login_regist_how_to_call is 76 bytes, 67642 to 67717.
      StringResource("string:login_regist_how_to_call", "login_regist_how_to_call", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67642, 76),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67646, 76)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_input_address_tip: StringResource by lazy {
      // login_regist_input_address_tip is 102 bytes, 67719 to 67820.
      StringResource("string:login_regist_input_address_tip", "login_regist_input_address_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67719, 102),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67723, 102)
      ))
}

/**
 * setOf keeps the zh and CN qualifiers as members, with no positional meaning, so their order
 * inside the call does not matter.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_my_loc: StringResource by lazy {
      // login_regist_my_loc is 47 bytes, 67822 to 67868.
      StringResource("string:login_regist_my_loc", "login_regist_my_loc", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67822, 47),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67826, 47)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_name_rule: StringResource by lazy {
      // login_regist_name_rule is 106 bytes, 67870 to 67975.
      StringResource("string:login_regist_name_rule", "login_regist_name_rule", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67870, 106),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67874, 106)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_next_step: StringResource by lazy {
      // login_regist_next_step is 42 bytes, 67977 to 68018.
      StringResource("string:login_regist_next_step", "login_regist_next_step", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 67977, 42),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 67981, 42)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_preset_tag_limit: StringResource by lazy {
      // login_regist_preset_tag_limit is 77 bytes, 68020 to 68096.
      StringResource("string:login_regist_preset_tag_limit", "login_regist_preset_tag_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68020, 77),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68024, 77)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_purpose_limit: StringResource by lazy {
      // login_regist_purpose_limit is 70 bytes, 68098 to 68167.
      StringResource("string:login_regist_purpose_limit", "login_regist_purpose_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68098, 70),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68102, 70)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_purpose_title: StringResource by lazy {
      // login_regist_purpose_title is 58 bytes, 68169 to 68226. The slot at 68228 holds
      // select_avatar_tip, not select_avatar.
      StringResource("string:login_regist_purpose_title", "login_regist_purpose_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68169, 58),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68173, 58)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_select_avatar: StringResource by lazy {
      // login_regist_select_avatar is 66 bytes starting at 68303, which is 68301 + 2, and ending
      // at 68368, just after its _tip sibling.
      StringResource("string:login_regist_select_avatar", "login_regist_select_avatar", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68303, 66),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68307, 66)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_select_avatar_tip: StringResource by lazy {
      // login_regist_select_avatar_tip is 74 bytes, 68228 to 68301.
      StringResource("string:login_regist_select_avatar_tip", "login_regist_select_avatar_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68228, 74),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68232, 74)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_step1_bubble: StringResource by lazy {
      // login_regist_step1_bubble is 117 bytes, 68370 to 68486.
      StringResource("string:login_regist_step1_bubble", "login_regist_step1_bubble", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68370, 117),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68374, 117)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_step2_bubble: StringResource by lazy {
      // login_regist_step2_bubble is 101 bytes, 68488 to 68588.
      StringResource("string:login_regist_step2_bubble", "login_regist_step2_bubble", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68488, 101),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68492, 101)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_tag_limit: StringResource by lazy {
      // login_regist_tag_limit is 82 bytes, 68590 to 68671.
      StringResource("string:login_regist_tag_limit", "login_regist_tag_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68590, 82),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68594, 82)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_tag_placeholder: StringResource by lazy {
      // login_regist_tag_placeholder is 76 bytes, 68673 to 68748.
      StringResource("string:login_regist_tag_placeholder", "login_regist_tag_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68673, 76),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68677, 76)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_you_come: StringResource by lazy {
      // login_regist_you_come is 37 bytes, 68750 to 68786.
      StringResource("string:login_regist_you_come", "login_regist_you_come", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68750, 37),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68754, 37)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_your_birthday_is: StringResource by lazy {
      // login_regist_your_birthday_is is 57 bytes, 68788 to 68844.
      StringResource("string:login_regist_your_birthday_is", "login_regist_your_birthday_is", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68788, 57),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68792, 57)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_your_gender: StringResource by lazy {
      // login_regist_your_gender is 52 bytes, 68846 to 68897.
      StringResource("string:login_regist_your_gender", "login_regist_your_gender", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68846, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68850, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_regist_your_loc_is: StringResource by lazy {
      // login_regist_your_loc_is is 52 bytes, 68899 to 68950.
      StringResource("string:login_regist_your_loc_is", "login_regist_your_loc_is", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68899, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68903, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_registing: StringResource by lazy {
      // login_registing is 39 bytes, 68952 to 68990.
      StringResource("string:login_registing", "login_registing", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68952, 39),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68956, 39)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_reset_password: StringResource by lazy {
      // login_reset_password is 44 bytes, 68992 to 69035.
      StringResource("string:login_reset_password", "login_reset_password", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 68992, 44),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 68996, 44)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_reset_success: StringResource by lazy {
      // login_reset_success is 51 bytes, 69037 to 69087.
      StringResource("string:login_reset_success", "login_reset_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69037, 51),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69041, 51)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_resetting: StringResource by lazy {
      // login_resetting is 39 bytes, 69089 to 69127.
      StringResource("string:login_resetting", "login_resetting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69089, 39),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69093, 39)
      ))
}

/**
 * If a key is only ever reached through the map, its object is still built during the collect
 * call, because the put reads the property and that read triggers the lazy block.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_sms_help_content: StringResource by lazy {
      // login_sms_help_content is the largest entry here at 242 bytes: 69129 to 69370, and 69133
      // to 69374 in the default file.
      StringResource("string:login_sms_help_content", "login_sms_help_content", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69129, 242),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69133, 242)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_sms_help_tip_1: StringResource by lazy {
      // login_sms_help_tip_1 is 84 bytes, 69372 to 69455.
      StringResource("string:login_sms_help_tip_1", "login_sms_help_tip_1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69372, 84),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69376, 84)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_sms_help_tip_2: StringResource by lazy {
      // login_sms_help_tip_2 is 80 bytes, 69457 to 69536.
      StringResource("string:login_sms_help_tip_2", "login_sms_help_tip_2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69457, 80),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69461, 80)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_sms_help_tip_3: StringResource by lazy {
      // login_sms_help_tip_3 is 84 bytes, 69538 to 69621. It has the same length as tip_1 but a
      // distinct range.
      StringResource("string:login_sms_help_tip_3", "login_sms_help_tip_3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69538, 84),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69542, 84)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_sms_help_title: StringResource by lazy {
      // login_sms_help_title is 56 bytes, 69623 to 69678, placed after the three tips it precedes
      // in key order.
      StringResource("string:login_sms_help_title", "login_sms_help_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69623, 56),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69627, 56)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_tip: StringResource by lazy {
      // login_tip is 49 bytes, 69680 to 69728.
      StringResource("string:login_tip", "login_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69680, 49),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69684, 49)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_upload_pic_fail: StringResource by lazy {
      // login_upload_pic_fail is 57 bytes, 69730 to 69786.
      StringResource("string:login_upload_pic_fail", "login_upload_pic_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69730, 57),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69734, 57)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_user_agreement: StringResource by lazy {
      // login_user_agreement is 52 bytes, 69788 to 69839.
      StringResource("string:login_user_agreement", "login_user_agreement", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69788, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69792, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_user_appeal: StringResource by lazy {
      // login_user_appeal is 41 bytes, 69841 to 69881.
      StringResource("string:login_user_appeal", "login_user_appeal", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69841, 41),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69845, 41)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_user_usage_agreement: StringResource by lazy {
      // login_user_usage_agreement is 58 bytes, 69883 to 69940.
      StringResource("string:login_user_usage_agreement", "login_user_usage_agreement", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69883, 58),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69887, 58)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_wechat_cancel: StringResource by lazy {
      // login_wechat_cancel is 55 bytes, 69942 to 69996.
      StringResource("string:login_wechat_cancel", "login_wechat_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69942, 55),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 69946, 55)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_wechat_fail: StringResource by lazy {
      // login_wechat_fail is 49 bytes, 69998 to 70046.
      StringResource("string:login_wechat_fail", "login_wechat_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 69998, 49),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70002, 49)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_wechat_not_installed: StringResource by lazy {
      // login_wechat_not_installed is 54 bytes, 70048 to 70101.
      StringResource("string:login_wechat_not_installed", "login_wechat_not_installed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70048, 54),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70052, 54)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_welcome_and_read_full_version: StringResource by lazy {
      // login_welcome_and_read_full_version is 103 bytes, 70103 to 70205.
      StringResource("string:login_welcome_and_read_full_version", "login_welcome_and_read_full_version", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70103, 103),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70107, 103)
      ))
}

/**
 * The opt-in here stays local: code reading login_with_apple needs no opt-in, unlike callers of
 * the collect function below, which carries the marker itself.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.login_with_apple: StringResource by lazy {
      // login_with_apple is 36 bytes, 70207 to 70242.
      StringResource("string:login_with_apple", "login_with_apple", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70207, 36),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70211, 36)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_with_qq: StringResource by lazy {
      // login_with_qq is 33 bytes, 70244 to 70276.
      StringResource("string:login_with_qq", "login_with_qq", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70244, 33),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70248, 33)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.login_with_wechat: StringResource by lazy {
      // login_with_wechat is 41 bytes, 70278 to 70318.
      StringResource("string:login_with_wechat", "login_with_wechat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70278, 41),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70282, 41)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.look_team_owner_person_page: StringResource by lazy {
      // look_team_owner_person_page is 59 bytes, 70320 to 70378. The next slot, 70380, is
      // lover_nest_change_background; lover itself comes after every lover_nest entry.
      StringResource("string:look_team_owner_person_page", "look_team_owner_person_page", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70320, 59),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70324, 59)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lover: StringResource by lazy {
      // lover is the shortest entry here at 21 bytes, 70608 to 70628. It is stored after
      // lover_nest_negotiate_break_relationship ends at 70606.
      StringResource("string:lover", "lover", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70608, 21),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70612, 21)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lover_nest_change_background: StringResource by lazy {
      // lover_nest_change_background is 52 bytes, 70380 to 70431.
      StringResource("string:lover_nest_change_background", "lover_nest_change_background", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70380, 52),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70384, 52)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lover_nest_explain: StringResource by lazy {
      // lover_nest_explain is 34 bytes, 70433 to 70466.
      StringResource("string:lover_nest_explain", "lover_nest_explain", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70433, 34),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70437, 34)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lover_nest_force_break_relationship: StringResource by lazy {
      // lover_nest_force_break_relationship is 67 bytes, 70468 to 70534.
      StringResource("string:lover_nest_force_break_relationship", "lover_nest_force_break_relationship", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70468, 67),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70472, 67)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lover_nest_negotiate_break_relationship: StringResource by lazy {
      // lover_nest_negotiate_break_relationship is 71 bytes, 70536 to 70606.
      StringResource("string:lover_nest_negotiate_break_relationship", "lover_nest_negotiate_break_relationship", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70536, 71),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70540, 71)
      ))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.lucky_doll: StringResource by lazy {
      // lucky_doll has the highest offset here: 38 bytes from 70630 to 70667 in the zh-CN file,
      // and 70634 to 70671 in the default file.
      StringResource("string:lucky_doll", "lucky_doll", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 70630, 38),
      ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 70634, 38)
      ))
}

/**
 * The marker annotation means any caller must itself opt in to InternalResourceApi or carry the
 * marker.
 */
@InternalResourceApi
internal fun _collectCommonMainString10Resources(map: MutableMap<String, StringResource>) {
  // The string key must equal the key argument of the StringResource it maps to; a mismatch would
  // let a lookup by name return a resource whose id names another key.
  map.put("login_bind_phone_title", Res.string.login_bind_phone_title)
  map.put("login_code_login", Res.string.login_code_login)
  map.put("login_contact_email_label", Res.string.login_contact_email_label)
  map.put("login_contact_qq_label", Res.string.login_contact_qq_label)
  map.put("login_contact_service_section", Res.string.login_contact_service_section)
  map.put("login_count_down_seconds", Res.string.login_count_down_seconds)
  // The puts follow the declaration order above, which is key order, not the order of the byte
  // ranges in the .cvr files.
  map.put("login_del_account_state_continue_login", Res.string.login_del_account_state_continue_login)
  map.put("login_del_account_state_tip", Res.string.login_del_account_state_tip)
  map.put("login_del_account_state_tip1", Res.string.login_del_account_state_tip1)
  map.put("login_del_account_state_tip2", Res.string.login_del_account_state_tip2)
  map.put("login_del_account_state_tip3", Res.string.login_del_account_state_tip3)
  map.put("login_disagree", Res.string.login_disagree)
  map.put("login_get_valid_code", Res.string.login_get_valid_code)
  map.put("login_input_confirm_password", Res.string.login_input_confirm_password)
  map.put("login_input_fail", Res.string.login_input_fail)
  map.put("login_input_new_password", Res.string.login_input_new_password)
  map.put("login_input_password", Res.string.login_input_password)
  map.put("login_input_phone_num", Res.string.login_input_phone_num)
  map.put("login_input_phone_num_uncorrect", Res.string.login_input_phone_num_uncorrect)
  map.put("login_input_valid_code_uncorrect", Res.string.login_input_valid_code_uncorrect)
  // Because the map is keyed by literal text, login_input_valid_coide can only be found by this
  // exact string.
  map.put("login_input_valid_coide", Res.string.login_input_valid_coide)
  map.put("login_known_detail_content", Res.string.login_known_detail_content)
  map.put("login_logining", Res.string.login_logining)
  map.put("login_password_login", Res.string.login_password_login)
  map.put("login_password_mismatch", Res.string.login_password_mismatch)
  map.put("login_password_rule", Res.string.login_password_rule)
  map.put("login_password_unavailable", Res.string.login_password_unavailable)
  map.put("login_privacy_policy", Res.string.login_privacy_policy)
  map.put("login_problem_account_appeal", Res.string.login_problem_account_appeal)
  map.put("login_problem_contact_service", Res.string.login_problem_contact_service)
  map.put("login_problem_sms_code", Res.string.login_problem_sms_code)
  map.put("login_qq_cancel", Res.string.login_qq_cancel)
  map.put("login_qq_fail", Res.string.login_qq_fail)
  map.put("login_qq_not_installed", Res.string.login_qq_not_installed)
  map.put("login_read_and_agree", Res.string.login_read_and_agree)
  map.put("login_regist_add_custom_tag", Res.string.login_regist_add_custom_tag)
  // login_regist_back_dialog_comfirm is entered under the same text as its id suffix, keeping map
  // lookup and id consistent.
  map.put("login_regist_back_dialog_comfirm", Res.string.login_regist_back_dialog_comfirm)
  map.put("login_regist_back_dialog_message", Res.string.login_regist_back_dialog_message)
  map.put("login_regist_check_more_for", Res.string.login_regist_check_more_for)
  map.put("login_regist_check_more_than_one", Res.string.login_regist_check_more_than_one)
  map.put("login_regist_click_auto_loc", Res.string.login_regist_click_auto_loc)
  map.put("login_regist_current_district", Res.string.login_regist_current_district)
  map.put("login_regist_current_loc", Res.string.login_regist_current_loc)
  map.put("login_regist_custom_tag_empty", Res.string.login_regist_custom_tag_empty)
  map.put("login_regist_custom_tag_limit", Res.string.login_regist_custom_tag_limit)
  map.put("login_regist_custom_tag_pending", Res.string.login_regist_custom_tag_pending)
  map.put("login_regist_custom_tag_title", Res.string.login_regist_custom_tag_title)
  map.put("login_regist_enter_damie", Res.string.login_regist_enter_damie)
  map.put("login_regist_enter_name_label", Res.string.login_regist_enter_name_label)
  map.put("login_regist_enter_name_tip", Res.string.login_regist_enter_name_tip)
  // login_regist_fail is put before login_regist_fail_err although its bytes sit after fail_err in
  // the file; the map key does not depend on offsets.
  map.put("login_regist_fail", Res.string.login_regist_fail)
  map.put("login_regist_fail_err", Res.string.login_regist_fail_err)
  map.put("login_regist_for_what", Res.string.login_regist_for_what)
  map.put("login_regist_gender_birthday_lock", Res.string.login_regist_gender_birthday_lock)
  map.put("login_regist_how_to_call", Res.string.login_regist_how_to_call)
  map.put("login_regist_input_address_tip", Res.string.login_regist_input_address_tip)
  map.put("login_regist_my_loc", Res.string.login_regist_my_loc)
  map.put("login_regist_name_rule", Res.string.login_regist_name_rule)
  map.put("login_regist_next_step", Res.string.login_regist_next_step)
  map.put("login_regist_preset_tag_limit", Res.string.login_regist_preset_tag_limit)
  map.put("login_regist_purpose_limit", Res.string.login_regist_purpose_limit)
  map.put("login_regist_purpose_title", Res.string.login_regist_purpose_title)
  map.put("login_regist_select_avatar", Res.string.login_regist_select_avatar)
  map.put("login_regist_select_avatar_tip", Res.string.login_regist_select_avatar_tip)
  map.put("login_regist_step1_bubble", Res.string.login_regist_step1_bubble)
  map.put("login_regist_step2_bubble", Res.string.login_regist_step2_bubble)
  map.put("login_regist_tag_limit", Res.string.login_regist_tag_limit)
  map.put("login_regist_tag_placeholder", Res.string.login_regist_tag_placeholder)
  map.put("login_regist_you_come", Res.string.login_regist_you_come)
  map.put("login_regist_your_birthday_is", Res.string.login_regist_your_birthday_is)
  map.put("login_regist_your_gender", Res.string.login_regist_your_gender)
  map.put("login_regist_your_loc_is", Res.string.login_regist_your_loc_is)
  map.put("login_registing", Res.string.login_registing)
  map.put("login_reset_password", Res.string.login_reset_password)
  map.put("login_reset_success", Res.string.login_reset_success)
  map.put("login_resetting", Res.string.login_resetting)
  // Reading login_sms_help_content here builds its StringResource even if no screen has requested
  // the 242-byte entry yet.
  map.put("login_sms_help_content", Res.string.login_sms_help_content)
  map.put("login_sms_help_tip_1", Res.string.login_sms_help_tip_1)
  map.put("login_sms_help_tip_2", Res.string.login_sms_help_tip_2)
  map.put("login_sms_help_tip_3", Res.string.login_sms_help_tip_3)
  map.put("login_sms_help_title", Res.string.login_sms_help_title)
  map.put("login_tip", Res.string.login_tip)
  map.put("login_upload_pic_fail", Res.string.login_upload_pic_fail)
  map.put("login_user_agreement", Res.string.login_user_agreement)
  map.put("login_user_appeal", Res.string.login_user_appeal)
  map.put("login_user_usage_agreement", Res.string.login_user_usage_agreement)
  map.put("login_wechat_cancel", Res.string.login_wechat_cancel)
  map.put("login_wechat_fail", Res.string.login_wechat_fail)
  map.put("login_wechat_not_installed", Res.string.login_wechat_not_installed)
  map.put("login_welcome_and_read_full_version", Res.string.login_welcome_and_read_full_version)
  map.put("login_with_apple", Res.string.login_with_apple)
  map.put("login_with_qq", Res.string.login_with_qq)
  map.put("login_with_wechat", Res.string.login_with_wechat)
  map.put("look_team_owner_person_page", Res.string.look_team_owner_person_page)
  // lover is put between look_team_owner_person_page and the lover_nest_ keys, following key order
  // even though its bytes come after those entries in the file.
  map.put("lover", Res.string.lover)
  map.put("lover_nest_change_background", Res.string.lover_nest_change_background)
  map.put("lover_nest_explain", Res.string.lover_nest_explain)
  map.put("lover_nest_force_break_relationship", Res.string.lover_nest_force_break_relationship)
  map.put("lover_nest_negotiate_break_relationship", Res.string.lover_nest_negotiate_break_relationship)
  // This is the final put. When the call returns, the map holds all 100 keys from here plus any
  // other keys it held before.
  map.put("lucky_doll", Res.string.lucky_doll)
}
