/*
 * Marks a flow collector that takes NotificationColumnValues values through emit.
 */
package imlib.core.event.observer

import imlib.model.bean.NotificationColumnValues
import kotlinx.coroutines.flow.FlowCollector

interface NotificationColumnValuesObserver : FlowCollector<NotificationColumnValues>
