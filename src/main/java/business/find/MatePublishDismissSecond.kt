/*
 * Runs the supplied dismiss callback once and does nothing else.
 */
package business.find

fun dismissSecond(dismiss: () -> Unit) {
    dismiss()
}
