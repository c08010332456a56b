package Teste;

import com.telnonex.game.ui.NotebookHack;

// A NotebookHack keypad digit: unless the keypad is locked, adds the digit; the fifth digit sends the code to the game.
public final class DigitListener implements Runnable {
    public final NotebookHack notebook;
    public final char digit;

    public DigitListener(NotebookHack notebook, char digit) {
        this.notebook = notebook;
        this.digit = digit;
    }

    @Override
    public final void run() {
        NotebookHack notebook = this.notebook;
        if (notebook.travado || notebook.entradaDigitos.length() >= 5) return;
        notebook.entradaDigitos.append(this.digit);
        notebook.atualizarEntrada();
        if (notebook.entradaDigitos.length() == 5) {
            notebook.travado = true;
            notebook.nativeHack(1, notebook.entradaDigitos.toString());
            notebook.entradaDigitos.setLength(0);
            notebook.handlerPrincipal.postDelayed(notebook.tarefaSecundaria, 1000L);
        }
    }
}
