// A stand-in for the app's server, written from the app's calls: a refused call, answered as
// {"code": code, "msg": msg}.
package stubserver;

/**
 * Thrown by a handler to refuse a call; the server turns it into the answer.
 */
final class Refusal extends Exception {

    /** Missing or malformed input. */
    static final int BAD = 400;
    /** A wrong password or code. */
    static final int WRONG = 403;
    /** Nothing of that name, or not the caller's. */
    static final int NOT_FOUND = 404;
    /** Already there, or already done. */
    static final int TAKEN = 409;

    final int code;

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
