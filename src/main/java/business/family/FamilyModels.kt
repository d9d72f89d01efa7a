/*
 * Builds display models for families: square-list items, join-button state and detail pages. Also
 * formats activity numbers, dynamic timestamps and membership days. resolveFamilyJoinCta picks the
 * CTA that toSquareItem receives, while toFamilyDetail fills the detail with empty member and
 * dynamic lists. Only the time helpers read the current clock.
 */
package business.family

import platform.util.currentTimeMillis
import platform.util.timeInfo

/** >=10000 显示为「N.Mw」（含小数位），其余原值字符串。 */
fun formatFamilyActivityThreshold(value: Int): String {
    if (value < 10000) return value.toString()
    // Truncates to tenths of ten-thousand rather than rounding: 12345 gives tenth 12, whole 1,
    // frac 2, so "1.2w"; 20000 gives "2w".
    val tenth = value / 1000
    val whole = tenth / 10
    val frac = tenth % 10
    return if (frac == 0) "${whole}w" else "${whole}.${frac}w"
}

/**
 * A non-positive capacity falls back to the level-based limit, and a null joinNeedConfirm is
 * treated as requiring confirmation.
 */
fun Family.toSquareItem(
    joinCta: FamilyJoinCta = FamilyJoinCta.Apply,
): FamilySquareItem = FamilySquareItem(
    id = id,
    name = name,
    avatarUrl = avatarUrl,
    level = level.coerceAtLeast(1),
    memberCount = memberCount,
    memberCapacity = memberCapacity.takeIf { it > 0 }
        ?: FamilyLevelLimits.memberCapacity(level),
    bio = intro,
    joinCta = joinCta,
    joinNeedConfirm = joinNeedConfirm ?: true,
)

/** 广场行入族入口：仅本族走「我的家族」，已申请待审显示「已申请」，其余「申请」。 */
fun resolveFamilyJoinCta(
    familyId: String,
    myFamilyId: String,
    hasPendingApply: Boolean,
): FamilyJoinCta = when {
    // An empty myFamilyId means no own family, so an empty familyId never counts as mine; own
    // family takes precedence over a pending application.
    myFamilyId.isNotEmpty() && familyId == myFamilyId -> FamilyJoinCta.EnterMine
    hasPendingApply -> FamilyJoinCta.Applied
    else -> FamilyJoinCta.Apply
}

internal fun formatFamilyDynamicTime(millis: Long): String {
    if (millis <= 0) return ""
    val time = millis.timeInfo()
    val now = timeInfo()
    val clock = "${time.hourOfDay.toString().padStart(2, '0')}:${time.minute.toString().padStart(2, '0')}"
    // Same day shows only HH:mm, same year adds month and day, and older times add the year.
    return when {
        time.isSameDay(now) -> clock
        time.isSameYear(now) -> "${time.month}月${time.dayOfMonth}日 $clock"
        else -> "${time.year}年${time.month}月${time.dayOfMonth}日 $clock"
    }
}

/** >=10000 显示为「N.Mw」（含小数位），其余原值字符串。 */
fun formatFamilyActivityValue(activity: Int): String {
    if (activity < 10000) return activity.toString()
    val tenth = activity / 1000
    val whole = tenth / 10
    val frac = tenth % 10
    return if (frac == 0) "${whole}w" else "${whole}.${frac}w"
}

internal fun formatFamilyActivity(activity: Int): String = formatFamilyActivityValue(activity)

internal fun joinDaysFromCreatedAt(createdAtMs: Long): Int {
    if (createdAtMs <= 0) return 1
    // Whole elapsed days plus one, so joining 36 hours ago gives 1 + 1 = 2; future timestamps are
    // clamped to 1.
    val days = (currentTimeMillis() - createdAtMs) / 86_400_000L
    return (days.toInt() + 1).coerceAtLeast(1)
}

fun Int.toFamilyMemberRole(): FamilyMemberRole =
    when (this) {
        // Any role code other than Elder or Owner, including unknown ones, maps to Member.
        FamilyRoleType.Elder -> FamilyMemberRole.Elder
        FamilyRoleType.Owner -> FamilyMemberRole.Chief
        else -> FamilyMemberRole.Member
    }

fun Family.toFamilyDetail(myRole: FamilyMemberRole): FamilyDetail {
    // Background/foreground pairs; tags cycle by index modulo 4, so a fifth tag reuses the first
    // pair.
    val tagColors = listOf(
        0xFFE4EE to 0xD45A7A,
        0xE4F0FF to 0x4A7AB8,
        0xFFEBD9 to 0xC47A3A,
        0xE8F8EF to 0x3A9A6A,
    )
    // activityMax is at least 1, and memberCapacity never drops below memberCount.
    return FamilyDetail(
        id = id,
        name = name,
        avatarUrl = avatarUrl,
        level = level.coerceAtLeast(1),
        number = no.toString(),
        nameplate = nameplate,
        weekRankText = "-",
        activityCurrent = activity,
        activityMax = (activity * 2).coerceAtLeast(1),
        weekActivityText = activity.toString(),
        chests = FamilyWeeklyRewardConfs.toChests(level.coerceAtLeast(1), 0),
        intro = intro,
        tags = tags.mapIndexed { index, text ->
            val (bg, fg) = tagColors[index % tagColors.size]
            FamilyDetailTag(text, bg, fg)
        },
        members = emptyList(),
        dynamics = emptyList(),
        memberCount = memberCount,
        memberCapacity = memberCapacity.coerceAtLeast(memberCount),
        myRole = myRole,
        joinNeedConfirm = joinNeedConfirm ?: true,
        teamId = teamId,
    )
}
