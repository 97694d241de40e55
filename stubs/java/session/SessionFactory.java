/*
 * Stand-in for the media extractor's request factory (renamed, not on Maven Central).
 */
package session;

import media.Session;

import net.Request;

public interface SessionFactory {
    Request newSession(Session session, Callback callback);
}
