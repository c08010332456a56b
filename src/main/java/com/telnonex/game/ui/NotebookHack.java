/*
 * Builds and drives a laptop code-guessing panel on top of the game activity. The constructor
 * inflates R.layout.notebook_hack, sizes and scales its frame, and builds the terminal text rows
 * in code. It also wires ten digit keys, a reset key and a close button, then starts the panel
 * hidden. mostrarNotebook() resets the state and draws the words, the code boxes and the input
 * line. The engine answers through resultadoHack(): a full match closes the panel after 1.5 s,
 * anything less shows an error and runs tarefaPrimaria after 2 s. View updates run on the main
 * thread through runOnUiThread or handlerPrincipal.
 */
package com.telnonex.game.ui;

import Teste.ClickHandler;
import Teste.NotebookTask;
import Teste.DigitListener;
import Teste.PreviewRemoveListener;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public class NotebookHack {
    public final NvEventQueueActivity activity;
    /**
     * True while the panel is shown; ocultarNotebook uses it to skip a second fade-out.
     */
    public boolean visivel;
    public final View viewNotebook;
    public final TextView campoPalavras;
    public final TextView campoDica;
    public final TextView campoEntrada;
    public final TextView campoStatus;
    public final TextView campoCodigo;
    /**
     * Length of the code to find; atualizarCodigo draws this many boxes.
     */
    public int tamanhoSenha;
    /**
     * Number of leading code digits known to be right; that many boxes are drawn filled.
     */
    public int digitosInseridos;
    /**
     * Set in resultadoHack once the whole code is right, and cleared again by mostrarNotebook.
     */
    public boolean travado;
    public boolean mostrandoDica;
    /**
     * Main-looper handler for the delayed close and retry. ocultarNotebook removes everything
     * still pending on it.
     */
    public final Handler handlerPrincipal = new Handler(Looper.getMainLooper());
    public String[] palavras = new String[0];
    /**
     * Words in this list are drawn in the highlight colour by atualizarPalavras.
     */
    public final ArrayList<String> palavrasMarcadas = new ArrayList<>();
    /**
     * Digits typed so far. atualizarEntrada shows only the first five.
     */
    public final StringBuilder entradaDigitos = new StringBuilder();
    public final StringBuilder historico = new StringBuilder();
    
    /**
     * Task code 0, posted 2000 ms after a wrong answer in resultadoHack.
     */
    public final NotebookTask tarefaPrimaria = new NotebookTask(this, 0);
    
    public final NotebookTask tarefaSecundaria = new NotebookTask(this, 1);

    public native void nativeHack(int id, String payload);

    public NotebookHack(NvEventQueueActivity activity) {
        this.activity = activity;
        this.visivel = false;

        this.viewNotebook = activity.getLayoutInflater().inflate(R.layout.notebook_hack, null);
        ConstraintLayout.LayoutParams svParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(this.viewNotebook, svParams);
        this.viewNotebook.setClickable(true);

        final LinearLayout linerntbh = this.viewNotebook.findViewById(R.id.Linerntbh);
        final View consntbh = this.viewNotebook.findViewById(R.id.Consntbh);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // The frame is fixed at 750×396 dp and converted to pixels; at density 2 it becomes
        // 1500×792 px.
        final int targetWPx = Math.round(750.0f * dm.density);
        final int targetHPx = Math.round(396.0f * dm.density);

        LinearLayout.LayoutParams abLp = new LinearLayout.LayoutParams(targetWPx, targetHPx);
        abLp.gravity = Gravity.CENTER;
        consntbh.setLayoutParams(abLp);

        linerntbh.setGravity(Gravity.CENTER);

        // The fit factor is the smaller of two ratios, capped at 1 so the frame only ever shrinks:
        // the long screen side over 750 dp and the short side over 350 dp. Example: a 1280×720 px
        // screen at density 2 is 640×360 dp. That gives 0.853 and 1.029, so the frame is scaled to
        // 0.853.
        final float scaleW = (float) Math.max(dm.widthPixels, dm.heightPixels) / dm.density / 750.0f;
        final float scaleH = (float) Math.min(dm.widthPixels, dm.heightPixels) / dm.density / 350.0f;
        final float fitFactor = Math.min(1.0f, Math.min(scaleW, scaleH));
        consntbh.setScaleX(fitFactor);
        consntbh.setScaleY(fitFactor);

        // The terminal is built in code with three rows: a code row (label plus boxes), a words
        // row (words plus hint) and a status line.
        LinearLayout terminalLayout = new LinearLayout(activity);
        terminalLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout rowCodigo = new LinearLayout(activity);
        rowCodigo.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvLabel = criarTexto(StringDecoder.decode("", ""), 8.5f);
        rowCodigo.addView(tvLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.campoCodigo = criarTexto("", 8.5f);
        rowCodigo.addView(this.campoCodigo);
        terminalLayout.addView(rowCodigo);

        LinearLayout wordsRow = new LinearLayout(activity);
        wordsRow.setOrientation(LinearLayout.HORIZONTAL);
        wordsRow.setPadding(0, converterDpParaPx(5.0f), 0, 0);
        this.campoPalavras = criarTexto("", 11.0f);
        this.campoPalavras.setLineSpacing((float) converterDpParaPx(2.0f), 1.0f);
        wordsRow.addView(this.campoPalavras);

        this.campoDica = criarTexto("", 9.0f);
        this.campoDica.setLineSpacing((float) converterDpParaPx(2.0f), 1.0f);
        this.campoDica.setPadding(converterDpParaPx(10.0f), 0, 0, 0);
        wordsRow.addView(this.campoDica, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        // Height 0 with weight 1 makes the words row take whatever height the code and status rows
        // leave.
        terminalLayout.addView(wordsRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.campoStatus = criarTexto("", 9.0f);
        terminalLayout.addView(this.campoStatus);

        ViewGroup terminalSlot = this.viewNotebook.findViewById(R.id.localterminal);
        terminalSlot.addView(terminalLayout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        this.campoEntrada = criarTexto("", 11.0f);
        this.campoEntrada.setTextColor(-8524801);
        this.campoEntrada.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        this.campoEntrada.setGravity(Gravity.CENTER);

        ViewGroup digitosSlot = this.viewNotebook.findViewById(R.id.localexibirdigitosdigitado);
        digitosSlot.addView(this.campoEntrada, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        int[] ids = {
            R.id.tecla__0, R.id.tecla__1, R.id.tecla__2, R.id.tecla__3, R.id.tecla__4,
            R.id.tecla__5, R.id.tecla__6, R.id.tecla__7, R.id.tecla__8, R.id.tecla__9
        };
        // Key i types the character 48 + i, which is '0' + i, so the order of ids decides which
        // digit each key sends.
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            DigitListener digitListener = new DigitListener(this, (char) (48 + i));
            View tecla = this.viewNotebook.findViewById(id);
            tecla.setOnClickListener(new PreviewRemoveListener(5, tecla, digitListener));
        }

        NotebookTask tarefaReset = new NotebookTask(this, 2);
        View teclaReset = this.viewNotebook.findViewById(R.id.tecla__reset);
        teclaReset.setOnClickListener(new PreviewRemoveListener(5, teclaReset, tarefaReset));

        this.viewNotebook.findViewById(R.id.botao_fechar_note).setOnClickListener(new ClickHandler(this, 15));
        // The panel starts hidden; mostrarNotebook fades it in.
        ViewUtils.fadeOut(this.viewNotebook, false);
    }

    public final void ocultarNotebook() {
        // Pending posts are removed before the visibility check. Even when the panel is already
        // hidden, a queued close or retry is dropped.
        this.handlerPrincipal.removeCallbacksAndMessages(null);
        if (!this.visivel) {
            return;
        }
        ViewUtils.fadeOut(this.viewNotebook, true);
        this.visivel = false;
    }

    public final void atualizarCodigo() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        // One box per code digit, filled for the first digitosInseridos. A length of 4 with 1
        // right gives ■□□□ after the prefix.
        for (int i = 0; i < this.tamanhoSenha; i++) {
            sb.append(i < this.digitosInseridos ? '■' : '□');
        }
        this.campoCodigo.setText(sb);
    }

    public final void atualizarPalavras() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Each word gets a colour span over exactly its own characters when it is in
        // palavrasMarcadas.
        for (int i = 0; i < this.palavras.length; i++) {
            int inicio = ssb.length();
            ssb.append(this.palavras[i]);
            String palavra = this.palavras[i];
            if (this.palavrasMarcadas.contains(palavra)) {
                ssb.setSpan(new ForegroundColorSpan(-15832281), inicio, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // No separator follows the last word. With five words, a space follows index 0 and 1,
            // a newline follows 2, a space follows 3, and nothing follows 4.
            if (i < this.palavras.length - 1) {
                // three words per line
                ssb.append((i + 1) % 3 == 0 ? "\n" : "  ");
            }
        }
        this.campoPalavras.setText(ssb);
    }

    public final void atualizarEntrada() {
        StringBuilder sb = new StringBuilder();
        // There are always five slots separated by spaces, each holding a typed digit or '_'.
        // Typed "42" shows "4 2 _ _ _".
        for (int i = 0; i < 5; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            if (i < this.entradaDigitos.length()) {
                sb.append(this.entradaDigitos.charAt(i));
            } else {
                sb.append('_');
            }
        }
        this.campoEntrada.setText(sb);
    }

    public final int converterDpParaPx(float dp) {
        // Rounds density × dp; for example, 5 dp at density 2.75 is 13.75, which rounds to 14 px.
        return Math.round(this.activity.getResources().getDisplayMetrics().density * dp);
    }

    public final void mostrarStatus(int cor, String texto) {
        this.campoStatus.setText(texto);
        this.campoStatus.setTextColor(cor);
    }

    public final TextView criarTexto(String conteudo, float tamSp) {
        TextView tv = new TextView(this.activity);
        tv.setText(conteudo);
        // Size is given in dip units, not sp, so the text ignores the user's font-scale setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamSp);
        tv.setTextColor(-15073462);
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setIncludeFontPadding(false);
        return tv;
    }

    /** The engine opens the laptop: the words on its screen and the length of the code to find. */
    public final void mostrarNotebook(String[] palavras, int tamanhoSenha) {
        // Everything happens on the UI thread, so the engine may call this from another thread.
        this.activity.runOnUiThread(() -> {
            // The array is kept by reference, not copied.
            this.palavras = palavras;
            this.tamanhoSenha = tamanhoSenha;
            this.digitosInseridos = 0;
            this.travado = false;
            this.mostrandoDica = false;
            this.palavrasMarcadas.clear();
            this.entradaDigitos.setLength(0);
            this.campoDica.setText("");
            mostrarStatus(-15073462, "");
            atualizarCodigo();
            atualizarPalavras();
            atualizarEntrada();
            ViewUtils.fadeIn(this.viewNotebook, true);
            this.visivel = true;
        });
    }

    /** The engine's answer to a sent code: the digits right so far and the status line; the whole code right closes the laptop. */
    public final void resultadoHack(int digitosCertos, String status) {
        this.activity.runOnUiThread(() -> {
            // The count from the engine replaces the local count, so the boxes show exactly what
            // the engine reports.
            this.digitosInseridos = digitosCertos;
            atualizarCodigo();
            // A count at or above the code length means solved. The panel locks, shows the status
            // in the success colour and hides itself after 1500 ms. Any lower count shows the
            // status in the error colour and runs tarefaPrimaria after 2000 ms.
            if (digitosCertos >= this.tamanhoSenha) {
                this.travado = true;
                mostrarStatus(-15832281, status);
                this.handlerPrincipal.postDelayed(this::ocultarNotebook, 1500L);
            } else {
                mostrarStatus(-45747, status);
                this.handlerPrincipal.postDelayed(this.tarefaPrimaria, 2000L);
            }
        });
    }
}
