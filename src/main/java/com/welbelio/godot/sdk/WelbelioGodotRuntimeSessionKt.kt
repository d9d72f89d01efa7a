@file:JvmName("WelbelioGodotRuntimeSessionKt")

package com.welbelio.godot.sdk

internal fun PreparedGame.runtimeLaunchKey(): String = buildString {
    appendLaunchPart(mainPack.absolutePath)
    mountedPacks.forEach { (name, file) ->
        appendLaunchPart(name)
        appendLaunchPart(file.absolutePath)
    }
    userArguments.forEach(::appendLaunchPart)
    extraEngineArguments.forEach(::appendLaunchPart)
}

/**
 * Length-prefixing keeps keys unambiguous. For example, parts "a|" and "b" give "2:a||1:b|", while
 * the single part "a||b" gives "4:a||b|".
 */
private fun StringBuilder.appendLaunchPart(part: String) {
    append(part.length).append(':').append(part).append('|')
}

/**
 * Leaves out user and extra engine arguments, so launches that differ only in arguments share this
 * key.
 */
internal fun PreparedGame.runtimeEngineKey(): String = buildString {
    appendEnginePart(mainPack.absolutePath)
    mountedPacks.forEach { (name, file) ->
        appendEnginePart(name)
        appendEnginePart(file.absolutePath)
    }
}

private fun StringBuilder.appendEnginePart(part: String) {
    append(part.length).append(':').append(part).append('|')
}
