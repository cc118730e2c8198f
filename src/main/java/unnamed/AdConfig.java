package unnamed;

/**
 * The Remote Config ad switches as the editor and full-screen preview ask for them. It takes the
 * place of the RemoteConfigManager instance, keeping the config the application set on it.
 */
public class AdConfig extends RemoteConfigManager {

    public static AdConfig getInstance() {
        if (!(instance instanceof AdConfig)) {
            AdConfig config = new AdConfig();
            if (instance != null) {
                config.remoteConfig = instance.remoteConfig;
            }
            instance = config;
        }
        return (AdConfig) instance;
    }
}
