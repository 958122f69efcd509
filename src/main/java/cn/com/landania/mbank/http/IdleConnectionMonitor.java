/*
 * Single background thread that prunes a ThreadSafeConnManager's pool. startMonitor creates and
 * starts it only when none exists. Every 30 seconds it closes expired connections and those idle
 * over 25 seconds. It clears the instance and stops once the pool is empty or it is interrupted,
 * so the next request starts a new monitor.
 */
package cn.com.landania.mbank.http;

import java.util.concurrent.TimeUnit;

/**
 * Idle连接监视器
 *
 */
class IdleConnectionMonitor extends Thread {
    
    private final ThreadSafeConnManager manager;
    private final int idleTimeoutSeconds;
    private final int checkIntervalSeconds;
    private static IdleConnectionMonitor instance = null;
 
    private IdleConnectionMonitor(ThreadSafeConnManager manager) {
        this.manager = manager;
        this.idleTimeoutSeconds = 25;
        this.checkIntervalSeconds = 30;
    }
    
    public static synchronized void startMonitor(ThreadSafeConnManager manager) {
        if (instance == null) {
            instance = new IdleConnectionMonitor(manager);
            instance.start();
        }
    }
 
    @Override
    public void run() {
       try {
             while (true) {
                synchronized (this) {
                    //等待一定的时间
                    wait(this.checkIntervalSeconds * 1000);
                }
 
                //关闭失效的连接
                manager.closeExpiredConnections();
                
                //选择关闭idle连接
                manager.closeIdleConnections(this.idleTimeoutSeconds, TimeUnit.SECONDS);
                // Uses the same class lock as the static synchronized startMonitor, so a
                // concurrent start sees either the running monitor or null, never one that is
                // halfway through stopping.
                synchronized (IdleConnectionMonitor.class) {
                    if (manager.getConnectionsInPool() == 0) {
                        instance = null;
                        return;
                    }
                }
             }
      } catch (InterruptedException ex) {
          instance = null;
      }
    }

}
