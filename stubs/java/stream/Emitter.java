/*
 * Stand-in for the async server library's data emitter type (renamed, not on Maven Central).
 */
package stream;

public interface Emitter {
}
