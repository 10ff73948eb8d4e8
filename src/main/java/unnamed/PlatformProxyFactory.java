/*
 * Each call builds a new MiddlewareV1PlatformProxy for the given context and returns it as the
 * DeviceService.
 */
package unnamed;

import android.content.Context;

import com.jaldeza.platform.middlewareV1.MiddlewareV1PlatformProxy;

/**
 * 平台代理工厂类
 */
public class PlatformProxyFactory {

    public DeviceService createPlatform(Context mContext) {

        return new MiddlewareV1PlatformProxy(mContext);

    }
}
