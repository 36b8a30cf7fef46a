package app.ads.proxy;

/**
 * 调试面板的解锁状态: 密码对过一次后, 本进程里再打开面板不再询问
 */
public class ProxyLauncher {
    public static boolean launched;
}
