/*
 * Declares two phase values, Preview and Active, carrying no data.
 */
package business.activity.luckysheep

enum class LuckySheepPhase {
    Preview,
    Active,
}
