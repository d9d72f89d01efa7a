/*
 * Wraps a game-selection handler as a no-argument function that passes the bound game's id.
 */
package business.find

import platform.GameInfo

private class GameSelectedCallback(
    private val onGameSelected: (gameId: Int) -> Unit,
    private val game: GameInfo,
) : () -> Unit {

    override fun invoke() {
        invokeGameSelected()
    }

    fun invokeGameSelected() {
        onGameSelected(game.id)
    }
}
