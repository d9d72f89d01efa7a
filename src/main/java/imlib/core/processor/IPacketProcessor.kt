/*
 * Marker for packet processors, adding nothing beyond the ILifeCycle contract.
 */
package imlib.core.processor

import imlib.core.event.ILifeCycle

interface IPacketProcessor : ILifeCycle {
}
