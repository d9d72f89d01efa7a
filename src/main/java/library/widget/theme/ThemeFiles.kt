/*
 * Names the image files a theme supplies for the home bottom bar, the me screen, the top bar, its
 * icon and its previews. Each of the five tabs has a background, a button and a checked button
 * image, and all three follow one naming pattern built around the tab number.
 */
package library.widget.theme

object ThemeFiles {
    const val HOME_BOTTOMBAR_BG = "ic_home_bg_bottombar.webp"

    const val HOME_BOTTOMBAR_TAB1_BG = "ic_home_bg_bottombar_tab1.webp"
    const val HOME_BOTTOMBAR_TAB1_BTN = "ic_home_bottombar_btn_tab1.webp"
    const val HOME_BOTTOMBAR_TAB1_BTN_CHECKED = "ic_home_bottombar_btn_tab1_checked.webp"

    const val HOME_BOTTOMBAR_TAB2_BG = "ic_home_bg_bottombar_tab2.webp"
    const val HOME_BOTTOMBAR_TAB2_BTN = "ic_home_bottombar_btn_tab2.webp"
    const val HOME_BOTTOMBAR_TAB2_BTN_CHECKED = "ic_home_bottombar_btn_tab2_checked.webp"

    const val HOME_BOTTOMBAR_TAB3_BG = "ic_home_bg_bottombar_tab3.webp"
    const val HOME_BOTTOMBAR_TAB3_BTN = "ic_home_bottombar_btn_tab3.webp"
    const val HOME_BOTTOMBAR_TAB3_BTN_CHECKED = "ic_home_bottombar_btn_tab3_checked.webp"

    const val HOME_BOTTOMBAR_TAB4_BG = "ic_home_bg_bottombar_tab4.webp"
    const val HOME_BOTTOMBAR_TAB4_BTN = "ic_home_bottombar_btn_tab4.webp"
    const val HOME_BOTTOMBAR_TAB4_BTN_CHECKED = "ic_home_bottombar_btn_tab4_checked.webp"

    const val HOME_BOTTOMBAR_TAB5_BG = "ic_home_bg_bottombar_tab5.webp"
    const val HOME_BOTTOMBAR_TAB5_BTN = "ic_home_bottombar_btn_tab5.webp"
    const val HOME_BOTTOMBAR_TAB5_BTN_CHECKED = "ic_home_bottombar_btn_tab5_checked.webp"

    const val ME_BG = "ic_bg_me.webp"
    const val TOPBAR_BG = "ic_bg_topbar.webp"

    const val THEME_ICON = "ic_theme_icon.webp"
    /**
     * A format pattern whose %d takes a preview number, so formatting it with 1 gives
     * ic_theme_preview1.webp.
     */
    const val THEME_PREVIEW = "ic_theme_preview%d.webp"
}
