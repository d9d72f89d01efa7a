/*
 * Kinds of dress item that can be previewed, plus an Unknown value.
 */
package business.activity.luckysheep

enum class LuckySheepDressPreviewKind {
    HomepageBg,
    AvatarFrame,
    Avatar,
    Unknown,
}
