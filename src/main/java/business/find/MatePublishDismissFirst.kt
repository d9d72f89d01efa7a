/*
 * Runs the supplied dismiss callback once and does nothing else.
 */
package business.find

fun dismissFirst(dismiss: () -> Unit) {
    dismiss()
}
