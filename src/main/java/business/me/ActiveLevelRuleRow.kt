/*
 * One row of a rule table: an integer level with growth value and privilege held as text.
 */
package business.me

data class ActiveLevelRuleRow(
    val level: Int,
    val growthValue: String,
    val privilege: String,
)
