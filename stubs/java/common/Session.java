/*
 * Stand-in for the media extractor's streaming service (renamed, not on Maven Central).
 */
package common;

public class Session {
    public final int serviceId;

    public Session(int serviceId) {
        this.serviceId = serviceId;
    }
}
