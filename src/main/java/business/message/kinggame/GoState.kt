/*
 * Holds one of two states, None or Checked, with None declared first.
 */
package business.message.kinggame

enum class GoState {
    None, Checked;
}
