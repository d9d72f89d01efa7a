/*
 * The three outcomes of a past round for the user: won, got a fragment, or did not take part.
 */
package business.activity.luckysheep

enum class LuckySheepPastRoundResult {
    Won,
    GotFragment,
    NotParticipated,
}
