/*
 * Declares three slot identifiers: content, an IME bar and a panel.
 */
package business.common.widget

internal enum class BottomPanelLayoutSlot { Content, ImeBar, Panel }
