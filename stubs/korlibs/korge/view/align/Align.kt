/*
 * Stand-in for KorGE's alignment helpers (korlibs.korge.view.align), which no registry here
 * serves. Only the members the app uses; positions follow the views' anchors and scales.
 */
package korlibs.korge.view.align

import korlibs.korge.view.View

private val View.scaledWidth get() = width * scaleX
private val View.scaledHeight get() = height * scaleY
private val View.left get() = x - anchor.sx * scaledWidth
private val View.top get() = y - anchor.sy * scaledHeight

/** Centres the view horizontally on the stage (no-op outside a stage). */
fun <T : View> T.centerXOnStage(): T {
    val stage = stage ?: return this
    x = (stage.width - scaledWidth) / 2 + anchor.sx * scaledWidth
    return this
}

/** Puts the view's bottom edge [padding] above [other]'s bottom edge. */
fun <T : View> T.alignBottomToBottomOf(other: View, padding: Number = 0.0): T {
    val bottom = other.top + other.scaledHeight - padding.toDouble()
    y = bottom - scaledHeight + anchor.sy * scaledHeight
    return this
}
