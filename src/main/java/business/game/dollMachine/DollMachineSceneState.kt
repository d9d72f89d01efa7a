/*
 * Names the three states of a doll machine scene: loading, ready and failed.
 */
package business.game.dollMachine

enum class DollMachineSceneState {
    Loading,
    Ready,
    Failed,
}
