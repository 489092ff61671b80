package app.auth.api;

import com.zalnovio.sdk.net.ApiService;
import com.zalnovio.sdk.util.Kits;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.RxSchedulers;

/**
 * The servers' addresses and the API on each. baseUrl (the config server) comes from the manifest
 * meta-data AW_SDK_URL; the others come from the config's domain block. Until the config is in,
 * calls go to baseUrl.
 */
public class ApiClient {
    public static String baseUrl = Kits.Package.getAppMetaData("AW_SDK_URL");
    public static String apiBaseUrl;
    public static String payUrl;
    public static String eventV3Url;
    public static String reportUrl;
    /** The config server's API (SdkInitializer builds it). */
    public static volatile ApiService service;

    private static final Map<String, ApiService> SERVICES = new ConcurrentHashMap<>();

    private static ApiService on(String url) {
        String target = Kits.Empty.check(url) ? baseUrl : url;
        return SERVICES.computeIfAbsent(target,
                u -> RxSchedulers.getInstance().buildRetrofit(u, true).create(ApiService.class));
    }

    /** The account server. */
    public static ApiService getApi() {
        return on(apiBaseUrl);
    }

    public static ApiService getInstance() {
        return on(apiBaseUrl);
    }

    public static ApiService accountApi() {
        return on(apiBaseUrl);
    }

    public static ApiService payApi() {
        return on(payUrl);
    }

    /** The report server (JSON bodies). */
    public static ApiService getJsonApi() {
        return on(reportUrl);
    }
}
