/*
 * Tracks, per process, which launch owns the embedded Godot runtime and how far its startup has
 * progressed, and refuses new launches while a release is underway or has failed. A launch moves
 * through claim, startup events fed to record, beginRelease, and completeRelease, or back out
 * through abortUnstartedClaim. Every method is synchronized on the instance, so the stage and the
 * owning key change together. The extension functions build the key strings compared here.
 */
@file:JvmName("WelbelioGodotRuntimeSessionKt")

package com.welbelio.godot.sdk

internal class WelbelioGodotRuntimeSession {
    internal enum class Stage {
        Empty, Claimed, Setup, MainLoopStarted, EntrySceneReady, Releasing, ReleaseFailed
    }

    /**
     * Readable from outside but written only by the methods below; the enum order matters because
     * record compares stages with maxOf.
     */
    internal var stage: Stage = Stage.Empty
        private set

    /** Returns null when this launch may begin. */
    @Synchronized
    fun incompatibilityReason(launchKey: String, engineKey: String = launchKey): String? {
        return when (stage) {
            Stage.Releasing -> RELEASING_MESSAGE
            Stage.ReleaseFailed -> RELEASE_FAILED_MESSAGE
            else -> null
        }
    }

    @Synchronized
    fun claim(launchKey: String, engineKey: String = launchKey): String? {
        incompatibilityReason(launchKey, engineKey)?.let { return it }
        // A second launch is rejected while any key owns the session, even a key equal to the
        // active one.
        if (activeLaunchKey != null) return ACTIVE_MESSAGE
        activeLaunchKey = launchKey
        stage = Stage.Claimed
        return null
    }

    @Synchronized
    fun abortUnstartedClaim(launchKey: String) {
        // Only a claim that never received a startup event can be undone; once record has moved
        // past Claimed this does nothing.
        if (activeLaunchKey != launchKey || stage != Stage.Claimed) return
        activeLaunchKey = null
        stage = Stage.Empty
    }

    @Synchronized
    fun beginRelease(launchKey: String) {
        if (activeLaunchKey != launchKey) return
        stage = Stage.Releasing
    }

    @Synchronized
    fun completeRelease(succeeded: Boolean) {
        // The key is cleared on both outcomes, but a failure leaves ReleaseFailed, which
        // incompatibilityReason reports until a later successful completeRelease.
        activeLaunchKey = null
        stage = if (succeeded) Stage.Empty else Stage.ReleaseFailed
    }

    @Synchronized
    fun record(event: WelbelioHostEvent) {
        // Events arriving during or after a failed release are ignored so they cannot reopen the
        // session.
        if (stage == Stage.Releasing || stage == Stage.ReleaseFailed) return
        stage = when (event) {
            // maxOf compares ordinals, so a late EngineSetup after MainLoopStarted leaves
            // MainLoopStarted in place, while EntrySceneReady always wins.
            WelbelioHostEvent.EngineSetup -> maxOf(stage, Stage.Setup)
            WelbelioHostEvent.MainLoopStarted -> maxOf(stage, Stage.MainLoopStarted)
            WelbelioHostEvent.EntrySceneReady -> Stage.EntrySceneReady
            is WelbelioHostEvent.BridgeMessage -> stage
        }
    }

    @Synchronized
    fun replayEvent(): WelbelioHostEvent? = null

    val isWarm: Boolean
        @Synchronized get() = false

    private var activeLaunchKey: String? = null

    companion object {
        const val ACTIVE_MESSAGE = "上一游戏实例尚未退出，请稍后重试"
        const val RELEASE_FAILED_MESSAGE = "游戏引擎释放失败，请重试"
        const val RELEASING_MESSAGE = "游戏引擎正在释放，请稍后重试"
    }
}

internal fun PreparedGame.runtimeLaunchKey(): String = buildString {
    // Each part is length-prefixed, so paths containing ':' or '|' cannot shift boundaries; parts
    // "a" and "b" give "1:a|1:b|".
    appendLaunchPart(mainPack.absolutePath)
    mountedPacks.forEach { (name, file) ->
        appendLaunchPart(name)
        appendLaunchPart(file.absolutePath)
    }
    userArguments.forEach(::appendLaunchPart)
    extraEngineArguments.forEach(::appendLaunchPart)
}

private fun StringBuilder.appendLaunchPart(part: String) {
    append(part.length).append(':').append(part).append('|')
}

internal fun PreparedGame.runtimeEngineKey(): String = buildString {
    // Same encoding as the launch key but without user and extra engine arguments, so two launches
    // of the same packs share this key.
    appendEnginePart(mainPack.absolutePath)
    mountedPacks.forEach { (name, file) ->
        appendEnginePart(name)
        appendEnginePart(file.absolutePath)
    }
}

private fun StringBuilder.appendEnginePart(part: String) {
    append(part.length).append(':').append(part).append('|')
}
