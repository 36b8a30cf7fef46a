// Stand-in for the ad SDK's global settings holder (AdInfo.getConfig()); the ad SDK is not rebuilt, so debug mode is off.
package container.sdk.PlaceholderHolder;

public class PlaceholderHolder {

    public static class AdInfo {
        private static final Config CONFIG = new Config();

        public static Config getConfig() {
            return CONFIG;
        }
    }

    public static class Config {
        public boolean debugMode;
    }
}
