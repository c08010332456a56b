/*
 * Runs a two-phase bricklaying minigame over the game activity. show() inflates R.layout.pedreiro,
 * binds the 29 wall blocks, loads two sounds, and routes touches on the trowel (tool 0) and the
 * brick (tool 1) to tratarToque. In phase 1 the trowel is dragged onto the cement to load it, then
 * onto an empty block to cement it; after 29 blocks the trowel hides and the brick appears. In
 * phase 2 the brick is dropped onto cemented blocks. After 29 bricks the texts change and
 * PedreiroTask 1 runs 1100 ms later. fecharPedreiro() drops pending posts and removes the layout.
 */
package com.telnonex.game.ui;

import Teste.OnFirstLayout;
import Teste.PedreiroTask;
import Teste.StringDecoder;
import Teste.ViewUtils;

import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class Pedreiro {

    /**
     * Wall size. paredeBlocos, tipoBloco and idsBlocos each hold exactly this many entries.
     */
    private static final int BLOCOS_PAREDE = 29;

    public static final int[] nenhumId = new int[0];

    public final NvEventQueueActivity activity;
    public boolean ativo;
    public ConstraintLayout layoutPedreiro;
    public ConstraintLayout layoutFundo;
    public ImageView imagemCimento;
    public ImageView imagemColher;
    public ImageView imagemTijolo;
    public TextView textoTitulo;
    public TextView textoProgresso;
    public TextView textoDica;
    public SoundPool somPedreiro;
    public int somCimento, somTijolo;
    
    public final ImageView[] paredeBlocos = new ImageView[BLOCOS_PAREDE];
    /**
     * State of each block: 0 is empty, 1 is cemented, 2 has a brick. blocoMaisProximo only matches
     * blocks of the type it is asked for.
     */
    public final int[] tipoBloco = new int[BLOCOS_PAREDE];

    /**
     * 1 is the cement phase and 2 the brick phase. It moves from 1 to 2 after 29 cemented blocks,
     * and to 0 after 29 bricks.
     */
    public int fase = 1;
    
    /**
     * Whether the trowel is loaded. Touching the cement sets it, and cementing a block clears it.
     */
    public boolean colherComCimento = false;
    public int blocosCimento = 0;
    public int blocosTijolo = 0;
    
    /**
     * Block currently scaled up as the drop target, or -1 when there is none.
     */
    public int indiceBlocoSob = -1;
    /**
     * Start positions after layout: index 0 is the trowel and 1 the brick, matching the ferramenta
     * code.
     */
    public final float[] posicoesX = new float[2];
    public final float[] posicoesY = new float[2];
    
    /**
     * Stays false until the first layout records the positions. Before then restaurarPosicao does
     * nothing, so an early drag leaves the tool where it was dropped.
     */
    public boolean restaurarPosicoes = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Pedreiro(NvEventQueueActivity a) {
        activity = a;
        ativo = false;
    }

    public native void ParedeConcluida();

    public final void fecharPedreiro() {
        if (!ativo) {
            return;
        }
        // Removes a pending final task so it cannot run after the game is closed.
        handler.removeCallbacksAndMessages(null);
        NvEventQueueActivity act = NvEventQueueActivity.getInstance();
        act.togglePlayer(0);
        ViewUtils.fadeOut(layoutFundo, true);
        if (layoutPedreiro != null) {
            ViewGroup pai = (ViewGroup) layoutPedreiro.getParent();
            if (pai != null) pai.removeView(layoutPedreiro);
            layoutPedreiro = null;
        }
        restaurarPosicoes = false;
        ativo = false;
    }

    // ferramenta: 0 = trowel, 1 = brick
    public final void tratarToque(MotionEvent event, View view, int ferramenta) {
        int acao = event.getAction();
        if (acao == MotionEvent.ACTION_DOWN) {
            // Raises the held tool above the wall while the finger is down.
            view.setTranslationZ(20.0f);
            return;
        }
        if (acao == MotionEvent.ACTION_MOVE) {
            // The tool follows the finger by raw screen coordinates. It is centred horizontally
            // and kept 1.6 view heights above the finger, so the finger does not cover it.
            view.setX(event.getRawX() - view.getWidth() / 2.0f);
            view.setY(event.getRawY() - view.getHeight() * 1.6f);
            // The highlight target depends only on phase and load, not on which tool is dragged.
            // Phase 2 targets cemented blocks, a loaded trowel targets empty blocks, and an empty
            // trowel targets none.
            int tipoAlvo = 0;
            if (fase == 2) {
                tipoAlvo = 1;
            } else if (!colherComCimento) {
                tipoAlvo = -1;
            }
            int alvo = tipoAlvo < 0 ? -1 : blocoMaisProximo(view, tipoAlvo);
            // Blocks are rescaled only when the target changes: the old one shrinks back to 1 and
            // the new one grows to 1.15, so a steady hover does no work.
            if (alvo != indiceBlocoSob) {
                if (indiceBlocoSob >= 0) {
                    paredeBlocos[indiceBlocoSob].setScaleX(1.0f);
                    paredeBlocos[indiceBlocoSob].setScaleY(1.0f);
                    indiceBlocoSob = -1;
                }
                if (alvo >= 0) {
                    paredeBlocos[alvo].setScaleX(1.15f);
                    paredeBlocos[alvo].setScaleY(1.15f);
                    indiceBlocoSob = alvo;
                }
            }
            return;
        }
        // Any action other than down, move, up or cancel is ignored.
        if (acao != MotionEvent.ACTION_UP && acao != MotionEvent.ACTION_CANCEL) {
            return;
        }

        view.setTranslationZ(0.0f);
        // The hover highlight is cleared before the drop is decided.
        if (indiceBlocoSob >= 0) {
            paredeBlocos[indiceBlocoSob].setScaleX(1.0f);
            paredeBlocos[indiceBlocoSob].setScaleY(1.0f);
            indiceBlocoSob = -1;
        }

        if (ferramenta == 0) {
            // An empty trowel loads only if its hit rect overlaps the cement image's hit rect at
            // release.
            if (!colherComCimento) {
                Rect areaColher = new Rect();
                Rect areaCimento = new Rect();
                imagemColher.getHitRect(areaColher);
                imagemCimento.getHitRect(areaCimento);
                if (Rect.intersects(areaColher, areaCimento)) {
                    colherComCimento = true;
                    imagemColher.setBackgroundResource(R.drawable.colherpcimento);
                    somPedreiro.play(somCimento, 1.0f, 1.0f, 0, 0, 1.0f);
                    atualizarTextos();
                }
            } else {
                // A loaded trowel cements the nearest empty block it overlaps. Dropping it over no
                // block keeps the load.
                int alvo = blocoMaisProximo(imagemColher, 0);
                if (alvo >= 0) {
                    tipoBloco[alvo] = 1;
                    paredeBlocos[alvo].setBackgroundResource(R.drawable.cimento_tijolo);
                    paredeBlocos[alvo].setBackgroundTintList(null);
                    View bloco = paredeBlocos[alvo];
                    bloco.setScaleX(1.3f);
                    bloco.setScaleY(1.3f);
                    // Each placed block pops from 1.3 back to 1.0 over 140 ms.
                    bloco.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
                    blocosCimento++;
                    colherComCimento = false;
                    imagemColher.setBackgroundResource(R.drawable.colherp);
                    somPedreiro.play(somCimento, 1.0f, 1.0f, 0, 0, 1.0f);
                    // The 29th cemented block switches to phase 2: the trowel is hidden and the
                    // brick shown.
                    if (blocosCimento >= BLOCOS_PAREDE) {
                        fase = 2;
                        imagemColher.setVisibility(View.GONE);
                        imagemTijolo.setVisibility(View.VISIBLE);
                    }
                    atualizarTextos();
                }
            }
        } else {
            // The brick is only checked against cemented blocks (type 1), so it never lands on an
            // empty or bricked block.
            int alvo = blocoMaisProximo(imagemTijolo, 1);
            if (alvo >= 0) {
                tipoBloco[alvo] = 2;
                paredeBlocos[alvo].setBackgroundResource(R.drawable.tijolo);
                paredeBlocos[alvo].setBackgroundTintList(null);
                View bloco = paredeBlocos[alvo];
                bloco.setScaleX(1.3f);
                bloco.setScaleY(1.3f);
                bloco.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
                blocosTijolo++;
                somPedreiro.play(somTijolo, 1.0f, 1.0f, 0, 0, 1.0f);
                // The 29th brick ends the game: the phase becomes 0 and the brick is hidden. The
                // final task is posted on handler, so fecharPedreiro cancels it if the game closes
                // within those 1100 ms.
                if (blocosTijolo >= BLOCOS_PAREDE) {
                    fase = 0;
                    imagemTijolo.setVisibility(View.GONE);
                    textoTitulo.setText(StringDecoder.decode("", ""));
                    textoProgresso.setText(StringDecoder.decode("", ""));
                    textoDica.setText("");
                    PedreiroTask tarefaFinal = new PedreiroTask(this, 1);
                    handler.postDelayed(tarefaFinal, 1100L);
                } else {
                    atualizarTextos();
                }
            }
        }
        // Every release, hit or miss, sends the tool back to its start once the positions are
        // known.
        restaurarPosicao(view, ferramenta);
    }

    public final void atualizarTextos() {
        // Progress reads prefix, count, separator and 29. It counts blocosCimento in phase 1 and
        // blocosTijolo otherwise, and the phase-1 hint depends on whether the trowel is loaded.
        if (fase == 1) {
            textoTitulo.setText(StringDecoder.decode("", ""));
            textoProgresso.setText(StringDecoder.decode("", "") + blocosCimento + StringDecoder.decode("", "")
                    + "29");
            textoDica.setText(colherComCimento ? StringDecoder.decode("", "")
                    : StringDecoder.decode("", ""));
            return;
        }
        textoTitulo.setText(StringDecoder.decode("", ""));
        textoProgresso.setText(StringDecoder.decode("", "") + blocosTijolo + StringDecoder.decode("", "")
                + "29");
        textoDica.setText(StringDecoder.decode("", ""));
    }

    // nearest wall block of the given type overlapping the view, or -1
    public final int blocoMaisProximo(View view, int tipo) {
        // Uses the view's hit rect, and its centre, as the drop area.
        Rect area = new Rect();
        view.getHitRect(area);
        float centroX = area.exactCenterX();
        float centroY = area.exactCenterY();
        Rect areaBloco = new Rect();
        int melhor = -1;
        float menorDistancia = Float.MAX_VALUE;
        for (int indice = 0; indice < paredeBlocos.length; indice++) {
            if (tipoBloco[indice] != tipo) {
                continue;
            }
            paredeBlocos[indice].getHitRect(areaBloco);
            if (!Rect.intersects(area, areaBloco)) {
                continue;
            }
            float dx = areaBloco.exactCenterX() - centroX;
            float dy = areaBloco.exactCenterY() - centroY;
            // Squared distance is enough to compare candidates without a square root. Centres 3,4
            // apart score 25 and centres 1,1 apart score 2, so the second wins. Because the test
            // uses strict <, a tie keeps the lower index.
            float distancia = dy * dy + dx * dx;
            if (distancia < menorDistancia) {
                melhor = indice;
                menorDistancia = distancia;
            }
        }
        return melhor;
    }

    public final void restaurarPosicao(View view, int ferramenta) {
        if (!restaurarPosicoes) {
            return;
        }
        // setX/setY change translation, and zeroing it afterwards leaves the tool at its layout
        // position, where the start was read after first layout.
        view.setX(posicoesX[ferramenta]);
        view.setY(posicoesY[ferramenta]);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    public static Pedreiro instance;
    public static final int[] idsBlocos = {
            R.id.pedreiro_bloco_01, R.id.pedreiro_bloco_02, R.id.pedreiro_bloco_03, R.id.pedreiro_bloco_04, R.id.pedreiro_bloco_05, R.id.pedreiro_bloco_06,
            R.id.pedreiro_bloco_07, R.id.pedreiro_bloco_08, R.id.pedreiro_bloco_09, R.id.pedreiro_bloco_10, R.id.pedreiro_bloco_11, R.id.pedreiro_bloco_12,
            R.id.pedreiro_bloco_13, R.id.pedreiro_bloco_14, R.id.pedreiro_bloco_15, R.id.pedreiro_bloco_16, R.id.pedreiro_bloco_17, R.id.pedreiro_bloco_18,
            R.id.pedreiro_bloco_19, R.id.pedreiro_bloco_20, R.id.pedreiro_bloco_21, R.id.pedreiro_bloco_22, R.id.pedreiro_bloco_23, R.id.pedreiro_bloco_24,
            R.id.pedreiro_bloco_25, R.id.pedreiro_bloco_26, R.id.pedreiro_bloco_27, R.id.pedreiro_bloco_28, R.id.pedreiro_bloco_29,
    };

    /** The engine opens the bricklayer minigame: cement on each of the 29 wall blocks, then a brick on each; ParedeConcluida() at the end. */
    public static Pedreiro show(NvEventQueueActivity activity) {
        Pedreiro jogo = instance = new Pedreiro(activity);
        jogo.layoutPedreiro = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.pedreiro, null);
        activity.addContentView(jogo.layoutPedreiro, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        jogo.layoutFundo = jogo.layoutPedreiro.findViewById(R.id.pedreiro_fundo);
        jogo.textoTitulo = jogo.layoutPedreiro.findViewById(R.id.pedreiro_titulo);
        jogo.textoProgresso = jogo.layoutPedreiro.findViewById(R.id.pedreiro_progresso);
        jogo.textoDica = jogo.layoutPedreiro.findViewById(R.id.pedreiro_dica);
        jogo.imagemCimento = jogo.layoutPedreiro.findViewById(R.id.pedreiro_cimento);
        jogo.imagemColher = jogo.layoutPedreiro.findViewById(R.id.pedreiro_colher);
        jogo.imagemTijolo = jogo.layoutPedreiro.findViewById(R.id.pedreiro_tijolo);
        for (int i = 0; i < jogo.paredeBlocos.length; i++) {
            jogo.paredeBlocos[i] = jogo.layoutPedreiro.findViewById(idsBlocos[i]);
        }
        jogo.somPedreiro = new SoundPool.Builder().setMaxStreams(2).build();
        jogo.somCimento = jogo.somPedreiro.load(activity, R.raw.pedreiro_cimento, 1);
        jogo.somTijolo = jogo.somPedreiro.load(activity, R.raw.pedreiro_tijolo, 1);
        jogo.imagemColher.setOnTouchListener((v, e) -> {
            jogo.tratarToque(e, v, 0);
            return true;
        });
        jogo.imagemTijolo.setOnTouchListener((v, e) -> {
            jogo.tratarToque(e, v, 1);
            return true;
        });
        // The positions are read once layout has placed the tools, and only then is
        // restaurarPosicoes turned on.
        OnFirstLayout.run(jogo.layoutPedreiro, () -> {
            jogo.posicoesX[0] = jogo.imagemColher.getX();
            jogo.posicoesY[0] = jogo.imagemColher.getY();
            jogo.posicoesX[1] = jogo.imagemTijolo.getX();
            jogo.posicoesY[1] = jogo.imagemTijolo.getY();
            jogo.restaurarPosicoes = true;
        });
        jogo.ativo = true;
        // Draws the phase-1 texts once, before the fade-in.
        jogo.atualizarTextos();
        ViewUtils.fadeIn(jogo.layoutFundo, true);
        activity.togglePlayer(1);
        return jogo;
    }
}
