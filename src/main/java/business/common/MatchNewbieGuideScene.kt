/*
 * Lists the scenes whose search guide is tracked separately.
 */
package business.common

/**
 * 查找引导场景。
 */
enum class MatchNewbieGuideScene {
    Tavern,
    MeetBell,
}
