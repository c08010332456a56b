/*
 * A tap on a link message shows the messenger's webview and loads the message url in it.
 */
package Teste;

import android.view.View;
import android.webkit.WebView;

import com.telnonex.game.R;

/** Link messages of the messenger (kind 1): a tap opens the link in the phone's browser. */
public final class LinkClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final String title;
    public final String url;
    public final int kind;

    public LinkClickListener(MessageAdapter adapter, String title, String url, int kind) {
        this.adapter = adapter;
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Without a message listener there is no Whatsapp activity to search, so the tap does
        // nothing.
        MessageListener listener = adapter.messageListener;
        if (listener == null) {
            return;
        }
        View web = listener.whatsapp.activity.findViewById(R.id.webview);
        // The view is shown and loaded only when R.id.webview is found and is a WebView; otherwise
        // the tap has no effect.
        if (web instanceof WebView) {
            web.setVisibility(View.VISIBLE);
            ((WebView) web).loadUrl(url);
        }
    }
}
