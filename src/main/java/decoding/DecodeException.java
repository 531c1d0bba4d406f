/*
 * Checked exception that decode may throw, with an optional message.
 */
package decoding;

public final class DecodeException extends Exception {
    public DecodeException(){
    }

    public DecodeException(String message) {
        super(message);
    }
}
