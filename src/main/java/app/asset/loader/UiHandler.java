/*
 * Routes runnables to one shared Handler, the MessageDispatcher singleton, which is held in a
 * nested class and therefore fetched when HandlerHolder is first used. post2 and postDelayed2 only
 * forward to post and postDelayed.
 */
package app.asset.loader;

import android.os.Handler;

import app.core2.MessageDispatcher;

public class UiHandler {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    public static void post2(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static class HandlerHolder {
        public static final Handler HANDLER = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HANDLER;
        }
    }
}
