/*
 * Decodes Box2D JSON and keys its rigid bodies by name; when two bodies share a name, associateBy
 * keeps the last one.
 */
package business.game.dollMachine

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

fun parseBox2DModel(input: String): Map<String, RBModel> =
    jsonUtil.decodeFromString<Box2DModel>(input).rigidBodies.associateBy { it.name }
