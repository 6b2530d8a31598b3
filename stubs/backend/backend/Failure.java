// Stand-in for the app's backend (see README): a refused request.
package backend;

/**
 * Thrown by a route to answer code 0 with this message (missing or wrong field, unknown token,
 * wrong password or code).
 */
public final class Failure extends RuntimeException {

    public Failure(String message) {
        super(message);
    }
}
