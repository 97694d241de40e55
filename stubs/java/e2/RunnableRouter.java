/*
 * Stand-in for the toast library's parameters of one toast.
 */
package e2;

public final class RunnableRouter {
    public CharSequence text;
}
