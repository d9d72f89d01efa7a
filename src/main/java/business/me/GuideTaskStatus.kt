/*
 * Three states a guide task can move between: Pending, Claimable, Done.
 */
package business.me

enum class GuideTaskStatus {
    Pending,
    Claimable,
    Done
}
