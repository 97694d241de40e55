/*
 * Stand-in for the web server library's response (AndroidAsync's AsyncHttpServerResponse).
 */
package http;

public interface SyncTask {
}
