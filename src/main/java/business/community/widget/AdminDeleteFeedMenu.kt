package business.community.widget

import org.jetbrains.compose.resources.StringResource

/**
 * The admin delete/ban reasons as the property report/BanAccountPage and me/verify read (the last entry
 * is the free-text "other"); the same list getAdminDeleteFeedMenu() builds.
 */
val adminDeleteFeedMenu: List<StringResource>
    get() = getAdminDeleteFeedMenu()
