/*
 * Describes one remote package by its id, URL, file name, size and SHA-256 hash.
 */
package com.welbelio.godot.sdk

data class RemotePck(
    val packageId: String,
    val url: String,
    val fileName: String,
    val size: Long,
    val sha256: String,
)
