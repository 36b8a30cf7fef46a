// Stand-in for the ad SDK core's context: the app context, the server config and settings, and plain answers for the rest.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.manager.config.AppConfig;

public class SdkContext {
    private static final SdkContext instance = new SdkContext();

    private Context context;
    private final AppConfig config = new AppConfig();
    private final AppConfig settings = new AppConfig();
    private final AppConfig sdkConfig = new AppConfig();
    private final Environment environment = new Environment();
    private final Account account = new Account();

    public static SdkContext getInstance() {
        return instance;
    }

    /** Called by the program at start with its application context. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public AppConfig getConfig() {
        return config;
    }

    public AppConfig getSettings() {
        return settings;
    }

    public AppConfig getSdkConfig() {
        return sdkConfig;
    }

    public AppConfig getConfigService() {
        return config;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public PrivacyConfig getPrivacyConfig() {
        return new PrivacyConfig();
    }

    public PluginConfig getPluginConfig() {
        return new PluginConfig();
    }

    public Account getAccount() {
        return account;
    }

    public static class Environment {
        private final State state = new State();

        public State getState() {
            return state;
        }
    }

    public static class State {
        public Integer value = 0;

        public Integer getValue() {
            return value;
        }
    }

    public static class PrivacyConfig {
        public boolean canReadPhoneState() {
            return false;
        }
    }

    public class PluginConfig {
        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }
    }

    public static class Account {
        public int balance;

        public int getBalance() {
            return balance;
        }
    }
}
