package app.lifecycle;

/**
 * 应用前后台切换时可被关闭的弹窗
 */
public interface Dismissable {

    void dismissWhen(boolean isForeground);
}
