package business.game.dollMachine

/**
 * 功能作用：标记场景已进入可操作状态。
 * 调用关系：由 `DollMachinePageModel.korge` 的场景回调在主线程调用。
 */
internal fun DollMachinePageModel.markSceneReady() {
    // Overwrites any previous state, including Failed, without checking it.
    sceneState = DollMachineSceneState.Ready
}
