/*
 * Marker interface that makes implementers, such as RouteScreen, java.io.Serializable.
 */
package platform

import java.io.Serializable

interface JavaSerializable : Serializable
