/*
 * Backs a chat list. messages holds MessageItem objects, and getItemViewType maps each item's type
 * and direction to a view type. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills the holder. Text rows show getMessageText and get a link click handler
 * for type 3. Type 2 rows use the location layout. Type 1 rows with audio use the audio layout,
 * whose icon, duration and progress come from the adapter's playback fields when the item's id
 * equals playingId. notifyItemChangedById rebinds one row by id, for example after those fields
 * change.
 */
package Teste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * Adapter do RecyclerView de mensagens do chat: texto, áudio e localização,
 * enviadas (direita) ou recebidas (esquerda).
 */
public final class MessageAdapter extends RecyclerView.Adapter {

	public final ArrayList messages = new ArrayList<>();
	public final LayoutInflater inflater;

	public final MessageListener actionListener;
	// Sem ele os itens com link (tipo 3) não ficam clicáveis.
	public MessageListener messageListener;
	public VoiceNotePlayer playbackController;
	public ImageLoader imageLoader;

	// Avatares carregados pelo ImageLoader (mensagem enviada / recebida).
	public String outgoingLabel = "";
	public String incomingLabel = "";
	/**
	 * These four fields describe the one item being played; the default -1 leaves every row idle
	 * unless some item has id -1.
	 */
	public long playingId = -1;
	public boolean isPlaying = false;
	public float playProgress = 0f;
	public int playDuration = 0;

	public MessageAdapter(NvEventQueueActivity activity, MessageListener listener) {
		this.inflater = LayoutInflater.from(activity);
		this.actionListener = listener;
	}

	public static void bindClickAction(MessageAdapter adapter, View itemView, MessageItem item) {
		if (item.type == 3 && adapter.messageListener != null) {
			String mediaData = item.content;
			int barIndex = -1;
			if (mediaData != null) {
				// Type 3 content is split at the first '|' (char 124): the part before goes to the
				// click listener as extra data, the rest as the URL. With no '|', null content or
				// no messageListener, the row is made unclickable, so a recycled view does not
				// keep an old listener.
				barIndex = mediaData.indexOf(124);
			}
			if (barIndex < 0) {
				itemView.setOnClickListener(null);
				itemView.setClickable(false);
			} else {
				String extra = mediaData.substring(0, barIndex);
				String url = mediaData.substring(barIndex + 1);
				itemView.setOnClickListener(new LinkClickListener(adapter, extra, url, 1));
			}
		} else {
			itemView.setOnClickListener(null);
			itemView.setClickable(false);
		}
	}

	/**
	 * Types 1, 2 and 5 show a fixed string from StringDecoder. Type 3 shows that string plus the
	 * text before '|' and, on a new line, the formatted text after it, or the string plus the
	 * whole content when there is no '|'. Other types show the raw content.
	 */
	public static String getMessageText(MessageItem item) {
		int type = item.type;
		String content = item.content;
		if (type != 1) {
			if (type != 2) {
				if (type == 3) {
					if (content == null || content.isEmpty()) {
						return StringDecoder.decode("", "");
					}
					int barIndex = content.indexOf(124);
					if (barIndex < 0) {
						return StringDecoder.decode("", "").concat(content);
					}
					return StringDecoder.decode("", "") + content.substring(0, barIndex) + "\n"
							+ TextFormatter.format(content.substring(barIndex + 1));
				}
				if (type == 4) {
					return content;
				}
				if (type == 5) {
					return StringDecoder.decode("", "");
				}
				return content;
			}
			return StringDecoder.decode("", "");
		}
		return StringDecoder.decode("", "");
	}

