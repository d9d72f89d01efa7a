/*
 * Holds one parsed manifest: its startup package, deferred packages and user arguments;
 * startupCommon defaults to null when omitted.
 */
package com.welbelio.godot.sdk

data class ParsedManifest(
    val cacheKey: String,
    val entryId: String,
    val startup: RemotePck,
    val deferredPackages: List<RemotePck>,
    val loadingAnimationUrl: String?,
    val userArguments: List<String>,
    val startupCommon: RemotePck? = null,
)
