package imlib.exception

/**
 * Marks an exception as fatal, meaning something unrecoverable happened.
 */
interface IFatalException
