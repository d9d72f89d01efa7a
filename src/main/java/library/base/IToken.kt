package library.base

/**
 * Generic so each implementer chooses its own token type T.
 */
interface IToken<T> {
    fun getToken(): T
}
