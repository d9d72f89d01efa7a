/*
 * Grades a fire day on three levels, from none to double.
 */
package business.community.relation

enum class FireDayState {
    NONE,
    SINGLE,
    DOUBLE,
}
