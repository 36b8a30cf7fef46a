package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Copies the login screen's answer into the task's action and wakes the waiting {@link LoginTask}. */
public class LoginActionCallback implements ActionTransfor.Callback {
    public final LoginTask task;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;
    public boolean done;

    public LoginActionCallback(LoginTask task, ActionTransfor.DataAction action, byte[] lock) {
        this.task = task;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onResult(ActionTransfor.DataAction result) {
        synchronized (lock) {
            action.data.putAll(result.data);
            action.resultCode = result.resultCode;
            done = true;
            lock.notifyAll();
        }
    }
}
