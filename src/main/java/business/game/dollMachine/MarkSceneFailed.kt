package business.game.dollMachine

/**
 * 功能作用：标记场景初始化失败。
 * 调用关系：由 `DollMachinePageModel.korge` 的场景回调在主线程调用。
 */
internal fun DollMachinePageModel.markSceneFailed() {
    // Overwrites any previous state, including Ready, without checking it.
    sceneState = DollMachineSceneState.Failed
}
