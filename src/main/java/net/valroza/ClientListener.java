/*
 * Callbacks that SocketClient invokes: onMessage for each LevelMenu it receives, and an optional
 * onConnected.
 */
package net.valroza;

import protocol.LevelMenu;

import org.jboss.netty.channel.Channel;

public abstract class ClientListener
{
  public abstract void onMessage(Channel conn, LevelMenu packet);

  public void onConnected(Channel conn)
  {
  }
}
