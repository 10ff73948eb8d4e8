/*
 * Base listener for the stages of an OkHttp call, from DNS lookup and connecting through request
 * and response, with every hook a no-op. NONE is the shared do-nothing listener.
 * EventListenerFactory lets a client get one listener per call, and asFactory builds a factory
 * that returns one fixed listener.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hooks for the stages of an HTTP call. Every method does nothing by default; subclasses
 * override the ones they need.
 */
public abstract class CallEventListener {
  /**
   * Anonymous subclass that overrides nothing, so every event it receives is ignored.
   */
  public static final CallEventListener NONE = new CallEventListener() {};

  public void callStart(Call call) {
  }

  public void callEnd(Call call) {
  }

  public void callFailed(Call call, IOException ioe) {
  }

  /**
   * The protocol may be null.
   */
  public void connectStart(
      Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
  }

  public void dnsEnd(Call call, String domainName) {
  }

  /**
   * Here dnsStart is the hook given the resolved address list, while dnsEnd gets only the domain
   * name.
   */
  public void dnsStart(Call call, String domainName, List<InetAddress> inetAddressList) {
  }

  public void connectEnd(
      Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
  }

  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
  }

  public void connectionAcquired(Call call, Connection connection) {
  }

  public void connectionReleased(Call call, Connection connection) {
  }

  public void requestHeadersStart(Call call) {
  }

  public void requestHeadersEnd(Call call, Request request) {
  }

  public void requestBodyEnd(Call call, long byteCount) {
  }

  public void requestFailed(Call call) {
  }

  public void responseHeadersStart(Call call) {
  }

  public void responseHeadersEnd(Call call, Response response) {
  }

  public void responseBodyStart(Call call) {
  }

  public void responseBodyEnd(Call call, long byteCount) {
  }

  public void secureConnectStart(Call call) {
  }

  /**
   * The handshake may be null.
   */
  public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
  }

  /**
   * Called with each call so an implementation can return a separate listener per call.
   */
  public interface EventListenerFactory {
    CallEventListener create(Call call);
  }

  /**
   * Wraps {@code listener} in a factory that hands the same instance to every call.
   */
  public static EventListenerFactory asFactory(final CallEventListener listener) {
    // The same listener is returned for every call, so overlapping calls all report into that one
    // instance.
    return new CallEventListener.EventListenerFactory() {
      @Override
      public CallEventListener create(Call call) {
        return listener;
      }
    };
  }
}
