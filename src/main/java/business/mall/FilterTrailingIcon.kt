/*
 * Two trailing icon kinds, visible only within this module.
 */
package business.mall

internal enum class FilterTrailingIcon {
    LevelChevron,
    SortArrows,
}
