/*
 * Lazily created shared instance whose handler accepts PlaceholderHolder messages only when they
 * are Message2.
 */
package app.message;

import app.module.api.service.contract.message.callback.PlaceholderHolder;

public class MessageManager {
    public static MessageManager instance;

    public static MessageManager getInstance() {
        if (null == instance) {
            synchronized (MessageManager.class) {
                instance = new MessageManager();
            }
        }

        return instance;
    }

    /**
     * Any PlaceholderHolder that is not a Message2 makes the cast throw ClassCastException, while
     * null passes the cast.
     */
    public void handleMessage(PlaceholderHolder message) {
        // Only the cast is performed; the result is not used.
        Message2 message2 = (Message2)message;
    }
}
