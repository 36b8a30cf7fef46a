// Stand-in for the purchase module of the game's native library (absent here): only its callback type.
package com.purchase;

public class PurchaseManager {
    public interface Listener {
        void onEvent(int type, String productId, String receipt);
    }
}
