/*
 * Caps the pool at six concurrent connections for every route, whatever the route.
 */
package cn.com.landania.mbank.http;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class PerRouteConnLimit implements ConnPerRoute {
    @Override
    public final int getMaxForRoute(HttpRoute route) {
        return 6;
    }

}
