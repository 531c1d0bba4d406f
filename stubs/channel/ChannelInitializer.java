/* Stand-in for the network library's pipeline factory: gives each new connection its handlers and encodes what it sends. */
package channel;

public abstract class ChannelInitializer implements ChannelHandler {

    /** The handlers of a new connection, in the order events pass them. */
    public abstract ChannelHandler[] getPipeline();

    /** The bytes Session.send writes for the given message. */
    public abstract byte[] encode(Object message);
}
