/*
 * Drives the delivery app inside the in-game phone: five screens (start, offer, route, delivery
 * code, summary), of which refreshScreen shows only the one matching the current state. The game
 * pushes data through setStatus, showOffer, updateDelivery and setPosition, which copy it into
 * fields on the UI thread, move the state with setState and redraw. Button taps go back to the
 * game through the native ifoodAcao call with an action code and, for offers, the offer id. A
 * main-looper Handler runs the offer countdown task and the toast hider, and setState and
 * showOffer cancel and repost them. The three IfoodMapa views share the player position, and the
 * offer and route maps also share the store and home targets.
 */
package com.telnonex.game.ui;

import Teste.ButtonClick;
import Teste.DigitClick;
import Teste.GpsClick;
import Teste.MathUtil;
import Teste.StringDecoder;
import Teste.TaskRunner;
import Teste.ToastHider;

import android.content.res.ColorStateList;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * O aplicativo iFood do celular: telas de início, oferta, rota, código e resumo da entrega.
 */
public class IfoodApp {

    public final NvEventQueueActivity activity;
    public final Celular phone;
    /**
     * Bound to the main looper, so the offer countdown and toast hider always run on the UI thread
     * and can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public View appsButton, homeIcon, backButton, webView;
    public TextView clockView;
    public View headerIcon;
    public TextView toastView;
    /**
     * Stays null when building or loading the pool throws; showOffer then skips the sound.
     */
    public SoundPool soundPool;
    public int soundId;

    public final View screenStart, screenOffer, screenRoute, screenCode, screenSummary;
    public IfoodMapa startMap, offerMap, routeMap;

    /**
     * ready is set only at the end of a complete constructor, and visible only by openApp, so
     * every method that checks them does nothing until the five screens and the app icon have been
     * found.
     */
    public boolean ready, visible;

    /**
     * Zero disables the start button and shows the neutral texts in updateStart; any other value
     * enables it.
     */
    public int status = 0;
    /**
     * Treated as a flag: any non-zero value means online, which shows the bonus line and turns on
     * the start map pulse while in state 0.
     */
    public int online = 0;
    public int state = 0;         // 0 início, 1 oferta, 2 a 7 rota (7 com código), 8 resumo
    public int offerId, offerItems, extraCount;
    public String extraNote = "", pickupName = "", pickupAddress = "", dropName = "", dropAddress = "",
            itemsText = "", observation = "";
    /**
     * bonusAmount starts at 100 so the online alert has a value before the first setStatus call.
     */
    public int orderItems, orderTotal, readyCount, itemCount, bonusAmount = 100;
    /**
     * Epoch milliseconds formatted as a clock time in updateRoute; zero selects the placeholder
     * text instead.
     */
    public long deadline;
    /**
     * remainingMinutes may be negative, which updateRoute shows as late; stops is shown as at
     * least 1.
     */
    public int remainingMinutes, distance, stops;
    /**
     * rating is ten times the displayed score, so the default 50 shows as 5.0 and 47 shows as 4.7.
     */
    public int earnings, deliveries, rating = 50;
    /**
     * The code screen replaces the route screen only in state 7 while this is true; setState
     * clears it whenever the state leaves the range 2 to 7, and closeApp clears it too.
     */
    public boolean codeValid;
    /**
     * Bit flags read in priority order 1, 2, then 4 by updateStart while offline; only bit 1
     * brings up the GPS button.
     */
    public int alertFlags;
    public boolean pendingRefresh;
    /**
     * startTime holds the uptime instant at which the offer expires, set by showOffer to now plus
     * extraValue seconds.
     */
    public long startTime, lastUpdate;
    public int extraValue;        // duração da oferta em segundos (contagem da TaskRunner 15; startTime é o fim)

    /**
     * Digits typed on the code screen; updateCode shows the first four and enables confirm only
     * when the length is exactly 4.
     */
    public final StringBuilder codeBuffer = new StringBuilder();
    /**
     * Blocks a second answer to the same offer until showOffer resets it for the next one.
     */
    public boolean offerAnswered;

