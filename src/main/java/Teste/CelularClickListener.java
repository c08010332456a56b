/*
 * Handles clicks on the phone UI held by a Celular, with the mode fixed at construction choosing
 * one of four actions. Mode 0 steps back out of the innermost open screen. Mode 1 closes every app
 * and the phone itself. Mode 2 and any other value open one of two in-phone web pages. The static
 * flags Celular.firstSiteOpen and Celular.secondSiteOpen are shared state: the page-opening modes
 * set them while showing the WebView, and the back and close-all paths clear them while hiding the
 * WebView and bringing back the browser layout.
 */
package Teste;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telnonex.game.ui.BancoApp;
import com.telnonex.game.ui.Celular;
import com.telnonex.game.ui.IfoodApp;
import com.telnonex.game.ui.zap.Whatsapp;

public final class CelularClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 is back, 1 is close all, 2 opens the first page, and any other value
     * opens the second page.
     */
    public final int mode;
    public final Celular celular;

    public CelularClickListener(Celular celular, int mode) {
        this.mode = mode;
        this.celular = celular;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Closes the innermost open screen, one step at a time
                Celular celular = this.celular;
                View browserLayout = celular.browserLayout;
                ImageView backButton = celular.backButton;
                WebView webView = celular.webView;
                PhoneAppScreen playback = celular.secondaryApp;
                // Screens are checked in a fixed priority order: secondary app, gallery, Whatsapp,
                // Banco, Detran, iFood, then the two web pages. The first one that is open takes
                // the click and returns, so each press undoes only one level.
                if (playback != null && playback.active) {
                    playback.stop();
                    return;
                }
                OverlayPanel overlay = celular.galleryApp;
                if (overlay != null && overlay.open) {
                    View detailView = overlay.previewLayout;
                    // A visible gallery preview is hidden on its own first, so it takes two
                    // presses to leave the gallery from a preview.
                    if (detailView != null && detailView.getVisibility() == View.VISIBLE) {
                        overlay.hideDetail();
                        return;
                    }
                    overlay.close();
                    return;
                }
                Whatsapp whatsapp = celular.whatsappApp;
                // Whatsapp and Banco are asked only when they are not at screen 0, and a false
                // result from their back handler lets the click fall through to the next screen in
                // line.
                if (whatsapp == null || whatsapp.screenMode == 0 || !whatsapp.onBackPressed()) {
                    BancoApp banco = celular.bancoApp;
                    if (banco == null || banco.screenState == 0 || !banco.handleBack()) {
                        DetranScreen detran = celular.detranApp;
                        if (detran != null && detran.expanded) {
                            detran.hide();
                            return;
                        }
                        IfoodApp ifood = celular.ifoodApp;
                        if (ifood != null && ifood.visible) {
                            // A valid iFood code is cleared and the screen redrawn first, and only
                            // the next press closes the app.
                            if (ifood.codeValid) {
                                ifood.codeValid = false;
                                ifood.refreshScreen();
                                return;
                            } else {
                                ifood.closeApp();
                                return;
                            }
                        }
                        // The first page is checked before the second, and either one is undone by
                        // hiding the WebView and showing the browser layout again.
                        if (Celular.firstSiteOpen) {
                            Celular.firstSiteOpen = false;
                            backButton.setVisibility(View.GONE);
                            browserLayout.setVisibility(View.VISIBLE);
                            webView.loadUrl(StringDecoder.decode("", ""));
                            webView.setVisibility(View.GONE);
                            return;
                        }
                        if (Celular.secondSiteOpen) {
                            Celular.secondSiteOpen = false;
                            backButton.setVisibility(View.GONE);
                            browserLayout.setVisibility(View.VISIBLE);
                            webView.loadUrl(StringDecoder.decode("", ""));
                            webView.setVisibility(View.GONE);
                            return;
                        }
                        // Nothing is open, so the click has no effect.
                        return;
                    }
                    // Banco handled the back press.
                    return;
                }
                // Whatsapp handled the back press.
                return;
            case 1:
                // Closes every app and the browser
                Celular celular2 = this.celular;
                WebView webView2 = celular2.webView;
                Whatsapp whatsapp2 = celular2.whatsappApp;
                if (whatsapp2 != null) {
                    whatsapp2.resetState();
                }
                PhoneAppScreen playback2 = celular2.secondaryApp;
                if (playback2 != null) {
                    playback2.stop();
                }
                OverlayPanel overlay2 = celular2.galleryApp;
                if (overlay2 != null) {
                    overlay2.close();
                }
                BancoApp banco2 = celular2.bancoApp;
                // Banco is reset only after it has been initialized: screen state 0 clears pending
                // input, and any other state cancels the transfer in progress.
                if (banco2 != null && banco2.initialized) {
                    if (banco2.screenState == 0) {
                        banco2.resetInput();
                    } else {
                        banco2.cancelTransfer();
                    }
                }
                DetranScreen detran2 = celular2.detranApp;
                if (detran2 != null) {
                    detran2.hide();
                }
                IfoodApp ifood2 = celular2.ifoodApp;
                if (ifood2 != null) {
                    ifood2.closeApp();
                }
                // The fade-out and HideCelular run only while the phone is marked open, and the
                // flag is cleared before HideCelular is called.
                if (Celular.open) {
                    ViewUtils.fadeOut(celular2.rootLayout, true);
                    Celular.open = false;
                    celular2.HideCelular();
                }
                // The browser is reset even when the phone was already closed, so neither page
                // flag outlives a close-all.
                Celular.firstSiteOpen = false;
                Celular.secondSiteOpen = false;
                celular2.browserLayout.setVisibility(View.VISIBLE);
                webView2.loadUrl(StringDecoder.decode("", ""));
                webView2.setVisibility(View.GONE);
                return;
            case 2:
                // The flag is set before the page is shown, so a later back press knows which page
                // to close.
                Celular.firstSiteOpen = true;
                Celular celular3 = this.celular;
                celular3.backButton.setVisibility(View.VISIBLE);
                celular3.browserLayout.setVisibility(View.GONE);
                WebView webView3 = celular3.webView;
                webView3.setVisibility(View.VISIBLE);
                webView3.loadUrl(StringDecoder.decode("", ""));
                return;
            // Any mode other than 0, 1 or 2 lands here.
            default:
                Celular.secondSiteOpen = true;
                Celular celular4 = this.celular;
                celular4.backButton.setVisibility(View.VISIBLE);
                celular4.browserLayout.setVisibility(View.GONE);
                WebView webView4 = celular4.webView;
                webView4.setVisibility(View.VISIBLE);
                webView4.loadUrl(StringDecoder.decode("", ""));
                return;
        }
    }
}
