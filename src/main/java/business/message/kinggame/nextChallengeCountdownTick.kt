/*
 * Decrements nextGameCountDown and returns the value it had before.
 */
package business.message.kinggame

fun KingGamePageViewModel.nextChallengeCountdownTick() = nextGameCountDown--
