/* Stand-in for the network library's event type: what passes through a pipeline. */
package channel;

public interface ChannelEvent {

    Session getChannel();
}
