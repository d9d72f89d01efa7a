/*
 * Exposes a PhotoTapInterace's onTapAction as a plain function value taking an Int.
 */
package business.meet

val PhotoTapInterace.slideShowTapHandler: (Int) -> Unit
    get() = this::onTapAction
