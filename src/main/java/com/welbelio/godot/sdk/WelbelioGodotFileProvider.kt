/*
 * Empty FileProvider subclass that gives the SDK its own provider class.
 */
package com.welbelio.godot.sdk

import androidx.core.content.FileProvider

class WelbelioGodotFileProvider : FileProvider()
