/*
 * Stand-in for the web server library's request callback (AndroidAsync, renamed in the app's
 * build); the http and query classes here adapt AndroidAsync itself.
 */
package http;

public interface RequestHandler {
    void onRequest(LocalPlugin request, SyncTask response);
}