    /**
     * Posted by showOffer and removed by setState whenever the state leaves 1, so the countdown
     * never outlives the offer screen.
     */
    public final TaskRunner offerTimeout = new TaskRunner(this, 15);
    public final ToastHider toastHider = new ToastHider(this, 0);

    /**
     * Looks up the screens, maps and buttons, then attaches the listeners and loads the sound. If
     * any screen or the icon is missing it returns early, leaving ready false, and every later
     * call becomes a no-op.
     */
    public IfoodApp(NvEventQueueActivity activity, Celular phone) {
        this.activity = activity;
        this.phone = phone;
        screenStart = activity.findViewById(R.id.tela_ifood_inicio);
        screenOffer = activity.findViewById(R.id.tela_ifood_oferta);
        screenRoute = activity.findViewById(R.id.tela_ifood_rota);
        screenCode = activity.findViewById(R.id.tela_ifood_codigo);
        screenSummary = activity.findViewById(R.id.tela_ifood_resumo);
        View icon = activity.findViewById(R.id.ifood_icone);
        if (screenStart == null || screenOffer == null || screenRoute == null || screenCode == null || screenSummary == null || icon == null) {
            return;
        }

        appsButton = activity.findViewById(R.id.Aplicativos);
        homeIcon = activity.findViewById(R.id.imageView8);
        backButton = activity.findViewById(R.id.bntvoltar);
        webView = activity.findViewById(R.id.webview);
        clockView = activity.findViewById(R.id.Horario);
        headerIcon = activity.findViewById(R.id.imageView9);
        toastView = activity.findViewById(R.id.ifood_toast);
        startMap = activity.findViewById(R.id.ifood_inicio_mapa);
        offerMap = activity.findViewById(R.id.ifood_oferta_mapa);
        routeMap = activity.findViewById(R.id.ifood_rota_mapa);
        // The start map keeps its default view at a fixed zoom of 900, while the offer and route
        // maps use zoom 0 and their own top and bottom fractions of the view height.
        if (startMap != null) {
            startMap.useDefaultView = true;
            startMap.baseZoom = 900f;
            startMap.invalidate();
            startMap.topFraction = 0.14f;
            startMap.bottomFraction = 0.58f;
            startMap.invalidate();
        }
        if (offerMap != null) {
            offerMap.useDefaultView = false;
            offerMap.baseZoom = 0f;
            offerMap.invalidate();
            offerMap.topFraction = 0.11f;
            offerMap.bottomFraction = 0.46f;
            offerMap.invalidate();
            offerMap.setModo(3);
        }
        if (routeMap != null) {
            routeMap.useDefaultView = false;
            routeMap.baseZoom = 0f;
            routeMap.invalidate();
            routeMap.topFraction = 0.14f;
            routeMap.bottomFraction = 0.55f;
            routeMap.invalidate();
        }

        // The icon and its label open the app with codes 8 and 9; the remaining buttons get codes
        // 0 to 7 and 10, each listener built with this instance and its code.
        icon.setOnClickListener(new ButtonClick(this, 8));
        View appLabel = activity.findViewById(R.id.ifoodtext);
        if (appLabel != null) appLabel.setOnClickListener(new ButtonClick(this, 9));

        bindClick(R.id.ifood_inicio_botao, new ButtonClick(this, 10));
        bindClick(R.id.ifood_inicio_aviso_gps, new GpsClick(1));
        bindClick(R.id.ifood_oferta_aceitar, new ButtonClick(this, 0));
        bindClick(R.id.ifood_oferta_recusar, new ButtonClick(this, 1));
        bindClick(R.id.ifood_rota_acao, new ButtonClick(this, 2));
        bindClick(R.id.ifood_rota_cancelar, new ButtonClick(this, 3));
        bindClick(R.id.ifood_rota_gps, new GpsClick(0));
        bindClick(R.id.ifood_codigo_voltar, new ButtonClick(this, 4));
        bindClick(R.id.ifood_codigo_apagar, new ButtonClick(this, 5));
        bindClick(R.id.ifood_codigo_confirmar, new ButtonClick(this, 6));
        int[] digits = {
            R.id.ifood_codigo_t0, R.id.ifood_codigo_t1, R.id.ifood_codigo_t2,
            R.id.ifood_codigo_t3, R.id.ifood_codigo_t4, R.id.ifood_codigo_t5,
            R.id.ifood_codigo_t6, R.id.ifood_codigo_t7, R.id.ifood_codigo_t8, R.id.ifood_codigo_t9
        };
        // Each keypad button gets its own digit character, for example d = 7 gives '0' + 7, which
        // is '7'.
        for (int d = 0; d < digits.length; d++) {
            bindClick(digits[d], new DigitClick(this, (char) ('0' + d)));
        }
        bindClick(R.id.ifood_resumo_continuar, new ButtonClick(this, 7));

        // A single stream is enough for the new-order sound; any RuntimeException while building
        // the pool or loading the sound only turns the sound off.
        try {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            soundId = soundPool.load(activity, R.raw.ifood_pedido, 1);
        } catch (RuntimeException ignored) {
            soundPool = null;
        }
        // Fills the start screen once so it already has texts when it is first shown.
        updateStart();
        ready = true;
    }

