/*
 * Deletes the account of userId, sending only the headers that createHeaders makes from key and
 * value.
 */
package app.network.requests

class DeleteUserAccount(
    private val repository: SupportRepository,
    private val userId: String,
    private val key: String,
    private val value: String
) {
    suspend operator fun invoke(): Any = repository.api.deleteUser(
        userId = userId,
        map = createHeaders(key, value)
    )
}
