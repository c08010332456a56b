/*
 * Callback interface for a dismiss event and an item selection by index.
 */
package Teste;

public interface ChatPanelListener {
    void onDismiss();
    void onItemSelected(int index);
}
