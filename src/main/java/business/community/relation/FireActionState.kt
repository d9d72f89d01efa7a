/*
 * Enumerates the states a fire action moves through, from check-in to done.
 */
package business.community.relation

enum class FireActionState {
    CHECK_IN,
    REMIND,
    REMINDED,
    DONE,
}