    /** Envia uma ação do aplicativo ao jogo; o segundo parâmetro é o id da oferta ou zero. */
    public static native void ifoodAcao(int acao, int idOferta);

    /**
     * The header and navigation are restyled and map dragging reset only on the first opening, but
     * the screen is refreshed and action 1 sent to the game on every call.
     */
    public final void openApp() {
        if (!ready) return;
        if (!visible) {
            visible = true;
            if (homeIcon != null) homeIcon.setVisibility(View.INVISIBLE);
            setVisible(appsButton, false);
            setVisible(webView, false);
            setVisible(backButton, true);
            setHighlighted(true);
            if (startMap != null) { startMap.dragging = false; startMap.invalidate(); }
            if (routeMap != null) { routeMap.dragging = false; routeMap.invalidate(); }
            if (offerMap != null) { offerMap.dragging = false; offerMap.invalidate(); }
        }
        refreshScreen();
        ifoodAcao(1, 0);
    }

    public final void closeApp() {
        // Hides all five screens and the toast directly, so the next openApp starts from a clean
        // view and refreshScreen chooses the screen again.
        if (!ready || !visible) return;
        visible = false;
        codeValid = false;
        screenStart.setVisibility(View.GONE);
        screenOffer.setVisibility(View.GONE);
        screenRoute.setVisibility(View.GONE);
        screenCode.setVisibility(View.GONE);
        screenSummary.setVisibility(View.GONE);
        if (toastView != null) toastView.setVisibility(View.GONE);
        if (homeIcon != null) homeIcon.setVisibility(View.VISIBLE);
        setVisible(appsButton, true);
        setVisible(backButton, false);
        setHighlighted(false);
    }

    /** Escurece a hora, o ícone e o voltar enquanto o app está aberto. */
    public final void setHighlighted(boolean on) {
        // The same dark color 0xFF2B2B2B is used for the clock text and as a tint on the header
        // and back icons; turning it off restores white text and removes the tints.
        if (clockView != null) clockView.setTextColor(on ? 0xFF2B2B2B : 0xFFFFFFFF);
        if (headerIcon instanceof ImageView) {
            if (on) ((ImageView) headerIcon).setColorFilter(0xFF2B2B2B);
            else ((ImageView) headerIcon).clearColorFilter();
        }
        if (backButton instanceof ImageView) {
            if (on) ((ImageView) backButton).setColorFilter(0xFF2B2B2B);
            else ((ImageView) backButton).clearColorFilter();
        }
    }

