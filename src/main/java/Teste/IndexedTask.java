/*
 * Runnable that passes its stored index to the owner's callback: mode 0 calls onPrimaryIndex and
 * every other mode calls onSecondaryIndex, with owner.callback read only when it runs.
 */
package Teste;

public final class IndexedTask implements Runnable {
    public final int mode;
    public final IndexCallbackOwner owner;
    public final int index;

    public IndexedTask(IndexCallbackOwner owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.callback.onPrimaryIndex(this.index);
                return;
            default:
                this.owner.callback.onSecondaryIndex(this.index);
        }
    }
}
