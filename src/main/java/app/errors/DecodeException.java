package app.errors;

/**
 * Signals that a hidden value could not be decoded.
 */
public class DecodeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public DecodeException(String message) {
        super(message);
    }
}
