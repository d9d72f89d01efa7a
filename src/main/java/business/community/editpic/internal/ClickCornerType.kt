/*
 * Names which rectangle corner a touch hit, with ClickNone for none.
 */
package business.community.editpic.internal

enum class ClickCornerType {
    ClickNone,
    ClickTopLeft,
    ClickTopRight,
    ClickBottomLeft,
    ClickBottomRight
}

internal const val TouchSlot = 150L
