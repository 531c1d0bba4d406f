/*
 * Second checked exception that decode may throw, with an optional message.
 */
package decoding;

public final class FrameException extends Exception {
    public FrameException(){
    }

    public FrameException(String message) {
        super(message);
    }
}
