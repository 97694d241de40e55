package app.func;

/**
 * The device side of a web client's context: form factor, then the optional details that are
 * left null for a desktop browser.
 */
public class ClientInfo {
    public final String formFactor;
    public final Object platform;
    public final int screenDensity;
    public final Object osName;
    public final Object osVersion;
    public final Object userAgent;

    public ClientInfo(String formFactor, Object platform, int screenDensity, Object osName, Object osVersion, Object userAgent) {
        this.formFactor = formFactor;
        this.platform = platform;
        this.screenDensity = screenDensity;
        this.osName = osName;
        this.osVersion = osVersion;
        this.userAgent = userAgent;
    }
}
