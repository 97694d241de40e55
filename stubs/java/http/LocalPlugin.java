/*
 * Stand-in for the web server library's request (AndroidAsync's AsyncHttpServerRequest).
 */
package http;

public interface LocalPlugin {
}