    /**
     * A missing view is skipped, so a layout without one of the buttons still builds.
     */
    public final void bindClick(int id, View.OnClickListener listener) {
        View button = activity.findViewById(id);
        if (button != null) button.setOnClickListener(listener);
    }

    /**
     * Hidden views use GONE so they take no space in the layout.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setState(int state) {
        // A repeated state returns early, so none of the side effects below run again, for example
        // the route map is not cleared twice.
        if (state == this.state) return;
        this.state = state;
        // The countdown belongs only to the offer screen; any move away from state 1 stops it.
        if (state != 1) handler.removeCallbacks(offerTimeout);
        if (state < 2 || state > 7) codeValid = false;
        // Going back to state 0 clears the route and trail from the route map and drops its target
        // index to -1.
        if (state == 0 && routeMap != null) {
            routeMap.routeVisible = false;
            routeMap.trailVisible = false;
            routeMap.route = null;
            routeMap.dashed = null;
            routeMap.targetIndex = -1;
            routeMap.invalidate();
        }
        // The route map mode comes from the state: 5 to 7 give 2, 2 to 4 and 8 give 1, while 0 and
        // 1 give 0.
        if (routeMap != null) routeMap.setModo(state >= 5 && state <= 7 ? 2 : state >= 2 ? 1 : 0);
        if (startMap != null) startMap.setPulso(online != 0 && state == 0);
    }

    // ---- Tela inicial --------------------------------------------------------------

    public final void updateStart() {
        // Rebuilds the whole start screen from status, online, alertFlags, extraNote, bonusAmount,
        // extraCount, earnings, deliveries and rating.
        if (screenStart == null) return;
        TextView statusView = activity.findViewById(R.id.ifood_inicio_status);
        TextView buttonView = activity.findViewById(R.id.ifood_inicio_botao);
        boolean isOnline = online != 0;
        if (statusView != null) {
            statusView.setText(isOnline ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            statusView.setBackgroundTintList(ColorStateList.valueOf(isOnline ? 0xFF2E9E5B : 0xFF9A9A9A));
        }
        if (startMap != null) startMap.setPulso(isOnline && state == 0);
        setText(R.id.ifood_inicio_ganhos, formatMoney(earnings));
        setText(R.id.ifood_inicio_entregas, String.valueOf(deliveries));
        // The rating is divided by 10 as a float and formatted with formatLocale, so 47 becomes
        // 4.7 under that pattern.
        setText(R.id.ifood_inicio_nota, String.format(formatLocale, StringDecoder.decode("", ""), rating / 10f));
        String title, sub, alert;
        boolean alertStyle;
        boolean showGps;
        // Three cases: status 0 gives the neutral texts, offline picks a text by the
        // highest-priority alert bit, and online shows the bonus line.
        if (status == 0) {
            title = StringDecoder.decode("", "");
            sub = StringDecoder.decode("", "");
            alert = StringDecoder.decode("", "");
            alertStyle = false;
            showGps = false;
        } else if (!isOnline) {
            // Bit 1 wins over bits 2 and 4; only this case shows the GPS button, and extraNote is
            // added only when it is not empty.
            int flags = alertFlags;
            if ((flags & 1) != 0) {
                title = StringDecoder.decode("", "");
                sub = StringDecoder.decode("", "");
                alert = StringDecoder.decode("", "") + (extraNote.isEmpty() ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "") + extraNote + StringDecoder.decode("", ""));
                alertStyle = true;
                showGps = true;
            } else if ((flags & 2) != 0) {
                title = StringDecoder.decode("", "");
                sub = StringDecoder.decode("", "");
                alert = StringDecoder.decode("", "");
                alertStyle = true;
                showGps = false;
            } else if ((flags & 4) != 0) {
                title = StringDecoder.decode("", "");
                sub = StringDecoder.decode("", "");
                alert = StringDecoder.decode("", "");
                alertStyle = true;
                showGps = false;
            } else {
                title = StringDecoder.decode("", "");
                sub = StringDecoder.decode("", "");
                alert = StringDecoder.decode("", "");
                alertStyle = false;
                showGps = false;
            }
        } else {
            title = StringDecoder.decode("", "");
            sub = StringDecoder.decode("", "");
            // The online alert joins bonusAmount and extraCount, with a separate word chosen when
            // extraCount is exactly 1.
            alert = StringDecoder.decode("", "") + bonusAmount + StringDecoder.decode("", "") + extraCount
                    + (extraCount == 1 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                    + StringDecoder.decode("", "");
            alertStyle = false;
            showGps = false;
        }
        setText(R.id.ifood_inicio_titulo, title);
        setText(R.id.ifood_inicio_sub, sub);
        setText(R.id.ifood_inicio_aviso, alert);
        View alertFrame = activity.findViewById(R.id.ifood_inicio_aviso_fundo);
        if (alertFrame != null) alertFrame.setBackgroundResource(alertStyle ? R.drawable.ifood_aviso : R.drawable.ifood_dica);
        ImageView alertIcon = activity.findViewById(R.id.ifood_inicio_aviso_icone);
        if (alertIcon != null) alertIcon.setImageResource(alertStyle ? R.drawable.ifood_ic_alerta : R.drawable.ifood_ic_dica);
        setVisible(activity.findViewById(R.id.ifood_inicio_aviso_gps), showGps);
        TextView alertText = activity.findViewById(R.id.ifood_inicio_aviso);
        if (alertText != null) {
            // O texto fica mais estreito quando o botão de GPS aparece ao lado.
            ViewGroup.LayoutParams textLayout = alertText.getLayoutParams();
            // The width is density times 214 or 286 times 282/844; with density 2 this gives about
            // 143 px beside the GPS button and about 191 px without it.
            textLayout.width = Math.round(activity.getResources().getDisplayMetrics().density * (showGps ? 214 : 286) * 282f / 844f);
            alertText.setLayoutParams(textLayout);
        }
        if (buttonView != null) {
            // An online user gets the outlined red button and an offline one the filled button,
            // while status 0 keeps it disabled in either style.
            buttonView.setEnabled(status != 0);
            if (isOnline) {
                buttonView.setText(StringDecoder.decode("", ""));
                buttonView.setTextColor(0xFFEA1D2C);
                buttonView.setBackgroundResource(R.drawable.ifood_botao_contorno_vermelho);
            } else {
                buttonView.setText(StringDecoder.decode("", ""));
                buttonView.setTextColor(0xFFFFFFFF);
                buttonView.setBackgroundResource(R.drawable.ifood_botao);
            }
        }
    }

    // ---- Oferta --------------------------------------------------------------------

    public final void answerOffer(boolean accept) {
        // Answers only while the offer screen is active and only once per offer, so a double tap
        // sends a single action.
        if (state != 1 || offerAnswered) return;
        offerAnswered = true;
        setButtonEnabled(R.id.ifood_oferta_aceitar, false);
        setButtonEnabled(R.id.ifood_oferta_recusar, false);
        // Action 4 accepts and 5 refuses, and either carries offerId so the game knows which offer
        // was answered.
        ifoodAcao(accept ? 4 : 5, offerId);
    }

    /**
     * A disabled button is also faded to 55% alpha so its state is visible.
     */
    public final void setButtonEnabled(int id, boolean enabled) {
        View button = activity.findViewById(id);
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.55f);
        }
    }

    /**
     * Fills the route screen for states 2 to 7; state 7 and any other value fall into the default
     * texts.
     */
    public final void updateRoute() {
        if (screenRoute == null) return;
        // States up to 4 lead to the store and later ones to the customer, which selects the name,
        // address and pin icon below.
        boolean toPickup = state <= 4;
        setText(R.id.ifood_rota_passo, toPickup ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        setText(R.id.ifood_rota_prazo, StringDecoder.decode("", "") + (deadline == 0 ? StringDecoder.decode("", "")
                : new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault()).format(new Date(deadline))));
        TextView remaining = activity.findViewById(R.id.ifood_rota_resta);
        TextView remainingLabel = activity.findViewById(R.id.ifood_rota_resta_rotulo);
        if (remaining != null) {
            // The minutes are split into hours and minutes of the absolute value, so -75 is shown
            // as late with 1 and 15 passed to the pattern.
            boolean late = remainingMinutes < 0;
            int absolute = Math.abs(remainingMinutes);
            remaining.setText((late ? StringDecoder.decode("", "") : "") + String.format(Locale.ROOT, StringDecoder.decode("", ""), absolute / 60, absolute % 60));
            // Late is red, under 60 minutes is orange, otherwise dark gray.
            remaining.setTextColor(late ? 0xFFEA1D2C : remainingMinutes < 60 ? 0xFFD98200 : 0xFF3E3E3E);
            if (remainingLabel != null) remainingLabel.setText(late ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        }
        String titleText, subtitleText, button;
        switch (state) {
            case 2:
                titleText = StringDecoder.decode("", "");
                subtitleText = StringDecoder.decode("", "") + formatDistance(distance) + StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
            case 3:
                titleText = StringDecoder.decode("", "");
                // Shows at least one stop even when the game sends 0.
                subtitleText = StringDecoder.decode("", "") + Math.max(1, stops) + StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
            case 4:
                titleText = StringDecoder.decode("", "");
                subtitleText = StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
            case 5:
                titleText = StringDecoder.decode("", "");
                subtitleText = StringDecoder.decode("", "") + formatDistance(distance) + StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
            case 6:
                titleText = StringDecoder.decode("", "");
                subtitleText = dropName + StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
            default:
                titleText = StringDecoder.decode("", "");
                subtitleText = StringDecoder.decode("", "");
                button = StringDecoder.decode("", "");
                break;
        }
        setText(R.id.ifood_rota_titulo, titleText);
        setText(R.id.ifood_rota_sub, subtitleText);
        setText(R.id.ifood_rota_nome, toPickup ? pickupName : dropName);
        setText(R.id.ifood_rota_end, toPickup ? pickupAddress : dropAddress);
        ImageView routeIcon = activity.findViewById(R.id.ifood_rota_icone);
        if (routeIcon != null) {
            routeIcon.setImageResource(toPickup ? R.drawable.ifood_pin_loja : R.drawable.ifood_pin_casa);
        }
        // Joins itemCount, orderItems with a word chosen for exactly one item, and the total
        // formatted by formatMoney.
        setText(R.id.ifood_rota_pedido, StringDecoder.decode("", "") + itemCount
                + StringDecoder.decode("", "")
                + orderItems + (orderItems == 1 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                + StringDecoder.decode("", "")
                + formatMoney(orderTotal));
        setText(R.id.ifood_rota_itens, itemsText);
        // The observation line stays empty when there is no observation, so no label appears
        // alone.
        setText(R.id.ifood_rota_obs, observation.isEmpty() ? "" : StringDecoder.decode("", "") + observation);
        TextView action = activity.findViewById(R.id.ifood_rota_acao);
        if (action != null) {
            action.setText(button);
            // The action button is disabled only in state 3 while readyCount is 0.
            action.setEnabled(state != 3 || readyCount != 0);
        }
    }

    // ---- Código da entrega ---------------------------------------------------------

    public final void updateCode() {
        int[] cells = {R.id.ifood_codigo_d1, R.id.ifood_codigo_d2, R.id.ifood_codigo_d3, R.id.ifood_codigo_d4};
        for (int i = 0; i < cells.length; i++) {
            TextView cell = activity.findViewById(cells[i]);
            if (cell == null) continue;
            cell.setText(i < codeBuffer.length() ? String.valueOf(codeBuffer.charAt(i)) : "");
            // The active cell is at min(3, length): with 2 digits typed, cells 0 and 1 show digits
            // and cell 2 is active, and once all 4 are typed the last cell stays active.
            cell.setBackgroundResource(i == Math.min(3, codeBuffer.length()) ? R.drawable.ifood_digito_ativo : R.drawable.ifood_digito);
        }
        setButtonEnabled(R.id.ifood_codigo_confirmar, codeBuffer.length() == 4);
    }

    // ---- Comum ---------------------------------------------------------------------

    /** Mostra a tela que corresponde ao estado atual e atualiza o seu conteúdo. */
    public final void refreshScreen() {
        // Returns while the app is closed, so game updates only store their data and are drawn at
        // the next openApp.
        if (!visible) return;
        View target = screenStart;
        if (state == 1) target = screenOffer;
        else if (state == 8) target = screenSummary;
        else if (state >= 2 && state <= 7) target = state == 7 && codeValid ? screenCode : screenRoute;
        View[] all = {screenStart, screenOffer, screenRoute, screenCode, screenSummary};
        // Exactly one screen is visible after this loop; the others are GONE.
        for (View screen : all) screen.setVisibility(screen == target ? View.VISIBLE : View.GONE);
        if (target == screenStart) updateStart();
        if (target == screenRoute) updateRoute();
        if (target == screenCode) updateCode();
    }

    /**
     * Ignored while the app is closed or the toast view is missing.
     */
    public final void showToast(String message) {
        if (toastView == null || !visible) return;
        toastView.setText(message);
        // Cancelling the running animation and resetting alpha restarts the fade-in when a new
        // toast arrives during an old one.
        toastView.animate().cancel();
        toastView.setAlpha(0);
        toastView.setVisibility(View.VISIBLE);
        toastView.animate().alpha(1).setDuration(160).start();
        handler.removeCallbacks(toastHider);
        // The hide delay grows by 55 ms per character with a floor of 2200 ms, so 20 characters
        // wait 2200 ms and 50 wait 2750 ms; the previous hider is removed first.
        handler.postDelayed(toastHider, Math.max(2200, message.length() * 55L));
    }

    public final void setText(int id, CharSequence text) {
        TextView view = activity.findViewById(id);
        if (view != null) view.setText(text);
    }

    /**
     * The amount is formatted as a whole number with formatLocale grouping, between a prefix and a
     * suffix.
     */
    public static String formatMoney(int cents) {
        return StringDecoder.decode("", "") + NumberFormat.getIntegerInstance(formatLocale).format(cents) + StringDecoder.decode("", "");
    }

    public static String formatDistance(int meters) {
        // Below 1000 the value is rounded down to a multiple of 10 with a minimum of 10, so 347
        // gives 340 and 4 gives 10.
        if (meters < 1000) return MathUtil.appendDecoded(new StringBuilder().append(Math.max(10, meters / 10 * 10)), "", "");
        // From 1000 up the value is divided by 1000 as a float and formatted with formatLocale, so
        // 1500 passes 1.5 to the pattern.
        return String.format(formatLocale, StringDecoder.decode("", ""), meters / 1000f);
    }

    /**
     * Shared by the money, rating and distance formats so they use the same number style.
     */
    public static final Locale formatLocale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    // ---- chamadas do jogo (levadas à thread da interface) --------------------------

    /** A conta do entregador: cadastro (status), online, alertas (1 GPS), aviso, bônus e extras, ganhos, entregas e nota (x10). */
    public final void setStatus(int status, int online, int alertFlags, String extraNote, int bonusAmount, int extraCount,
                                int earnings, int deliveries, int rating) {
        // The game calls from another thread, so the fields are written inside runOnUiThread, the
        // same thread where click handlers and redraws read them.
        activity.runOnUiThread(() -> {
            this.status = status;
            this.online = online;
            this.alertFlags = alertFlags;
            this.extraNote = extraNote;
            this.bonusAmount = bonusAmount;
            this.extraCount = extraCount;
            this.earnings = earnings;
            this.deliveries = deliveries;
            this.rating = rating;
            // The pulse is updated here because refreshScreen does nothing while the app is
            // closed.
            if (startMap != null) startMap.setPulso(online != 0 && state == 0);
            refreshScreen();
        });
    }

    /** Chega uma oferta: id, segundos para responder, itens e os pontos da loja e da casa; toca o aviso e começa a contagem. */
    public final void showOffer(int offerId, int seconds, int offerItems, float storeX, float storeY, float homeX, float homeY) {
        // Runs on the UI thread; the whole offer is set up before refreshScreen shows it.
        activity.runOnUiThread(() -> {
            this.offerId = offerId;
            this.offerItems = offerItems;
            extraValue = seconds;
            // uptimeMillis does not follow wall-clock changes, so the expiry stays consistent; 30
            // seconds gives now plus 30000 ms.
            startTime = SystemClock.uptimeMillis() + seconds * 1000L;
            offerAnswered = false;
            setButtonEnabled(R.id.ifood_oferta_aceitar, true);
            setButtonEnabled(R.id.ifood_oferta_recusar, true);
            setTargets(storeX, storeY, homeX, homeY);
            // Moving to state 1 does not cancel the countdown, so the explicit remove below is
            // still needed when a new offer arrives during an old one.
            setState(1);
            handler.removeCallbacks(offerTimeout);
            handler.post(offerTimeout);
            // Plays once at full volume on both channels with no loop at normal rate.
            if (soundPool != null) soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            refreshScreen();
        });
    }

    /** A entrega em curso: estado (2 a 7 rota, 8 resumo, 0 fim), loja, cliente, pedido, prazo e distância. */
    public final void updateDelivery(int state, String pickupName, String pickupAddress, String dropName, String dropAddress,
                                     String itemsText, String observation, int orderItems, int orderTotal, int itemCount,
                                     int readyCount, long deadline, int remainingMinutes, int distance, int stops) {
        // Stores every field before setState so the route map mode and the screen redraw see the
        // new order together.
        activity.runOnUiThread(() -> {
            this.pickupName = pickupName;
            this.pickupAddress = pickupAddress;
            this.dropName = dropName;
            this.dropAddress = dropAddress;
            this.itemsText = itemsText;
            this.observation = observation;
            this.orderItems = orderItems;
            this.orderTotal = orderTotal;
            this.itemCount = itemCount;
            this.readyCount = readyCount;
            this.deadline = deadline;
            this.remainingMinutes = remainingMinutes;
            this.distance = distance;
            this.stops = stops;
            setState(state);
            refreshScreen();
        });
    }

    /** A posição e o rumo do jogador, nos três mapas. */
    public final void setPosition(float x, float y, float heading) {
        // All three maps get the same position and heading, and each recomputes its route with
        // requestRoute.
        activity.runOnUiThread(() -> {
            for (IfoodMapa map : new IfoodMapa[]{startMap, offerMap, routeMap}) {
                if (map == null) continue;
                map.euX = x;
                map.euY = y;
                map.heading = heading;
                map.hasEu = true;
                map.requestRoute();
                map.invalidate();
            }
        });
    }

    /**
     * Does not post to the UI thread itself; its shown caller, showOffer, already runs there. The
     * start map is left out, so only the offer and route maps get store and home targets.
     */
    public final void setTargets(float storeX, float storeY, float homeX, float homeY) {
        for (IfoodMapa map : new IfoodMapa[]{offerMap, routeMap}) {
            if (map == null) continue;
            map.storeX = storeX;
            map.storeY = storeY;
            map.hasStore = true;
            map.homeX = homeX;
            map.homeY = homeY;
            map.hasHome = true;
            map.requestRoute();
            map.invalidate();
        }
    }
}
