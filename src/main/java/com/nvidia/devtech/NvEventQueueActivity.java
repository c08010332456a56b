package com.nvidia.devtech;

import Teste.AnimationPanel;
import Teste.CelularClickListener;
import Teste.ChatPanel;
import Teste.NotificationStack;
import Teste.OverlayPanel;
import Teste.DetranScreen;
import Teste.TaskRunner;
import Teste.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;
import com.telnonex.game.ui.BancoApp;
import com.telnonex.game.ui.BauCasa;
import com.telnonex.game.ui.Celular;
import com.telnonex.game.ui.CintoSeguranca;
import com.telnonex.game.ui.IfoodApp;
import com.telnonex.game.ui.LojaVip;
import com.telnonex.game.ui.NotebookHack;
import com.telnonex.game.ui.PortaMalas;
import com.telnonex.game.ui.RadialMenu;
import com.telnonex.game.ui.Roupas;
import com.telnonex.game.ui.zap.Whatsapp;

/**
 * The game activity's base and the hub of the in-game UI: it holds the game screen's layout, the panels that live for the
 * whole game, and the bridge between the engine and those panels.
 */
public class NvEventQueueActivity extends AppCompatActivity {

    private static NvEventQueueActivity instance;

    public DialogManager dialogManager;
    public ChatPanel chatPanel;
    public NotificationStack notifications;
    public Celular celular;
    public CintoSeguranca cinto;
    public LojaVip lojaVip;
    public PortaMalas portaMalas;
    public BauCasa bauCasa;
    public NotebookHack notebookHack;
    public RadialMenu radialMenu;
    public Roupas roupas;

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_game);

        chatPanel = new ChatPanel(this, getWindow().getDecorView());
        notifications = new NotificationStack(this, findViewById(R.id.notificacoes), (LinearLayout) findViewById(R.id.notificacoes_lista));
        dialogManager = new DialogManager(this);
        cinto = new CintoSeguranca(this);
        cinto.createOverlay();
        lojaVip = new LojaVip(this);
        portaMalas = new PortaMalas(this);
        bauCasa = new BauCasa(this);
        notebookHack = new NotebookHack(this);
        radialMenu = new RadialMenu();
        radialMenu.activity = this;
        radialMenu.callback = new AnimationPanel(this, radialMenu);
    }

    public Teste.DisconnectMenuFragment disconnectMenu;

    /** Back on the game screen asks to disconnect (ClickHandler 10) instead of closing the game. */
    @Override
    public void onBackPressed() {
        if (disconnectMenu == null) {
            disconnectMenu = new Teste.DisconnectMenuFragment();
            getSupportFragmentManager().beginTransaction().add(disconnectMenu, null).commitNow();
        }
        new Teste.ClickHandler(disconnectMenu, 10).onClick(null);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        if (celular != null && celular.ifoodApp != null && celular.ifoodApp.soundPool != null) {
            celular.ifoodApp.soundPool.release();
        }
        super.onDestroy();
    }

    // ===== engine bridge =====

    /** Hands the player's controls back to the game (0, on every panel's close path) or takes them away. */
    public native void togglePlayer(int state);

    /** Shows the engine's own HUD again (a panel closes). */
    public native void showhud();

    /** Hides the engine's own HUD while a full-screen panel is open. */
    public native void hidehud();

    /** Tells the engine whether the chat's text input is open, so typed keys go to the chat and not to the game. */
    public static native void setChatInputOpen(boolean open);

    /** Sends a line typed in the chat (a message or a command) to the game. */
    public native void sendChatMessage(byte[] text);

    // ===== hub API used by the panels =====

    /** Hides (true) or shows again (false) the seat-belt button of the HUD. */
    public void esconderCinto(boolean hide) {
        if (cinto != null && cinto.buttonLayout != null) {
            cinto.buttonLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The engine opens the phone: it is built the first time, then shown. */
    public void showCelular() {
        runOnUiThread(() -> {
            boolean first = celular == null;
            if (first) {
                celular = new Celular();
                buildCelular(celular);
            }
            Celular.open = true;
            ViewUtils.fadeIn(celular.rootLayout, true);
            if (first) {
                // the messenger is built last, once the phone is on screen
                celular.whatsappApp = new Whatsapp(this);
            }
        });
    }

    private void buildCelular(Celular phone) {
        phone.rootLayout = findViewById(R.id.celular);
        phone.homeLayout = findViewById(R.id.celular_tela);
        phone.browserLayout = findViewById(R.id.Aplicativos);
        phone.webView = findViewById(R.id.webview);
        phone.clockView = findViewById(R.id.Horario);
        phone.backButton = findViewById(R.id.bntvoltar);
        phone.scaleFactor = ViewUtils.getScaleFactor(this);
        phone.handler = new Handler(Looper.getMainLooper());
        phone.backButton.setOnClickListener(new CelularClickListener(phone, 0));
        findViewById(R.id.imageView8).setOnClickListener(new CelularClickListener(phone, 1));
        findViewById(R.id.site_1).setOnClickListener(new CelularClickListener(phone, 2));
        findViewById(R.id.site_2).setOnClickListener(new CelularClickListener(phone, 3));
        phone.handler.post(new TaskRunner(phone, 6));
        phone.ifoodApp = new IfoodApp(this, phone);
        phone.detranApp = new DetranScreen(this);
        phone.bancoApp = new BancoApp(this, phone);
        phone.galleryApp = new OverlayPanel(this);
    }

    /** The engine opens the clothes shop (ActivityCallRunnable kind 0); Roupas loads its catalogue first if needed. */
    public static void openRoupas(NvEventQueueActivity activity, int flags, int limit, String selection) {
        if (activity.roupas == null) {
            activity.roupas = new Roupas(activity);
        }
        activity.roupas.open(flags, limit, selection);
    }

    /** The engine's entry for {@link #openRoupas}: posted to the UI thread. */
    public void showRoupas(int flags, int limit, String selection) {
        runOnUiThread(new Teste.ActivityCallRunnable(this, flags, limit, selection, 0));
    }

    /** The engine shows a server dialog box. */
    public void showDialog(int dialogId, int style, String caption, String text, String positive, String negative) {
        runOnUiThread(() -> dialogManager.show(dialogId, style, caption, text, positive, negative));
    }

    /** The engine adds a line to the chat. */
    public void addChatMessage(int type, String text) {
        runOnUiThread(() -> chatPanel.addMessage(type, text));
    }

    /** The engine shows an in-game notification. */
    public void showNotification(String text) {
        runOnUiThread(() -> notifications.show(text));
    }

    /** The engine shows the notice box (NotificationDialogFragment); its OK button closes it. */
    public void showNotificationDialog() {
        runOnUiThread(() -> new com.telnonex.game.core.NotificationDialogFragment().show(getSupportFragmentManager(), null));
    }

    // ===== shops and inventories =====

    public com.telnonex.game.ui.SkinsArmas skinsArmas;
    public com.telnonex.game.ui.Inventario inventario;
    public com.telnonex.game.ui.PainelOrg painelOrg;
    public com.telnonex.game.ui.MercadoNegroActivity mercadoNegro;

    /** The engine opens the VIP shop with the player's balance. */
    public void showLojaVip(String saldo) {
        runOnUiThread(() -> lojaVip.show(saldo));
    }

    public void hideLojaVip() {
        runOnUiThread(() -> lojaVip.hide());
    }

    /** The engine opens the weapon-skin shop (mode 2 closes it); SkinsArmas loads its catalogue first if needed. */
    public void showSkinsArmas(int mode, int moneyLimit, int highlightedLimit, String variantData, String message) {
        runOnUiThread(() -> {
            if (skinsArmas == null) {
                skinsArmas = new com.telnonex.game.ui.SkinsArmas(this);
            }
            skinsArmas.show(mode, moneyLimit, highlightedLimit, variantData, message);
        });
    }

    /** The engine opens the tuning workshop with the player's balance and VIP coins, the car's part levels and owned-part flags. */
    public void showOficina(int saldo, int vipCoins, int c, int m, int i, int s, int r, int p, int cF, int mF, int iF, int sF, int rF, int pF) {
        runOnUiThread(() -> {
            com.telnonex.game.ui.oficina.OficinaTunagem ui = com.telnonex.game.ui.oficina.OficinaTunagem.getInstance(this);
            ui.vipCoins = vipCoins;
            ui.applyTuning(saldo, c, m, i, s, r, p, cF, mF, iF, sF, rF, pF);
            ui.show();
        });
    }

    /** The engine opens the black-market order form. */
    public void showMercadoNegro() {
        runOnUiThread(() -> {
            if (mercadoNegro == null) {
                mercadoNegro = new com.telnonex.game.ui.MercadoNegroActivity();
            }
            mercadoNegro.show(this);
        });
    }

    /** The engine opens the car trunk. */
    public void showPortaMalas() {
        runOnUiThread(() -> portaMalas.show());
    }

    public void hidePortaMalas() {
        runOnUiThread(() -> portaMalas.hide());
    }

    /** The engine opens the house chest. */
    public void showBauCasa() {
        runOnUiThread(() -> bauCasa.show());
    }

    public void hideBauCasa() {
        runOnUiThread(() -> bauCasa.hide());
    }

    /** The engine fills a slot of the house chest (slot, item id, amount). */
    public void setBauCasaSlot(int slot, int itemId, int amount) {
        runOnUiThread(() -> bauCasa.setSlot(slot, itemId, amount));
    }

    /** The engine opens the inventory on a tab (1 or 2). */
    public void showInventario(int aba) {
        runOnUiThread(() -> {
            if (inventario == null) {
                inventario = new com.telnonex.game.ui.Inventario();
            }
            inventario.show(this, aba);
        });
    }

    /** The engine opens the organisation panel (name, safe balance, organisation type). */
    public void showPainelOrg(String nome, String saldo, int tipo) {
        runOnUiThread(() -> {
            if (painelOrg == null) {
                painelOrg = new com.telnonex.game.ui.PainelOrg();
            }
            painelOrg.abrirPainelOrg(this, nome, saldo, tipo);
        });
    }

    /** The engine adds a member row to the open organisation panel (id -1: no member actions). */
    public void addMembroOrg(String nome, int cargo, int id) {
        runOnUiThread(() -> painelOrg.adicionarMembro(new Teste.OrgMember(nome, cargo, id)));
    }
}
