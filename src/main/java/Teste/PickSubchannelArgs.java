package Teste;

/** What a call tells the picker. */
public interface PickSubchannelArgs {
}
