/* Stand-in for the network library's state event: a connection came up, went down or was closed. */
package channel;

public final class StateEvent implements ChannelEvent {

    public enum State { CONNECTED, DISCONNECTED, CLOSED }

    private final Session channel;
    private final State state;

    StateEvent(Session channel, State state) {
        this.channel = channel;
        this.state = state;
    }

    @Override
    public Session getChannel() {
        return channel;
    }

    public State getState() {
        return state;
    }
}
