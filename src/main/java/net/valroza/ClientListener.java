package net.valroza;

import protocol.LevelMenu;
import channel.Session;

/**
 * SocketClient passes only LevelMenu packets to onMessage. onConnected does nothing unless
 * overridden.
 */
public abstract class ClientListener
{
  public abstract void onMessage(Session conn, LevelMenu packet);

  public void onConnected(Session conn)
  {
  }
}
