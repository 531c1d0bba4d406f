/*
 * Background loop that keeps a SocketClient connected until its thread is interrupted.
 */
package net.valroza;

final class ConnectionDaemon implements Runnable
{
  final SocketClient client;

  ConnectionDaemon(SocketClient owner)
  {
    this.client = owner;
  }

  @Override
  public final void run()
  {
    while (!Thread.currentThread().isInterrupted())
    {
      // While connected, it only waits one second per pass.
      if (this.client.isConnected())
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException ignore)
        {
          Thread.currentThread().interrupt();
        }
      int tries = 0;

      // Retries when auto-reconnect is on, or while no connection has yet succeeded; without
      // auto-reconnect, it stops trying once connected is set.
      while (((this.client.reconnect) || (!this.client.connected)) && 
        (!this.client.isConnected()) && 
        (!Thread.currentThread().isInterrupted()))
      {
        if (!this.client.tryConnect())
        {
          tries++;
          // After three failed attempts it waits 300000 ms (5 min) before counting again; an
          // interrupt ends the wait and then the loops.
          if (tries >= 3)
            try
            {
              Thread.sleep(300000L);
              tries = 0;
            }
            catch (InterruptedException ignore)
            {
              Thread.currentThread().interrupt();
              tries = 0;
            }
        }
      }
    }
  }
}
