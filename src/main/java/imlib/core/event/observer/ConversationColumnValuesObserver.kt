/*
 * Marks a flow collector that takes ConversationColumnValues values through emit.
 */
package imlib.core.event.observer

import imlib.model.bean.ConversationColumnValues
import kotlinx.coroutines.flow.FlowCollector

interface ConversationColumnValuesObserver : FlowCollector<ConversationColumnValues>
