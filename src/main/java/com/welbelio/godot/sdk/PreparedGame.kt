/*
 * Bundles a session's main pack, mounted packs as string-file pairs, and argument lists; extra
 * engine arguments default to empty.
 */
package com.welbelio.godot.sdk

import java.io.File

data class PreparedGame(
    val sessionId: String,
    val mainPack: File,
    val mountedPacks: List<Pair<String, File>>,
    val userArguments: List<String>,
    val extraEngineArguments: List<String> = emptyList(),
)
