/*
 * Marks the reminder store as a lifecycle component with no members of its own.
 */
package imlib.core.database.model

import imlib.core.event.ILifeCycle

interface IReminderDB : ILifeCycle
