package net.valroza;

import android.util.Log;

import protocol.LevelMenu;
import protocol.PacketHandler;
import bootstrap.AbstractBootstrap;
import bootstrap.DeferredParent;
import channel.ChannelEvent;
import channel.ChannelFuture;
import channel.ChannelHandler;
import channel.ChannelHandlerAdapter;
import channel.ExceptionEvent;
import channel.HandlerContext;
import channel.LoopGroup;
import channel.MessageEvent;
import channel.PipelineCoverage;
import channel.Session;
import transport.DefaultLoopGroup;

import decoding.DecodeException;
import decoding.FrameException;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Marked sharable: every PacketHandler this client builds, one per connect attempt, gets this same
 * instance.
 */
@PipelineCoverage(value = "all")
public final class SocketClient extends ChannelHandlerAdapter 
{
  boolean connected    = false;
  String host;
  int    port;
  private ClientListener listener = null;
  Session         session = null;
  DeferredParent    bootstrap     = null;
  LoopGroup eventLoopGroup= null;
  ChannelHandler handler;
  private Thread daemonThread = null;
  final boolean reconnect;
  
  public SocketClient(String host, int port, boolean autoReconnect, ChannelHandler handler, ClientListener listener) 
  {
    this.host = host;
    this.port = port;
    this.handler = handler;
    this.listener = listener;
    this.reconnect= autoReconnect;
  }
 
  /**
   * Builds a new loop group and bootstrap on each attempt. It blocks until the connect resolves,
   * with a 1000 ms timeout. On failure it shuts both down so retries do not pile up thread pools.
   */
  final boolean tryConnect()
  {
    eventLoopGroup = new DefaultLoopGroup(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
    this.bootstrap = new DeferredParent(eventLoopGroup);
    AbstractBootstrap base    = this.bootstrap;
    PacketHandler     handler = new PacketHandler(this, this.handler);
    base.cachedHandler = null;
    base.childHandler = handler;
    this.bootstrap.option("tcpNoDelay"    , Boolean.valueOf(true));
    this.bootstrap.option("keepAlive"     , Boolean.valueOf(true));
    this.bootstrap.option("connectTimeoutMillis", Integer.valueOf(1000));
    
    ChannelFuture fc = this.bootstrap.connect(new InetSocketAddress(this.host, this.port));
    fc.sync();
    // A failed future leaves session null, which isConnected reads as disconnected.
    this.session = (fc.isSuccess()) ? fc.channel() : null;
    if(!isConnected())
    {
      this.bootstrap.shutdown();
      this.eventLoopGroup.shutdown();
    }
    return isConnected();
  }
  
  @Override
  public final void onError(HandlerContext ctx, ExceptionEvent error)
  {
    Log.w(getClass().getName(), error.getMessage());
  }

  @Override
  public final void onMessage(HandlerContext ctx, MessageEvent event) 
  {
    if( (event.getMessage() instanceof LevelMenu) && this.listener != null)
    {
      this.listener.onMessage(this.session, (LevelMenu)event.getMessage());
    }
  }

  @Override
  public final void onConnected(HandlerContext ctx, ChannelEvent e) 
  {
    super.onConnected(ctx, e);
    // Records that a connection has succeeded at least once. ConnectionDaemon reads this to stop
    // retrying when reconnect is false.
    if(!this.connected) this.connected = true;
    if (this.listener != null)
    {
      this.listener.onConnected(session);
    }
  }

  /**
   * Needs an open session, so a closed session that has not been cleared yet still counts as
   * disconnected.
   */
  public final synchronized boolean isConnected() 
  {
    return this.session != null && this.session.isOpen();
  }

  public final boolean sendMessage(LevelMenu packet) 
  {
    // With no open session the packet is dropped and false is returned; nothing is queued.
    if (!isConnected()) return false;
    this.session.send(packet);
    return true;
  }

  /**
   * Tears down any earlier daemon, session and bootstrap first, so at most one daemon runs per
   * client.
   */
  public final void connect()
  {
    disconnect();
    this.daemonThread = new Thread(new ConnectionDaemon(this), "Client Connection Daemon");
    this.daemonThread.start();
  }

  @Override
  public final void onDisconnected(HandlerContext ctx, ChannelEvent e)
    throws DecodeException, FrameException
  {
    // Cleared before super so isConnected turns false and the daemon can start reconnecting.
    this.session = null;
    super.onDisconnected(ctx, e);
    if (this.listener != null)
    {
      ClientListener l = this.listener;
    }
  }

  public final void disconnect() 
  {
    if (this.daemonThread != null)
    {
      this.daemonThread.interrupt();
      // Waits for the daemon to exit so it cannot call tryConnect after the session below is
      // closed. An interrupt during the wait is swallowed.
      try { this.daemonThread.join(); } catch (InterruptedException ignore) { }
      this.daemonThread = null;
    }

    if (this.session != null) 
    {
      this.session.getChannel().close();
      this.session = null;
    }
    
    if (this.bootstrap!= null) 
    {
      this.bootstrap.shutdown();
      this.eventLoopGroup.shutdown();
    }
  }
}
