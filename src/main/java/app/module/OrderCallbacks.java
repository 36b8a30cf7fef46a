package app.module;

/**
 * 订单状态的接收者: 订单模块存在时填入, 游戏上报订单状态时转交给它
 */
public class OrderCallbacks {

    public interface OrderStateListener {
        void onOrderState(String state);
    }

    public interface OrderStateListenerV3 {
        void onOrderState(String state);
    }

    public static OrderStateListener orderStateListener;
    public static OrderStateListenerV3 orderStateListenerV3;
}
