/* Stand-in for the network library's exception event: a read failed or a handler threw. */
package channel;

public final class ExceptionEvent implements ChannelEvent {

    private final Session channel;
    private final Throwable cause;

    ExceptionEvent(Session channel, Throwable cause) {
        this.channel = channel;
        this.cause = cause;
    }

    @Override
    public Session getChannel() {
        return channel;
    }

    /** Never null: falls back to the cause's class name. */
    public String getMessage() {
        String message = cause.getMessage();
        return message != null ? message : cause.toString();
    }
}