	public final void notifyItemChangedById(long itemId) {
		// Scans from the end and stops at the first match, so if ids repeat only the last such row
		// is refreshed; an unknown id does nothing.
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (((MessageItem) messages.get(i)).id == itemId) {
				notifyItemChanged(i);
				return;
			}
		}
	}

	@Override
	public final int getItemCount() {
		return messages.size();
	}

	@Override
	public final int getItemViewType(int position) {
		MessageItem item = (MessageItem) messages.get(position);
		int kind = item.type;
		boolean isOutgoing = item.outgoing;

		// View types are 1/2 for outgoing/incoming text, 3/4 for location (item type 2) and 5/6
		// for audio (item type 1 with audio). Type 1 without audio falls back to text, and these
		// numbers must match onCreateViewHolder.
		if (kind == 2) {
			return (!isOutgoing) ? 4 : 3;
		}

		if (kind == 1) {
			if (item.hasAudio()) {
				return (!isOutgoing) ? 6 : 5;
			}
		}

		return (isOutgoing) ? 1 : 2;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageItem item = (MessageItem) messages.get(position);
		if (holder instanceof AudioViewHolder) {
			AudioViewHolder vh = (AudioViewHolder) holder;
			ImageView playBtn = vh.playButton;
			vh.timeText.setText(item.time);
			MessageAdapter adapter = vh.adapter;
			if (adapter.imageLoader != null && vh.avatarView != null) {
				boolean out = item.outgoing;
				String avatarUrl = (out) ? adapter.outgoingLabel : adapter.incomingLabel;
				ImageLoader loader = adapter.imageLoader;
				ImageView logoView = vh.avatarView;
				loader.load(logoView, avatarUrl);
			}
			View statusView = vh.statusView;
			if (statusView != null) {
				int status = item.status;
				// Status 1 selects zap_tique_entregue, 2 selects zap_tique_lido and any other
				// value selects zap_tique_enviado; the location and text branches use the same
				// mapping.
				int icon;
				if (status != 1) {
					if (status != 2) {
						icon = R.drawable.zap_tique_enviado;
					} else {
						icon = R.drawable.zap_tique_lido;
					}
				} else {
					icon = R.drawable.zap_tique_entregue;
				}
				statusView.setBackgroundResource(icon);
			}
			// Only the row whose id equals playingId uses the adapter's live duration and
			// progress. Every other audio row shows the play icon, its stored duration and
			// progress 0.
			boolean isActive = (adapter.playingId == item.id) ? true : false;
			int drawable;
			if (isActive && adapter.isPlaying) {
				drawable = R.drawable.stop_audio;
			} else {
				drawable = R.drawable.play_audio;
			}
			playBtn.setImageResource(drawable);
			TextView durText = vh.durationText;
			int duration = (isActive) ? adapter.playDuration : item.duration;
			durText.setText(VoiceRecorder.formatDuration(duration));
			float progress = isActive ? adapter.playProgress : 0f;
			vh.progressView.post(new HealTick(vh, progress, 1));
			// The play button and the whole row both get an AudioClickListener, told apart by the
			// last argument, 0 or 1.
			playBtn.setOnClickListener(new AudioClickListener(vh, item, 0));
			vh.itemView.setOnClickListener(new AudioClickListener(vh, item, 1));
		} else if (holder instanceof LocationViewHolder) {
			LocationViewHolder vh = (LocationViewHolder) holder;
			vh.timeText.setText(item.time);
			ImageView statusIcon = vh.statusIcon;
			if (statusIcon != null) {
				int status = item.status;
				int icon;
				if (status != 1) {
					if (status != 2) {
						icon = R.drawable.zap_tique_enviado;
					} else {
						icon = R.drawable.zap_tique_lido;
					}
				} else {
					icon = R.drawable.zap_tique_entregue;
				}
				statusIcon.setImageResource(icon);
			}
			// A location row is clickable only for type 2 items with at least one non-zero
			// coordinate, so (0, 0) counts as no location.
			boolean hasCoords = item.type == 2 && (item.locX != 0.0F || item.locY != 0.0F);
			TextView addr = vh.addressText;
			if (addr != null) {
				String text = (hasCoords) ? "" : "";
				addr.setText(StringDecoder.decode(text, ""));
			}
			vh.itemView.setOnClickListener((hasCoords) ? new ClickActionListener(6, vh, item) : null);
			vh.itemView.setClickable(hasCoords);
		} else if (!(holder instanceof TextViewHolder)) {
			MessageViewHolder vh = (MessageViewHolder) holder;
			TextView msgText = vh.messageText;
			String text = getMessageText(item);
			msgText.setText(text);
			vh.timeText.setText(item.time);
			bindClickAction(vh.adapter, vh.itemView, item);
		} else {
			TextViewHolder vh = (TextViewHolder) holder;
			TextView msgText = vh.messageText;
			String text = getMessageText(item);
			msgText.setText(text);
			vh.timeText.setText(item.time);
			ImageView statusIcon = vh.statusIcon;

			int status = item.status;
			int icon;
			if (status != 1) {
				if (status != 2) {
					icon = R.drawable.zap_tique_enviado;
				} else {
					icon = R.drawable.zap_tique_lido;
				}
			} else {
				icon = R.drawable.zap_tique_entregue;
			}

			statusIcon.setImageResource(icon);
			bindClickAction(vh.adapter, vh.itemView, item);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Picks the layout by view type: 1 is right text, 3 and 4 are right and left location, 5
		// and 6 are right and left audio, and any other value, such as 2, gets the left message
		// layout.
		LayoutInflater inflater = this.inflater;
		if (viewType != 1) {
			if (viewType != 3) {
				if (viewType != 4) {
					if (viewType != 5) {
						if (viewType != 6) {
							return new MessageViewHolder(this,
									inflater.inflate(R.layout.item_message_lef, parent, false));
						} else {
							return new AudioViewHolder(this,
									inflater.inflate(R.layout.item_audio_lef, parent, false));
						}
					}
					return new AudioViewHolder(this,
							inflater.inflate(R.layout.item_audio_right, parent, false));
				} else {
					return new LocationViewHolder(this,
							inflater.inflate(R.layout.item_loc_left, parent, false));
				}
			}
			return new LocationViewHolder(this,
					inflater.inflate(R.layout.item_loc_right, parent, false));
		}
		return new TextViewHolder(this,
				inflater.inflate(R.layout.item_message_right, parent, false));
	}
}
