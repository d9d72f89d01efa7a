/*
 * Lists the two runtime kinds a game may use: Native or Web.
 */
package com.welbelio.godot.sdk

enum class WelbelioGameRuntime {
    Native,
    Web
}
