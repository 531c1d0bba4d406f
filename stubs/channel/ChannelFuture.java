/* Stand-in for the network library's connect future. */
package channel;

import java.util.concurrent.CountDownLatch;

public final class ChannelFuture {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Session channel;

    /** Completes the future; a null channel means the connect failed. */
    public void complete(Session channel) {
        this.channel = channel;
        done.countDown();
    }

    /**
     * Waits until the connect succeeded or failed, without throwing the failure. The wait is
     * bounded by the connect timeout; an interrupt does not end it but is kept for the caller.
     */
    public ChannelFuture sync() {
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    public boolean isSuccess() {
        return channel != null;
    }

    public Session channel() {
        return channel;
    }
}
