/*
 * Connection manager that makes sure the idle-connection monitor is running before each connection
 * request, then defers to ThreadSafeClientConnManager.
 */
package cn.com.landania.mbank.http;

import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 请求连接时启动空闲连接监视器的连接管理器
 *
 */
final class ThreadSafeConnManager extends ThreadSafeClientConnManager {

    public ThreadSafeConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @Override
    public final ClientConnectionRequest requestConnection(HttpRoute route, Object state) {
        // Called on every request; startMonitor does nothing while a monitor exists and starts a
        // new one after an earlier monitor stopped on an empty pool.
        IdleConnectionMonitor.startMonitor(this);
        return super.requestConnection(route, state);
    }

}
