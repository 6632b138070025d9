/*
 * Builds the REST client settings once, when the class loads. loadConfig reads each server address
 * key and the API key from ConfigHolder into a Config, and the user and redeem code services are
 * created right after. All of them are shared static fields.
 */
package app.rest;

import java.util.HashMap;
import java.util.Map;

import app.util.ConfigHolder;
import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.UserService;

/**
 * The REST client state shared by the game: the server addresses and API key from the settings,
 * and the user and redeem code services.
 */
public class AppState {
    /** The settings keys of the server addresses, as the services look them up in config.urls. */
    public static final String[] URL_KEYS = {"URL_USER", "URL_RANK", "URL_PET_INFO", "URL_PET_SYSTEM",
            "URL_REDEEM_CODE", "URL_REDEEM_HISTORY", "URL_REMOTE_CONFIG"};

    /**
     * Static fields initialise in textual order, so config exists before the two services are
     * created.
     */
    public static Config config = loadConfig();
    public static UserService userService = new UserService();
    public static RedeemCodeService redeemService = new RedeemCodeService();

    /** Server addresses by settings key (URL_USER...) and the key sent as the X-API-Key header. */
    public static class Config {
        public String apiKey;
        public Map<String, String> urls = new HashMap<String, String>();
    }

    /** Reads URL_* and API_KEY from the settings (ConfigHolder); a missing key stays null. */
    public static Config loadConfig() {
        var values = ConfigHolder.getInstance().values;
        Config c = new Config();
        for (String key : URL_KEYS) {
            Object url = values.get(key);
            // A missing key is still put in the map, with a null value, so every URL_KEYS entry is
            // present as a key; non-string values are turned into text with toString.
            c.urls.put(key, url != null ? url.toString() : null);
        }
        Object apiKey = values.get("API_KEY");
        c.apiKey = apiKey != null ? apiKey.toString() : null;
        return c;
    }
}
