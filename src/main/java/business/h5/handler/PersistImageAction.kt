/*
 * Converts a raw image path to an absolute file path before passing it to the action.
 */
package business.h5.handler

import platform.toAbsoluteImageFilePath

fun persistImageAction(action: (String) -> Unit, raw: String) {
    action(toAbsoluteImageFilePath(raw))
}
