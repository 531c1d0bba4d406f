/*
 * Netty 3 client for one host and port that passes LevelMenu messages to a ClientListener. connect
 * stops any earlier ConnectionDaemon and starts a new one, which calls tryConnect until a channel
 * is open. Each attempt hands this object and the supplied handler to a PacketHandler pipeline
 * factory. The handler overrides update session and connected and forward events. session is read
 * and written by the daemon thread, by channel event callbacks, and by callers of sendMessage and
 * disconnect.
 */
package net.valroza;

import android.util.Log;

import protocol.LevelMenu;
import protocol.PacketHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandler.Sharable;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

@Sharable
public final class SocketClient extends SimpleChannelUpstreamHandler 
{
  /**
   * Set on the first channelConnected and never cleared here, so it records that some connection
   * has succeeded; ConnectionDaemon reads it.
   */
  boolean connected    = false;
  String host;
  int    port;
  private ClientListener listener = null;
  Channel         session = null;
  ClientBootstrap bootstrap     = null;
  ChannelFactory channelFactory = null;
  /**
   * Passed to PacketHandler together with this client each time a bootstrap is built.
   */
  ChannelHandler handler;
  private Thread daemonThread = null;
  /**
   * When false, ConnectionDaemon stops retrying after the first successful connection.
   */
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
   * Builds a new channel factory and bootstrap on each attempt. It blocks until the connect resolves,
   * with a 1000 ms timeout. On failure it shuts both down so retries do not pile up thread pools.
   */
  final boolean tryConnect()
  {
    channelFactory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
    this.bootstrap = new ClientBootstrap(channelFactory);
    this.bootstrap.setPipelineFactory(new PacketHandler(this, this.handler));
    this.bootstrap.setOption("tcpNoDelay"    , true);
    this.bootstrap.setOption("keepAlive"     , true);
    this.bootstrap.setOption("connectTimeoutMillis", 1000);
    
    ChannelFuture fc = this.bootstrap.connect(new InetSocketAddress(this.host, this.port));
    // Blocks the daemon thread; connectTimeoutMillis limits the wait to about one second when the
    // host does not answer.
    fc.awaitUninterruptibly();
    // session is null after any failed attempt, which makes isConnected false.
    this.session = (fc.isSuccess()) ? fc.getChannel() : null;
    if(!isConnected())
    {
      this.bootstrap.shutdown();
      this.channelFactory.shutdown();
    }
    return isConnected();
  }
  
  @Override
  public final void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent error)
  {
    // Only logs the cause; the channel and session are left as they are.
    Log.w(getClass().getName(), error.getCause().toString());
  }

  @Override
  public final void messageReceived(ChannelHandlerContext ctx, MessageEvent event) 
  {
    // Messages of any other type are dropped, and so is every message when no listener is set.
    if( (event.getMessage() instanceof LevelMenu) && this.listener != null)
    {
      this.listener.onMessage(this.session, (LevelMenu)event.getMessage());
    }
  }

  @Override
  public final void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
    throws Exception
  {
    super.channelConnected(ctx, e);
    // Only ever changes from false to true.
    if(!this.connected) this.connected = true;
    if (this.listener != null)
    {
      this.listener.onConnected(session);
    }
  }

  public final synchronized boolean isConnected() 
  {
    // An open channel is required, so a channel that has closed but is still held in session
    // already reads as disconnected.
    return this.session != null && this.session.isOpen();
  }

  public final boolean sendMessage(LevelMenu packet) 
  {
    // Returns false without queueing when no channel is open; true means the write was issued, not
    // that it arrived.
    if (!isConnected()) return false;
    this.session.write(packet);
    return true;
  }

  public final void connect()
  {
    // Stops any earlier daemon and connection first, so connect never leaves two daemons running
    // for this client.
    disconnect();
    this.daemonThread = new Thread(new ConnectionDaemon(this), "Client Connection Daemon");
    this.daemonThread.start();
  }

  @Override
  public final void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e)
    throws Exception
  {
    // Clearing session lets the daemon see isConnected as false on its next pass and reconnect
    // when that is allowed.
    this.session = null;
    super.channelDisconnected(ctx, e);
  }

  public final void disconnect() 
  {
    if (this.daemonThread != null)
    {
      // The interrupt ends the daemon's sleeps and loops; join waits for it, which can last
      // through a connect attempt already in progress.
      this.daemonThread.interrupt();
      try { this.daemonThread.join(); } catch (InterruptedException ignore) { }
      this.daemonThread = null;
    }

    if (this.session != null) 
    {
      // Closed after the daemon has stopped, so the daemon cannot open a new session afterwards.
      this.session.close();
      this.session = null;
    }
    
    if (this.bootstrap!= null) 
    {
      // Shuts down the most recent bootstrap and factory.
      this.bootstrap.shutdown();
      this.channelFactory.shutdown();
    }
  }
}
