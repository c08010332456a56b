/*
 * Runs the phone messaging app shown inside the game activity. The constructor finds the app's
 * screens and widgets, attaches three list adapters that share one image loader, adds a toast
 * label and an emoji shortcut bar, and binds each button to a numbered task object. Screens change
 * only through showScreen, which records screenMode; onBackPressed reads screenMode to choose
 * where back leads. Requests go out through the native methods. currentChatId ties ZapAbrirChat to
 * the later ZapFecharChat: openChat sets it, and resetState and onBackPressed clear it when the
 * chat is left.
 */
package com.telnonex.game.ui.zap;

import Teste.ActionTask;
import Teste.AttachmentMenu;
import Teste.ChatItem;
import Teste.ChatListAdapter;
import Teste.ChatTask;
import Teste.ClickActionListener;
import Teste.Contact;
import Teste.ContactClickListener;
import Teste.ContactsAdapter;
import Teste.EditorActionListener;
import Teste.EmojiConverter;
import Teste.HideRunnable;
import Teste.ImageLoader;
import Teste.InputTextWatcher;
import Teste.IntFormatter;
import Teste.MessageAdapter;
import Teste.MessageListener;
import Teste.ResetTask;
import Teste.RunnableClick;
import Teste.StringDecoder;
import Teste.TextBuilder;
import Teste.VoiceNotePlayer;
import Teste.VoiceRecorder;
import Teste.ZapSession;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class Whatsapp {
    public static final String defaultText = StringDecoder.decode("", "");
    /**
     * Controls of the normal message composer. hideAudioRecording shows all of these and hides
     * audioViewIds, so the two arrays swap the input row and the recording row.
     */
    public static final int[] inputButtonIds = {R.id.bnt_mais, R.id.bnt_input_cvs, R.id.inputMessage, R.id.figurinhas, R.id.bnt_camera, R.id.bnt_microfone};
    /**
     * Views of the recording panel. They are hidden together, and the wave view alone is checked
     * by showScreen to tell whether a recording is on screen.
     */
    public static final int[] audioViewIds = {R.id.wave_mandando_audio, R.id.segundos_audio, R.id.icone_deletar_audio, R.id.icone_mandar_audio, R.id.pausar_audio, R.id.pausar_icone_audio, R.id.status_pause};
    /**
     * Parallel to filterTextIds: index i of both arrays is the same filter tab. The constructor
     * and updateFilterTabs loop to filterIds.length and index both arrays, so filterTextIds must
     * be at least as long.
     */
    public static final int[] filterIds = {R.id.filtro_todas_conversas, R.id.filtro_nao_lidas_conversas, R.id.filtro_favoritas, R.id.filtro_grupos};
    public static final int[] filterTextIds = {R.id.text_filtro_todas, R.id.text_filtro_nao_lidas, R.id.text_filtro_favoritos, R.id.text_filtro_grupos};
    /**
     * Every view lookup in this class goes through this activity, so all ids must belong to its
     * layout.
     */
    public final NvEventQueueActivity activity;
    public final ConstraintLayout appsScreen;
    public final ConstraintLayout connectingScreen;
    public final ConstraintLayout chatListScreen;
    public final ConstraintLayout openChatScreen;
    public final ConstraintLayout contactsScreen;
    public final ConstraintLayout editContactScreen;
    public final ConstraintLayout settingsScreen;
    public final RecyclerView chatRecycler;
    public final TextView chatName;
    public final TextView chatStatus;
    public final EditText messageInput;
    public final ConstraintLayout plusBar;
    public final TextView contactCount;
    public final EditText searchInput;
    public final ConstraintLayout contactMenu;
    public final EditText contactNameInput;
    public final EditText contactNumberInput;
    public final ImageView settingsImage;
    public final TextView settingsName;
    public final ImageView chatPhoto;
    public final ImageLoader photoLoader;
    public final AttachmentMenu attachmentMenu;
    /**
     * Stays null when the settings screen is missing; showTopMessage then returns at once.
     */
    public TextView toastView;
    public final ChatListAdapter chatsAdapter;
    /**
     * Backs chatRecycler and holds the messages of the open chat; openChat, resetState and back
     * from screen 3 clear its messages list.
     */
    public final MessageAdapter contactsAdapter;
    /**
     * Its results list serves getContactName and updateContactCount.
     */
    public final ContactsAdapter searchAdapter;
    public final VoiceRecorder audioRecorder;
    /**
     * Mode set by showScreen: 0 apps, 1 connecting, 2 chat list, 3 open chat, 4 contacts, 5 edit
     * contact, 6 settings.
     */
    public int screenMode = 0;
    /**
     * Handed to the message adapter as outgoingLabel each time a chat opens.
     */
    public String pendingSearch = "";
    public String lastSearch = "";
    /**
     * Empty means no chat is open: sendMessage and stopAudioRecording then send nothing, and
     * resetState skips ZapFecharChat.
     */
    public String currentChatId = "";
    public String currentChatSubtitle = "";
    public String pendingText = "";
    public boolean chatOpen;
    /**
     * When set, back from the contacts screen returns to the open chat instead of the chat list,
     * and the flag is cleared.
     */
    public boolean returnToChat;
    public Contact selectedContact;
    /**
     * True when selectContact got null, meaning a new contact is being entered; the delete button
     * is hidden then.
     */
    public boolean hasNoContact;
    public ZapSession session;
    public long audioStartTime;
    /**
     * Removed from the timer view's queue and set to null by hideAudioRecording.
     */
    public ActionTask audioTimerTask;
    public File mediaFile;
    public ActionTask onSendClick;
    public HorizontalScrollView emojiBar;
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList chatList = new ArrayList();
    public final ArrayList selectedMessages = new ArrayList();
    /**
     * One shared instance, so showTopMessage can cancel the pending run before posting again,
     * which restarts the 2.5 s delay.
     */
    public final ActionTask hideStatusTask = new ActionTask(this, 27);

    /**
     * ZapAbrirChat is called last in openChat, after the screen and adapters are ready.
     */
    public native void ZapAbrirChat(String chatId);

    /**
     * sendMessage passes type 0 with text already converted to shortcodes and cut to 512
     * characters.
     */
    public native void ZapEnviar(String chatId, int messageType, String content);

    public native void ZapDigitando(String chatId);

    public native void ZapFecharChat();

    public native void ZapPedirPerfil();

    public native void ZapPedirConversas();

    public native void ZapPedirContatos();

    /**
     * stopAudioRecording sends durations only from 1000 to 60000 milliseconds.
     */
    public native void ZapAudioPedir(String chatId, int durationMillis);

    public native void ZapAudioPronto(long requestId);

    public native void ZapContatoSalvar(int requestId, String originalNumber, String newNumber);

    public native void ZapContatoApagar(int requestId);

    public native void ZapContatoFavorito(int requestId, boolean favorite);

    public native void ZapMarcarDestino(float latitude, float longitude);

    public native void ZapFotoPedir();

    public native void ZapFotoPronto();

    /**
     * Wires the whole app once. Every lookup is null-checked before use except chatRecycler, which
     * openChat dereferences directly.
     */
    public Whatsapp(NvEventQueueActivity activity) {
        this.activity = activity;
        this.appsScreen = (ConstraintLayout) activity.findViewById(R.id.Aplicativos);
        this.connectingScreen = (ConstraintLayout) activity.findViewById(R.id.tela_iniciando_whatsapp);
        this.chatListScreen = (ConstraintLayout) activity.findViewById(R.id.tela_cnv_whatsapp);
        this.openChatScreen = (ConstraintLayout) activity.findViewById(R.id.tela_cnv_aberta);
        this.contactsScreen = (ConstraintLayout) activity.findViewById(R.id.tela_contatos);
        this.editContactScreen = (ConstraintLayout) activity.findViewById(R.id.tela_edt_ctt);
        this.settingsScreen = (ConstraintLayout) activity.findViewById(R.id.tela_settings_whatsapp);
        RecyclerView chatList = (RecyclerView) activity.findViewById(R.id.recyclerConversas);
        this.chatRecycler = (RecyclerView) activity.findViewById(R.id.recyclercv);
        RecyclerView searchRecycler = (RecyclerView) activity.findViewById(R.id.Contatos);
        this.chatName = (TextView) activity.findViewById(R.id.nome_covs);
        this.chatStatus = (TextView) activity.findViewById(R.id.status_covs);
        this.messageInput = (EditText) activity.findViewById(R.id.inputMessage);
        this.plusBar = (ConstraintLayout) activity.findViewById(R.id.barra_mais);
        this.contactCount = (TextView) activity.findViewById(R.id.quantidade_contatos);
        this.searchInput = (EditText) activity.findViewById(R.id.buscarctt);
        this.contactMenu = (ConstraintLayout) activity.findViewById(R.id.menu_ctt);
        this.contactNameInput = (EditText) activity.findViewById(R.id.NomeCtt);
        this.contactNumberInput = (EditText) activity.findViewById(R.id.NumberCtt);
        this.settingsImage = (ImageView) activity.findViewById(R.id.imagem_settings);
        this.settingsName = (TextView) activity.findViewById(R.id.nome_settings);
        this.chatPhoto = (ImageView) activity.findViewById(R.id.foto_conversa);
        this.photoLoader = new ImageLoader(activity);
        this.attachmentMenu = new AttachmentMenu(activity, this.settingsScreen);
        // The toast is constrained to the settings layout on all four sides, so it can only be
        // built when that layout exists; verticalBias 0.78 puts it about 78% of the way down.
        if (this.settingsScreen != null) {
            this.toastView = new TextView(activity);
            // -1 is opaque white; the background -436207616 is 0xE6000000, black at about 90%
            // opacity.
            this.toastView.setTextColor(-1);
            this.toastView.setTextSize(4.5f);
            this.toastView.setBackgroundColor(-436207616);
            this.toastView.setPadding(dpToPx(5.0f), dpToPx(2.0f), dpToPx(5.0f), dpToPx(2.0f));
            this.toastView.setGravity(Gravity.CENTER);
            this.toastView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams toastParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            toastParams.startToStart = R.id.tela_settings_whatsapp;
            toastParams.endToEnd = R.id.tela_settings_whatsapp;
            toastParams.topToTop = R.id.tela_settings_whatsapp;
            toastParams.bottomToBottom = R.id.tela_settings_whatsapp;
            toastParams.verticalBias = 0.78f;
            this.settingsScreen.addView(this.toastView, toastParams);
        }
        // All three adapters and their listeners point back to this object; the loader assigned
        // below is shared, so each list loads photos the same way.
        this.chatsAdapter = new ChatListAdapter(activity, new VoiceNotePlayer(this));
        this.contactsAdapter = new MessageAdapter(activity, new MessageListener(this));
        this.searchAdapter = new ContactsAdapter(activity, new ContactClickListener(this), new MessageListener(this));
        this.audioRecorder = new VoiceRecorder(activity);
        // Set again after construction, so the chat message adapter has both its playback
        // controller and its message listener.
        this.contactsAdapter.playbackController = new VoiceNotePlayer(this);
        this.contactsAdapter.messageListener = new MessageListener(this);
        this.chatsAdapter.imageLoader = this.photoLoader;
        this.searchAdapter.imageLoader = this.photoLoader;
        this.contactsAdapter.imageLoader = this.photoLoader;
        this.photoLoader.clickListener = new ContactClickListener(this);
        // setupRecycler ignores null recyclers, so a layout lacking one of these lists still
        // builds.
        setupRecycler(chatList, this.chatsAdapter);
        setupRecycler(this.chatRecycler, this.contactsAdapter);
        setupRecycler(searchRecycler, this.searchAdapter);
        // The emoji bar is anchored above inputMessage inside the open-chat layout, so both must
        // exist.
        if (this.openChatScreen != null && this.messageInput != null) {
            LinearLayout emojiButtonsRow = new LinearLayout(activity);
            emojiButtonsRow.setOrientation(LinearLayout.HORIZONTAL);
            emojiButtonsRow.setGravity(Gravity.CENTER_VERTICAL);
            float density = activity.getResources().getDisplayMetrics().density;
            Pattern emojiPattern = EmojiConverter.shortcodePattern;
            // The keys are copied into a TreeSet so the buttons appear in String sort order of the
            // shortcodes, not in the map's own order; entries with a null or empty emoji get no
            // button.
            Iterator<String> shortcodes = Collections.unmodifiableSet(new TreeSet<>(EmojiConverter.shortcodeToEmoji.keySet())).iterator();
            while (shortcodes.hasNext()) {
                String shortcode = shortcodes.next();
                String emojiRaw = EmojiConverter.shortcodeToEmoji.get(shortcode);
                if (emojiRaw != null && !emojiRaw.isEmpty()) {
                    TextView emojiButton = new TextView(activity);
                    emojiButton.setText(emojiRaw);
                    emojiButton.setTextSize(11.0f);
                    // Padding is converted by hand: at density 2.0 this gives 6 px sideways and 4
                    // px up and down.
                    emojiButton.setPadding((int) (density * 3), (int) (density * 2), (int) (density * 3), (int) (density * 2));
                    emojiButton.setOnClickListener(new ClickActionListener(4, this, emojiRaw));
                    emojiButtonsRow.addView(emojiButton);
                }
            }
            this.emojiBar = new HorizontalScrollView(activity);
            // -218103809 is 0xF2FFFFFF, white at about 95% opacity; the bar starts hidden.
            this.emojiBar.setBackgroundColor(-218103809);
            this.emojiBar.addView(emojiButtonsRow);
            this.emojiBar.setVisibility(View.GONE);
            // Width 0 with start and end constraints makes the bar span the chat screen; the
            // height is 22 dp converted by density.
            ConstraintLayout.LayoutParams emojiBarParams = new ConstraintLayout.LayoutParams(0, (int) (density * 22));
            emojiBarParams.startToStart = R.id.tela_cnv_aberta;
            emojiBarParams.endToEnd = R.id.tela_cnv_aberta;
            emojiBarParams.bottomToTop = R.id.inputMessage;
            this.openChatScreen.addView(this.emojiBar, emojiBarParams);
        }
        // This is the message input itself; its text watcher is attached further down, only when
        // it exists.
        TextView emojiOverlayButton = this.messageInput;
        setClickAction(R.id.whatsapp, new ResetTask(this, 3));
        setClickAction(R.id.abrir_contatos, new ActionTask(this, 0));
        // Each filter tab gets one HideRunnable carrying its index, shared by the tab button and
        // its label.
        int i = 0;
        while (i < filterIds.length) {
            Runnable filterAction = new HideRunnable(this, i, 5);
            setClickAction(filterIds[i], filterAction);
            setClickAction(filterTextIds[i], filterAction);
            i++;
        }
        setClickAction(R.id.aba_chats, new ActionTask(this, 1));
        ActionTask openSettings = new ActionTask(this, 2);
        setClickAction(R.id.aba_settings, openSettings);
        setClickAction(R.id.text_settings, openSettings);
        setClickAction(R.id.aba_settings_s, openSettings);
        setClickAction(R.id.text_settings_s, openSettings);
        ActionTask openChats = new ActionTask(this, 3);
        setClickAction(R.id.aba_chats_s, openChats);
        setClickAction(R.id.text_chats_s, openChats);
        ActionTask openPhoto = new ActionTask(this, 4);
        setClickAction(R.id.camera_edt, openPhoto);
        setClickAction(R.id.imagem_settings, openPhoto);
        setClickAction(R.id.voltas_cvss, new ActionTask(this, 5));
        setClickAction(R.id.bnt_camera, new ActionTask(this, 6));
        if (this.messageInput != null) {
            // IME option 4 is EditorInfo.IME_ACTION_SEND, so the keyboard's action key goes to the
            // EditorActionListener.
            this.messageInput.setImeOptions(4);
            this.messageInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        }
        setClickAction(R.id.bnt_mais, new ActionTask(this, 7));
        setClickAction(R.id.clicoucancelmais, new ActionTask(this, 8));
        setClickAction(R.id.figurinhas, new ActionTask(this, 9));
        ActionTask openMediaMenu = new ActionTask(this, 10);
        setClickAction(R.id.clicoucamera, openMediaMenu);
        setClickAction(R.id.clicouphoto, openMediaMenu);
        setClickAction(R.id.clicoulocalizacao, new ActionTask(this, 11));
        setClickAction(R.id.clicoucontato, new ActionTask(this, 12));
        setClickAction(R.id.ligacao, openMediaMenu);
        setClickAction(R.id.ligacao_video, openMediaMenu);
        setClickAction(R.id.voltarcvs, new ActionTask(this, 13));
        setClickAction(R.id.addnewctt, new ActionTask(this, 14));
        setClickAction(R.id.newctt2, new ActionTask(this, 15));
        setClickAction(R.id.newgroup, new ActionTask(this, 16));
        setClickAction(R.id.clicoueditar, new ActionTask(this, 17));
        setClickAction(R.id.clicoumensagem, new ActionTask(this, 18));
        setClickAction(R.id.clicoucancelar, new ActionTask(this, 19));
        setClickAction(R.id.text_save_ctt, new ActionTask(this, 20));
        setClickAction(R.id.text_calcel_ctt, new ActionTask(this, 21));
        setClickAction(R.id.deletar_ctt, new ActionTask(this, 22));
        setClickAction(R.id.bnt_microfone, new ActionTask(this, 23));
        setClickAction(R.id.icone_deletar_audio, new ActionTask(this, 24));
        setClickAction(R.id.icone_mandar_audio, new ActionTask(this, 25));
        ActionTask pauseAudioAction = new ActionTask(this, 26);
        setClickAction(R.id.pausar_audio, pauseAudioAction);
        setClickAction(R.id.pausar_icone_audio, pauseAudioAction);
        setClickAction(R.id.status_pause, pauseAudioAction);
        if (emojiOverlayButton != null) {
            emojiOverlayButton.addTextChangedListener(new InputTextWatcher(this, 0));
        }
        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(new InputTextWatcher(this, 1));
        }
        // Starts with both overlays closed and filter tab 0 selected, which also refreshes the
        // chat list.
        setVisible(this.plusBar, false);
        setVisible(this.contactMenu, false);
        updateFilterTabs(0);
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE; null views are skipped so missing ids do nothing.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.0 gives 10 px, and at density 1.5 gives 7.5,
     * which rounds to 8.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Looks each id up on every call; ids not found are skipped by setVisible.
     */
    public final void setViewsVisible(int[] viewIds, boolean visible) {
        int length = viewIds.length;
        int i = 0;
        while (i < length) {
            int id = viewIds[i];
            View view = this.activity.findViewById(id);
            setVisible(view, visible);
            i++;
        }
    }

    /**
     * Ids absent from the layout are skipped without error; the Runnable is wrapped in a
     * RunnableClick created with code 3.
     */
    public final void setClickAction(int buttonId, Runnable action) {
        View button = this.activity.findViewById(buttonId);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new RunnableClick(action, 3));
    }

    /**
     * Vertical list filled from the top; a null item animator turns off change animations when
     * adapters call notifyDataSetChanged.
     */
    public final void setupRecycler(RecyclerView recycler, RecyclerView.Adapter adapter) {
        if (recycler == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setStackFromEnd(false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(null);
    }

    /**
     * Shows exactly one of the seven layouts for modes 0 to 6; any other value hides all of them
     * but is still stored in screenMode.
     */
    public final void showScreen(int screen) {
        boolean show;
        boolean show2;
        boolean show3;
        boolean show4;
        boolean show5;
        boolean show6;
        boolean showSettings;
        if (screen == 0) {
            show = true;
        } else {
            show = false;
        }
        setVisible(this.appsScreen, show);
        if (screen == 1) {
            show2 = true;
        } else {
            show2 = false;
        }
        setVisible(this.connectingScreen, show2);
        if (screen == 2) {
            show3 = true;
        } else {
            show3 = false;
        }
        setVisible(this.chatListScreen, show3);
        if (screen == 3) {
            show4 = true;
        } else {
            show4 = false;
        }
        setVisible(this.openChatScreen, show4);
        if (screen == 4) {
            show5 = true;
        } else {
            show5 = false;
        }
        setVisible(this.contactsScreen, show5);
        if (screen == 5) {
            show6 = true;
        } else {
            show6 = false;
        }
        setVisible(this.editContactScreen, show6);
        showSettings = screen == 6;
        setVisible(this.settingsScreen, showSettings);
        // The attachment menu is attached to the settings screen, so it is hidden on every switch
        // away from mode 6.
        if (screen != 6 && this.attachmentMenu != null) {
            this.attachmentMenu.hide();
        }
        // Overlays are closed on every switch, including a switch to the mode already shown.
        setVisible(this.plusBar, false);
        setVisible(this.contactMenu, false);
        setEmojiBarVisible(false);
        // Leaving the open chat while the recording panel is visible stops and releases the
        // recorder and restores the input row, so a recording never goes on behind another screen.
        if (screen != 3) {
            View audioPanel = this.activity.findViewById(R.id.wave_mandando_audio);
            if (audioPanel != null && audioPanel.getVisibility() == View.VISIBLE) {
                this.audioRecorder.stopRecording();
                this.audioRecorder.releaseRecorder();
                hideAudioRecording();
            }
        }
        this.screenMode = screen;
    }

    /**
     * Returns the app to the apps screen from any state. The native chat is closed only when one
     * is open, playback is stopped before the recorder is released, and chat fields are cleared
     * before showScreen runs.
     */
    public final void resetState() {
        if (!this.currentChatId.isEmpty()) {
            ZapFecharChat();
        }
        this.audioRecorder.stopPlayback();
        this.audioRecorder.releaseRecorder();
        this.currentChatId = "";
        this.chatOpen = false;
        this.returnToChat = false;
        this.selectedContact = null;
        this.contactsAdapter.messages.clear();
        this.contactsAdapter.notifyDataSetChanged();
        if (this.attachmentMenu != null) {
            this.attachmentMenu.hide();
        }
        this.mediaFile = null;
        showScreen(0);
    }

    /**
     * Returns true when back was handled. Open overlays are closed first, one per press, in this
     * order: attachment menu, contact menu, plus bar, emoji bar. Only then does the screen change.
     */
    public final boolean onBackPressed() {
        if (this.attachmentMenu != null && this.attachmentMenu.open) {
            this.attachmentMenu.hide();
            return true;
        }
        if (this.contactMenu != null && this.contactMenu.getVisibility() == View.VISIBLE) {
            this.contactMenu.setVisibility(View.GONE);
            return true;
        }
        if (this.plusBar != null && this.plusBar.getVisibility() == View.VISIBLE) {
            this.plusBar.setVisibility(View.GONE);
            return true;
        }
        if (this.emojiBar != null && this.emojiBar.getVisibility() == View.VISIBLE) {
            setEmojiBarVisible(false);
            return true;
        }
        // Mode 0 and unknown modes return false so the caller handles back itself.
        switch (this.screenMode) {
            case 0:
            default:
                return false;
            case 1:
            case 2:
                showScreen(0);
                return true;
            // Leaving a chat clears it on the Java side and then calls ZapFecharChat without
            // checking currentChatId.
            case 3:
                this.audioRecorder.stopPlayback();
                this.audioRecorder.releaseRecorder();
                this.currentChatId = "";
                this.chatOpen = false;
                this.contactsAdapter.messages.clear();
                this.contactsAdapter.notifyDataSetChanged();
                ZapFecharChat();
                showScreen(2);
                return true;
            case 4:
                if (this.returnToChat) {
                    this.returnToChat = false;
                    showScreen(3);
                    return true;
                }
                showScreen(2);
                return true;
            case 5:
                showScreen(4);
                return true;
            case 6:
                showScreen(2);
                return true;
        }
    }

    public final void setEmojiBarVisible(boolean visible) {
        if (this.emojiBar != null) {
            this.emojiBar.setVisibility(visible ? 0 : 8);
        }
    }

    public final void updatePauseIcon() {
        VoiceRecorder audio = this.audioRecorder;
        // Counts as paused only while a recorder object exists and its paused flag is set; a
        // paused recorder shows the play icon, otherwise the pause icon.
        boolean paused = audio.recorder != null && audio.paused;
        View pauseButton = this.activity.findViewById(R.id.pausar_icone_audio);
        if (pauseButton != null) {
            pauseButton.setBackgroundResource(paused ? R.drawable.play_audio : R.drawable.pause_audio);
        }
        View statusText = this.activity.findViewById(R.id.status_pause);
        if (statusText instanceof TextView) {
            String text;
            String key;
            if (paused) {
                text = "";
                key = "";
            } else {
                text = "";
                key = "";
            }
            ((TextView) statusText).setText(StringDecoder.decode(text, key));
        }
    }

    /**
     * Shows the recorder's elapsed time as text made by VoiceRecorder.formatDuration.
     */
    public final void updateAudioTime() {
        View timerView = this.activity.findViewById(R.id.segundos_audio);
        if (timerView instanceof TextView) {
            ((TextView) timerView).setText(VoiceRecorder.formatDuration(this.audioRecorder.elapsedMillis()));
        }
    }

    /**
     * Cancels the pending timer run before hiding the panel, so the timer does not keep updating a
     * hidden view; then the composer row is shown again.
     */
    public final void hideAudioRecording() {
        if (this.audioTimerTask != null) {
            View timer = this.activity.findViewById(R.id.segundos_audio);
            if (timer != null) {
                timer.removeCallbacks(this.audioTimerTask);
            }
            this.audioTimerTask = null;
        }
        setViewsVisible(audioViewIds, false);
        setViewsVisible(inputButtonIds, true);
    }

    /**
     * Returns the name of the first contact in the search results whose number matches exactly.
     * With no match, or a null number, it falls back to Contact.formatNumber.
     */
    public final String getContactName(String number) {
        Contact found = null;
        if (number != null) {
            ArrayList results = this.searchAdapter.results;
            int count = results.size();
            for (int i = 0; i < count; i++) {
                Contact contact = (Contact) results.get(i);
                if (number.equals(contact.number)) {
                    found = contact;
                    break;
                }
            }
        }
        if (found != null) {
            return found.name;
        }
        return Contact.formatNumber(number);
    }

    /**
     * Exactly one contact gets its own fixed text; every other count, zero included, is formatted
     * by IntFormatter and joined by TextBuilder.
     */
    public final void updateContactCount() {
        if (this.contactCount != null) {
            int total = this.searchAdapter.results.size();
            if (total == 1) {
                this.contactCount.setText(StringDecoder.decode("", ""));
            } else {
                this.contactCount.setText(TextBuilder.build(IntFormatter.format(total), "", ""));
            }
        }
    }

    /**
     * The adapter's tab is set and refreshed before the colors change. Every tab is recolored, so
     * only the selected one looks active; an out-of-range index leaves all tabs inactive.
     */
    public final void updateFilterTabs(int selectedTab) {
        this.chatsAdapter.selectedTab = selectedTab;
        this.chatsAdapter.refresh();
        int i = 0;
        while (i < filterIds.length) {
            int i2 = i;
            boolean active = i2 == selectedTab;
            View filterButton = this.activity.findViewById(filterIds[i2]);
            if (filterButton != null) {
                filterButton.setBackgroundTintList(ColorStateList.valueOf(active ? -3080497 : -723724));
            }
            View filterText = this.activity.findViewById(filterTextIds[i2]);
            if (filterText instanceof TextView) {
                ((TextView) filterText).setTextColor(active ? -15376322 : -9013383);
            }
            i++;
        }
    }

    /**
     * Reopening the same chat skips ZapFecharChat, but ZapAbrirChat is still sent. Messages and
     * selections are cleared before the screen is shown, so old messages never appear.
     */
    public static void openChat(Whatsapp zapapp, String chatId, String title) {
        MessageAdapter adapter = zapapp.contactsAdapter;
        if (!zapapp.currentChatId.isEmpty() && !zapapp.currentChatId.equals(chatId)) {
            zapapp.ZapFecharChat();
        }
        zapapp.currentChatId = chatId;
        if (zapapp.chatName != null) {
            zapapp.chatName.setText(title);
        }
        zapapp.photoLoader.load(zapapp.chatPhoto, chatId);
        String currentUser = zapapp.pendingSearch;
        adapter.outgoingLabel = currentUser;
        // A null chatId becomes an empty incoming label, but formatNumber and the photo loader
        // still receive the null.
        String otherUser = chatId == null ? "" : chatId;
        adapter.incomingLabel = otherUser;
        adapter.notifyDataSetChanged();
        zapapp.currentChatSubtitle = Contact.formatNumber(chatId);
        if (zapapp.chatStatus != null) {
            zapapp.chatStatus.setText(zapapp.currentChatSubtitle);
        }
        adapter.messages.clear();
        adapter.notifyDataSetChanged();
        zapapp.selectedMessages.clear();
        zapapp.showScreen(3);
        zapapp.chatOpen = true;
        // Posts a ChatTask carrying this chatId to run 5 s after opening.
        zapapp.chatRecycler.postDelayed(new ChatTask(15, zapapp, chatId), 5000L);
        ArrayList chats = zapapp.chatsAdapter.items;
        int count = chats.size();
        int i = 0;
        // Only the first chat with a matching id has its unread count set to zero before the list
        // is refreshed.
        while (true) {
            if (i >= count) {
                break;
            }
            int i2 = i;
            i++;
            ChatItem chat = (ChatItem) chats.get(i2);
            if (chat.chatId.equals(chatId)) {
                chat.unreadCount = 0;
                break;
            }
        }
        zapapp.chatsAdapter.refresh();
        zapapp.ZapAbrirChat(chatId);
    }

    /**
     * A null contact means a new entry: both fields are cleared and the delete button is hidden.
     * Either way the edit screen is shown.
     */
    public static void selectContact(Whatsapp zapapp, Contact contact) {
        zapapp.selectedContact = contact;
        zapapp.hasNoContact = contact == null;
        if (zapapp.contactNameInput != null) {
            zapapp.contactNameInput.setText(contact == null ? "" : contact.name);
        }
        if (zapapp.contactNumberInput != null) {
            zapapp.contactNumberInput.setText(contact != null ? contact.number : "");
        }
        setVisible(zapapp.activity.findViewById(R.id.deletar_ctt), !zapapp.hasNoContact);
        zapapp.showScreen(5);
    }

    /**
     * Each new message restarts the 2.5 s timer, so fast repeated messages stay on screen until
     * 2.5 s after the last one.
     */
    public final void showTopMessage(String message) {
        if (this.toastView == null) {
            return;
        }
        this.toastView.setText(message);
        this.toastView.setVisibility(View.VISIBLE);
        this.toastView.removeCallbacks(this.hideStatusTask);
        this.toastView.postDelayed(this.hideStatusTask, 2500L);
    }

    /**
     * Shown only on the open chat, in the subtitle, or on the contacts screen, in the count label;
     * on any other screen the message is dropped. A ResetTask restores the label 2.2 s later.
     */
    public final void showStatusMessage(String message) {
        if (this.screenMode == 3 && this.chatStatus != null) {
            this.chatStatus.setText(message);
            this.chatStatus.postDelayed(new ResetTask(this, 0), 2200L);
        } else if (this.contactCount != null && this.screenMode == 4) {
            this.contactCount.setText(message);
            this.contactCount.postDelayed(new ResetTask(this, 1), 2200L);
        }
    }

    /**
     * Needs an open chat and non-blank input; the text is trimmed first.
     */
    public static void sendMessage(Whatsapp zapapp) {
        if (zapapp.messageInput == null || zapapp.currentChatId.isEmpty()) {
            return;
        }
        String rawText = zapapp.messageInput.getText().toString().trim();
        if (rawText.isEmpty()) {
            return;
        }
        // The limit is applied after emojis become shortcodes: a message that turns into 600
        // characters is sent as its first 512.
        String shortcodedText = EmojiConverter.toShortcodes(rawText);
        if (shortcodedText.length() > 512) {
            shortcodedText = shortcodedText.substring(0, 512);
        }
        zapapp.ZapEnviar(zapapp.currentChatId, 0, shortcodedText);
        // The input is cleared and the emoji bar closed only after the send request goes out.
        zapapp.messageInput.setText("");
        zapapp.setEmojiBarVisible(false);
    }

    /**
     * The panel is hidden as soon as recording stops, whatever the outcome.
     */
    public static void stopAudioRecording(Whatsapp zapapp) {
        VoiceRecorder audio = zapapp.audioRecorder;
        int duration = audio.stopRecording();
        zapapp.hideAudioRecording();
        // Recordings under 1000 ms, or made with no chat open, release the recorder, show a status
        // message and send no request.
        if (duration < 1000 || zapapp.currentChatId.isEmpty()) {
            audio.releaseRecorder();
            zapapp.showStatusMessage(StringDecoder.decode("", ""));
            return;
        }
        // Longer recordings are capped, so 75000 ms is sent as 60000 ms. On this path the recorder
        // is not released.
        if (duration > 60000) {
            duration = 60000;
        }
        zapapp.showStatusMessage(StringDecoder.decode("", ""));
        zapapp.ZapAudioPedir(zapapp.currentChatId, duration);
    }
}
