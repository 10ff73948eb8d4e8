/*
 * Netty handler linking a socket channel to SocketClientImpl: it mirrors connect and disconnect
 * into the client's connected flag, reconnects after a disconnect, hands each decoded NamedValue's
 * code and label to the client, and sends a heartbeat when reads go idle.
 */
package unnamed;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class ClientMsgHandler extends SimpleChannelInboundHandler<NamedValue> {
    public final String logTag="ClientMsgFinalHandler";
    public final  SocketClientImpl client;

    public ClientMsgHandler(SocketClientImpl client) {
        this.client = client;

    }

    @Override

    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Calling super first lets the activation event keep moving down the pipeline.
        super.channelActive(ctx);
        LogUtil.info(logTag, "the socket is connected");
        client.setConnected(true);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogUtil.error(logTag, "the socket is disconnected");
        // The flag is cleared before reconnect is called, so the client sees itself disconnected
        // while reconnecting.
        client.setConnected(false);
        //断开连接后尝试重连
        client.reconnect();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        LogUtil.error(logTag, "exceptionCaught cause is "+cause.getMessage());
        cause.printStackTrace();
    }

    @Override
    public void channelRead0(ChannelHandlerContext channelHandlerContext, NamedValue nv) {
        client.dispatchMessage(nv.getCode(),nv.getLabel());

    }

    /**
     *  读空闲超时时，会执行sendHeartbeat心跳任务
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent){
            IdleState state = ((IdleStateEvent) evt).state();
            // Only read-idle events trigger a heartbeat; write-idle and all-idle events just pass
            // on.
            if (state == IdleState.READER_IDLE){
               client.sendHeartbeat();
            }
        }

        super.userEventTriggered(ctx, evt);
    }

}
