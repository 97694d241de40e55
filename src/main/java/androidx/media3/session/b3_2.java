/*
 * Defers a call on a PlayerWrapper$1 with an index and count pair, where kind 0 chooses b and any
 * other code chooses a.
 */
package androidx.media3.session;

public final class b3_2 implements Runnable {
    public final int count;
    public final int index;
    public final int kind;
    public final PlayerWrapper$1 wrapper;

    /**
     * The kind is the last argument, while index and count come second and third.
     */
    public b3_2(PlayerWrapper$1 wrapper, int i, int i2, int i3) {
        this.kind = i3;
        this.wrapper = wrapper;
        this.index = i;
        this.count = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerWrapper$1.b(this.wrapper, this.index, this.count);
                return;
            default:
                PlayerWrapper$1.a(this.wrapper, this.index, this.count);
                return;
        }
    }
}
