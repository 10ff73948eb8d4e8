package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * Netty client of the CMS link. A frame is a 4-byte code, a 4-byte payload length and the
 * payload (UTF-8 text, or raw bytes for sendBytes/sendFile), all big-endian. A lost connection is
 * tried again every RECONNECT_SECONDS until close(); the idle handler sends a heartbeat (code 99,
 * the device id) when nothing was read for the heartbeat period.
 */
public class SocketClientImpl implements SocketClient {
    public static final String TAG = "SocketClientImpl";
    public static final int HEARTBEAT_CODE = 99;
    public static final int RECONNECT_SECONDS = 5;

    public final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("cms-socket", true));
    public volatile Channel channel;
    public volatile boolean closed;
    public volatile boolean connecting;
    public volatile String host;
    public volatile int port;
    public volatile String heartbeatData = "";
    public volatile int heartbeatSeconds = 60;
    public ListenerDispatcher dispatcher;

    @Override
    public void sendRequest(SocketRequest request, boolean debug) {
        dispatcher = new ListenerDispatcher(request, debug);
    }

    @Override
    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        closed = false;
        connecting = true;
        LogUtil.i(TAG, "connect " + host + ":" + port);
        new Bootstrap().group(group).channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 8000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        channel = ch;
                        ch.pipeline().addLast("idle", new IdleStateHandler(heartbeatSeconds, 0, 0))
                                .addLast(new LengthFieldBasedFrameDecoder(64 * 1024 * 1024, 4, 4))
                                .addLast(new FrameDecoder())
                                .addLast(new ClientMsgHandler(SocketClientImpl.this));
                    }
                })
                .connect(host, port).addListener(future -> {
                    connecting = false;
                    if (!future.isSuccess()) {
                        LogUtil.w(TAG, "connect failed: " + future.cause());
                        if (dispatcher != null) {
                            dispatcher.dispatchStopped();
                        }
                        reconnect();
                    }
                });
    }

    @Override
    public void reconnect(String host, int port) {
        Channel old = channel;
        channel = null;
        closed = false;
        // Runs on the event loop after the old channel's inactive event, so the listener hears the
        // close before the new connect result.
        group.execute(() -> {
            if (old != null) {
                old.close();
            }
            connect(host, port);
        });
    }

    /**
     * Called when the connection is lost or could not be made: one more try after a pause, unless
     * closed or a connection came up meanwhile.
     */
    public void reconnect() {
        if (closed) {
            return;
        }
        group.schedule(() -> {
            if (!closed && !connecting && !isConnected() && host != null) {
                connect(host, port);
            }
        }, RECONNECT_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        closed = true;
        Channel old = channel;
        channel = null;
        if (old != null) {
            old.close();
        }
    }

    @Override
    public boolean isConnected() {
        Channel ch = channel;
        return ch != null && ch.isActive();
    }

    public void setConnected(boolean connected) {
        if (dispatcher == null) {
            return;
        }
        if (connected) {
            dispatcher.dispatchConnected(port);
        } else {
            dispatcher.dispatchDisconnected(port);
        }
    }

    public void dispatchMessage(int code, String data) {
        LogUtil.d(TAG, "receive code=" + code + " payload=" + data);
        if (dispatcher != null) {
            Channel ch = channel;
            dispatcher.dispatchError(code, data, ch == null ? null : (InetSocketAddress) ch.remoteAddress());
        }
    }

    public void sendHeartbeat() {
        sendString(HEARTBEAT_CODE, heartbeatData);
    }

    /**
     * Heartbeat setup after login: the first beat after {@code delay} seconds, then one whenever
     * nothing was read for {@code period} seconds; {@code data} (the device id) is the beat's text.
     */
    @Override
    public void sendCommand(int delay, int period, int action, String data) {
        heartbeatData = data == null ? "" : data;
        heartbeatSeconds = period;
        Channel ch = channel;
        if (ch == null) {
            return;
        }
        ch.eventLoop().execute(() -> {
            if (ch.pipeline().get("idle") != null) {
                ch.pipeline().replace("idle", "idle", new IdleStateHandler(period, 0, 0));
            }
        });
        ch.eventLoop().schedule(this::sendHeartbeat, delay, TimeUnit.SECONDS);
    }

    @Override
    public void sendString(int cmd, String data) {
        LogUtil.d(TAG, "send code=" + cmd + " payload=" + data);
        write(cmd, (data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendBytes(int cmd, byte[] data) {
        LogUtil.d(TAG, "send code=" + cmd + " bytes=" + data.length);
        write(cmd, data);
    }

    @Override
    public void sendFile(int cmd, File data) {
        try {
            sendBytes(cmd, Files.readAllBytes(data.toPath()));
        } catch (IOException e) {
            LogUtil.e(TAG, "sendFile " + data + ": " + e);
        }
    }

    public void write(int cmd, byte[] payload) {
        Channel ch = channel;
        if (ch == null || !ch.isActive()) {
            LogUtil.w(TAG, "not connected, code " + cmd + " dropped");
            return;
        }
        ByteBuf buf = Unpooled.buffer(8 + payload.length);
        buf.writeInt(cmd).writeInt(payload.length).writeBytes(payload);
        ch.writeAndFlush(buf);
    }

    /** One length-delimited frame to a NamedValue. */
    public static class FrameDecoder extends MessageToMessageDecoder<ByteBuf> {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) {
            int code = frame.readInt();
            int length = frame.readInt();
            out.add(new NamedValue(code, frame.readCharSequence(length, StandardCharsets.UTF_8).toString()));
        }
    }
}
