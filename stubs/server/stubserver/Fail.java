// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

/** Thrown by an endpoint or helper to refuse a call: the server answers {@code Reply.fail(getMessage())}. */
public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Fail(String message) {
        super(message);
    }
}
