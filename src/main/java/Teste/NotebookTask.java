/*
 * Runnables posted for the NotebookHack screen, each acting on the notebook's fields according to
 * its kind.
 */
package Teste;

import com.telnonex.game.ui.NotebookHack;

// NotebookHack's tasks: 0 clears the status line, 1 unlocks the keypad, 2 (reset key) clears the typed digits.
public final class NotebookTask implements Runnable {
    public final int kind;
    public final NotebookHack notebook;

    public NotebookTask(NotebookHack notebook, int kind) {
        this.kind = kind;
        this.notebook = notebook;
    }

    @Override
    public final void run() {
        NotebookHack notebook = this.notebook;
        switch (this.kind) {
            case 0:
                // Passing the field's own current colour empties the status text without changing
                // its colour.
                notebook.mostrarStatus(notebook.campoStatus.getCurrentTextColor(), "");
                return;
            case 1:
                notebook.travado = false;
                return;
            // Every kind other than 0 and 1 lands here. While the keypad is locked (travado), the
            // typed digits are kept.
            default:
                if (notebook.travado) return;
                notebook.entradaDigitos.setLength(0);
                notebook.atualizarEntrada();
        }
    }
}
