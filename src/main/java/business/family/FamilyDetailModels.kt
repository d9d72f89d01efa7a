/*
 * Supplies helpers for family detail member data: picking a member's activity counter for a sort
 * mode, ordering members by role and activity, checking manage rights, and building a sample
 * FamilyDetail. activityTextFor and sortedForFamilyMembers both go through activityValueFor, so
 * one sort mode picks the same counter for the text and the order. familyDetailMock takes id,
 * name, avatar, level and member counts from familySquareMockItems and fixes the rest.
 */
package business.family

/**
 * Total maps to activityValue, Week to weekActivityValue and Daily to dailyActivityValue.
 */
fun FamilyDetailMember.activityValueFor(sort: FamilyMemberSortMode): Int = when (sort) {
    FamilyMemberSortMode.Total -> activityValue
    FamilyMemberSortMode.Week -> weekActivityValue
    FamilyMemberSortMode.Daily -> dailyActivityValue
}

/**
 * Uses the counter for the chosen mode, not the stored activityText field, so the mock's "5.5w"
 * texts are not what this returns.
 */
fun FamilyDetailMember.activityTextFor(sort: FamilyMemberSortMode): String =
    formatFamilyActivityValue(activityValueFor(sort))

fun List<FamilyDetailMember>.sortedForFamilyMembers(
    sort: FamilyMemberSortMode = FamilyMemberSortMode.Total
): List<FamilyDetailMember> {
    // Chiefs and elders keep their input order; any role outside these three is left out of the
    // result.
    val chiefs = filter { it.role == FamilyMemberRole.Chief }
    val elders = filter { it.role == FamilyMemberRole.Elder }
    // Highest counter first, ties by id as a string, e.g. m5=50, m6=80, m4=80 sorts to m4, m6, m5.
    val members = filter { it.role == FamilyMemberRole.Member }
        .sortedWith(
            compareByDescending<FamilyDetailMember> { it.activityValueFor(sort) }
                .thenBy { it.id }
        )
    return chiefs + elders + members
}

/**
 * Member or any other role returns false.
 */
fun FamilyDetail.canManage(): Boolean =
    myRole == FamilyMemberRole.Chief || myRole == FamilyMemberRole.Elder

/**
 * If familySquareMockItems is empty, first() throws NoSuchElementException.
 */
fun familyDetailMock(id: String = "1"): FamilyDetail {
    // Falls back to the first square item when the id is unknown
    val item = familySquareMockItems.firstOrNull { it.id == id } ?: familySquareMockItems.first()
    // Item "1" gets level 3 whatever its own level, and the same level is passed to toChests.
    val mockLevel = if (item.id == "1") 3 else item.level
    return FamilyDetail(
        item.id,
        if (item.id == "1") "失落城堡家族" else item.name,
        item.avatarUrl,
        mockLevel,
        "99999",
        "哈哈",
        "X",
        9999,
        99999,
        "9999",
        FamilyWeeklyRewardConfs.toChests(mockLevel, 9999),
        "我们的相遇就是故事的开始我们的相遇就是故事的开始我们的相遇就是故事的开始我们的相遇就是故事的开始我们的相遇就是故事的开始我们的相遇就是故事的开始",
        listOf(
            FamilyDetailTag("八卦", 0xFFE4EE, 0xD45A7A),
            FamilyDetailTag("游戏", 0xE4F0FF, 0x4A7AB8),
            FamilyDetailTag("社交牛比症", 0xFFEBD9, 0xC47A3A)
        ),
        listOf(
            FamilyDetailMember(id = "m1", name = "到达了", avatarUrl = "", role = FamilyMemberRole.Chief, activityText = "5.5w", joinDays = 1, inParty = true),
            FamilyDetailMember(id = "m2", name = "到达到达", avatarUrl = "", role = FamilyMemberRole.Elder, activityText = "5.5w", joinDays = 1, inParty = true),
            FamilyDetailMember(id = "m3", name = "到达到达", avatarUrl = "", role = FamilyMemberRole.Elder, activityText = "5.5w", joinDays = 1, inParty = true),
            FamilyDetailMember(id = "m4", name = "到达到达", avatarUrl = "", role = FamilyMemberRole.Member, activityText = "5.5w", joinDays = 1, inParty = false),
            FamilyDetailMember(id = "m5", name = "到达到达", avatarUrl = "", role = FamilyMemberRole.Member, activityText = "5.5w", joinDays = 1, inParty = false),
            FamilyDetailMember(id = "m6", name = "到达到达", avatarUrl = "", role = FamilyMemberRole.Member, activityText = "5.5w", joinDays = 1, inParty = false)
        ),
        listOf(
            FamilyDynamicItem("d1", "16:00", "用户昵称", "", "加入了家族"),
            FamilyDynamicItem("d2", "8月8日 16:00", "用户昵称", "", "退出了家族"),
            FamilyDynamicItem("d3", "8月8日 16:00", "用户昵称", "", "将 用户B 设置为了长老"),
            FamilyDynamicItem("d4", "8月8日 16:00", "用户昵称", "", "取消了 用户B 的长老身份"),
            FamilyDynamicItem("d5", "8月8日 16:00", "用户昵称", "", "消耗 500 咩币，为家族贡献 50 点活跃值"),
            FamilyDynamicItem("d6", "2025年12月8日 16:00", "用户昵称", "", "创建了家族")
        ),
        item.memberCount,
        item.memberCapacity,
        FamilyMemberRole.Chief,
        true,
        ""
    )
}
