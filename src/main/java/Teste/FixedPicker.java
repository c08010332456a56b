/*
 * Every pick ignores its arguments and returns the one PickResult given to the constructor, the
 * same instance each time.
 */
package Teste;

/** Gives the same result to every pick. */
public final class FixedPicker extends SubchannelPicker {
    public final PickResult result;
    public final int kind;

    public FixedPicker(PickResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public PickResult pick(PickSubchannelArgs args) {
        return result;
    }
}
