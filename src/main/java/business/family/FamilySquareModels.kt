/*
 * Three fixed FamilySquareItem samples with empty avatar URLs that cover each join CTA. The first
 * keeps the default Apply, while the others set Applied and EnterMine; all three keep
 * joinNeedConfirm at true.
 */
package business.family

val familySquareMockItems: List<FamilySquareItem> = listOf(
    FamilySquareItem(
        id = "1",
        name = "醉枕星河",
        avatarUrl = "",
        level = 1,
        memberCount = 15,
        memberCapacity = 20,
        bio = "玩失落城堡的群也欢迎大家在闲暇..."
    ),
    FamilySquareItem(
        id = "2",
        name = "凤舞星辰",
        avatarUrl = "",
        level = 5,
        memberCount = 128,
        memberCapacity = 150,
        bio = "帅哥集中营 | 美女集中营 | 佛系交流",
        joinCta = FamilyJoinCta.Applied
    ),
    FamilySquareItem(
        id = "3",
        name = "云端漫步",
        avatarUrl = "",
        level = 4,
        memberCount = 80,
        memberCapacity = 100,
        bio = "每晚九点开黑，欢迎温柔的你～",
        joinCta = FamilyJoinCta.EnterMine
    )
)
