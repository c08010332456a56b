/*
 * One click handler shared by several kinds of views; the action code picks the behaviour and
 * decides which types first and second are cast to. Code 4 inserts text into a Whatsapp message
 * box, 2 previews or picks an image file from an OverlayPanel, 5 opens a chat from a
 * ChatListAdapter row, and 0 moves or confirms the selection in an OptionsAdapter backed by a
 * DialogManager. Any other code marks a message's location as the destination. Passing objects
 * that don't match the code fails with ClassCastException only at click time.
 */
package Teste;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.gui.dialogs.DialogManager;
import com.telnonex.game.ui.zap.Whatsapp;

import java.io.File;
import java.util.Calendar;

public final class ClickActionListener implements View.OnClickListener {
   public final int action;
   public final Object first;
   public final Object second;

   public ClickActionListener(int action, Object first, Object second) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public void onClick(View view) {
      switch (this.action) {
         case 4: {
            Whatsapp whatsapp = (Whatsapp) this.first;
            String text = (String) this.second;
            EditText input = whatsapp.messageInput;
            if (input != null) {
               // Selection indices are -1 when there is no selection, so they are clamped to 0.
               // Min/max ordering handles a selection dragged backwards, so the text replaces the
               // selected range, or is inserted at the cursor when start equals end.
               final int start = Math.max(input.getSelectionStart(), 0);
               final int end = Math.max(input.getSelectionEnd(), 0);
               input.getText().replace(Math.min(start, end), Math.max(start, end), text);
            }

            return;
         }
         case 2: {
            OverlayPanel panel = ((PanelHolder) this.first).panel;
            final File file = (File) this.second;
            // Without a preview layout the panel is not set up, so the click is ignored.
            if (panel.previewLayout == null) {
               return;
            } else {
               boolean pickMode = panel.pickMode;
               Bitmap bitmap = null;
               if (pickMode) {
                  // The callback is cleared before close(), so a pick is delivered at most once;
                  // the panel closes even if the image never loads.
                  VoiceNotePlayer callback = panel.pickCallback;
                  panel.pickCallback = null;
                  panel.close();
                  if (callback != null) {
                     Whatsapp whatsapp = callback.whatsapp;
                     // Only screen mode 6 takes the picked file; in any other mode the pick just
                     // closes the panel.
                     if (whatsapp.screenMode == 6) {
                        Whatsapp.setVisible(whatsapp.settingsScreen, true);
                        AttachmentMenu menu = whatsapp.attachmentMenu;
                        if (menu != null) {
                           MessageListener listener = new MessageListener(whatsapp);
                           if (menu.container != null) {
                              String tag = AttachmentMenu.TAG;
                              try {
                                 String absolutePath = file.getAbsolutePath();
                                 BitmapFactory.Options bounds = new BitmapFactory.Options();
                                 // The bounds-only decode reads the dimensions without allocating
                                 // pixels. An unreadable file leaves outWidth or outHeight at 0 or
                                 // below, so bitmap stays null.
                                 bounds.inJustDecodeBounds = true;
                                 BitmapFactory.decodeFile(absolutePath, bounds);
                                 int width = bounds.outWidth;
                                 if (width > 0) {
                                    int height = bounds.outHeight;
                                    if (height > 0) {
                                       int largest = Math.max(width, height);
                                       int sampleSize = 1;
                                       // Double the sample size while the larger side stays at least 1024 px.
                                       while (true) {
                                          int doubled = sampleSize * 2;
                                          // With a larger side of 5000 px: 5000/2=2500 and
                                          // 5000/4=1250 keep doubling, but 5000/8=625 < 1024 stops
                                          // it, so sampleSize is 4 and the decode is about 1250
                                          // px. A 1500 px side stops at once and keeps 1.
                                          if (largest / doubled < 1024) {
                                             break;
                                          }
                                          sampleSize = doubled;
                                       }

                                       BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                                       decodeOptions.inSampleSize = sampleSize;
                                       decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                       bitmap = BitmapFactory.decodeFile(absolutePath, decodeOptions);
                                    }
                                 }
                              } catch (OutOfMemoryError error) {
                                 Log.w(tag, StringDecoder.decode("", "") + file.getName());
                              } catch (Throwable error) {
                                 Log.w(tag, StringDecoder.decode("", "") + file.getName(), error);
                              }

                              if (bitmap != null) {
                                 menu.listener = listener;
                                 PreviewImageView image = menu.imageView;
                                 Bitmap current = image.bitmap;
                                 // The previous bitmap is recycled to free its pixels before it is
                                 // replaced; the isRecycled check avoids recycling it twice.
                                 if (current != null && !current.isRecycled()) {
                                    image.bitmap.recycle();
                                 }

                                 image.bitmap = bitmap;
                                 image.refresh();
                                 image.invalidate();
                                 menu.container.setVisibility(View.VISIBLE);
                                 menu.showing = true;
                                 return;
                              }
                           }

                           // Reached when the menu has no container or no bitmap could be decoded.
                           whatsapp.showTopMessage(StringDecoder.decode("", ""));
                        }
                     }
                  }
               } else {
                  // Outside pick mode, the grid is swapped for the preview. A cached thumbnail
                  // keyed by absolute path is shown at once, and the file is then queued on
                  // panel.executor as SwitchTask code 5.
                  panel.selectedFile = file;
                  panel.gridView.setVisibility(View.GONE);
                  panel.previewLayout.setVisibility(View.VISIBLE);
                  panel.setPreviewVisible(true);
                  Bitmap cached = (Bitmap) panel.thumbnailCache.get(file.getAbsolutePath());
                  if (cached != null && !cached.isRecycled()) {
                     panel.previewImage.setImageBitmap(cached);
                  } else {
                     // Clearing the image keeps the previous file's picture from showing while the
                     // new one is pending.
                     panel.previewImage.setImageDrawable(null);
                  }

                  panel.executor.execute(new SwitchTask(5, file.getAbsolutePath(), panel, file));
               }
            }
            return;
         }
         case 5: {
            VoiceNotePlayer callback = ((ChatListAdapter) this.first).host.callback;
            if (callback != null) {
               ChatItem entry = (ChatItem) this.second;
               Whatsapp.openChat(callback.whatsapp, entry.chatId, entry.title);
            }

            return;
         }
         case 0: {
            ItemViewHolder holder = (ItemViewHolder) this.second;
            int adapterPosition = holder.getAdapterPosition();
            ImageView marker = holder.backgroundView;
            OptionsAdapter adapter = (OptionsAdapter) this.first;
            // Clicking a different row moves the marker and records the row's position and first
            // field text in the DialogManager. Clicking the row that is already selected confirms
            // instead, sending response 1 with the stored index and value.
            if (adapterPosition != adapter.selectedPosition) {
               View previous = adapter.selectedView;
               if (previous != null) {
                  previous.startAnimation(adapter.hideAnimation);
                  adapter.selectedView.setVisibility(View.GONE);
               }

               adapter.selectedPosition = holder.getAdapterPosition();
               adapter.selectedView = marker;
               marker.startAnimation(adapter.showAnimation);
               marker.setVisibility(View.VISIBLE);

               ListenerSlot slot = adapter.selectionListener;
               int position = holder.getAdapterPosition();
               String value = holder.fieldViews[0].getText().toString();
               // NO_POSITION means the holder is not bound to an adapter position, so the dialog's
               // stored choice is left unchanged.
               if (position != RecyclerView.NO_POSITION) {
                  DialogManager dialog = (DialogManager) slot.backend;
                  dialog.selectedIndex = position;
                  dialog.inputValue = value;
               } else {
                  slot.getClass();
               }
            } else if (adapter.confirmListener != null) {
               view.startAnimation(adapter.clickAnimation);
               DialogManager dialog = (DialogManager) adapter.confirmListener.backend;
               dialog.sendResponse(1, dialog.selectedIndex, dialog.inputValue);
            }

            return;
         }
         default: {
            // Covers every action code other than 0, 2, 4 and 5.
            MessageListener listener = ((LocationViewHolder) this.first).adapter.actionListener;
            if (listener != null) {
               MessageItem entry = (MessageItem) this.second;
               Whatsapp whatsapp = listener.whatsapp;
               whatsapp.ZapMarcarDestino(entry.locX, entry.locY);
               whatsapp.showStatusMessage(StringDecoder.decode("", ""));
            }

            return;
         }
      }
   }
}
