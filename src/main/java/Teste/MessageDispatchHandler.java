/*
 * Dispatches looper messages to one of several targets, chosen by mode: mode 0 feeds a codec's
 * input buffers, mode 4 updates an update activity's screen, mode 5 serves that activity's
 * requests inside the update service, and every other mode redraws a view. Modes 4 and 5 talk over
 * Messengers. The activity sends what 1 to start or check the download and what 2 to ask for
 * installation, and the service answers with what 1 and what 4 messages handled in the activity
 * branch. The target is cast to the type its mode expects, so the mode and target given to a
 * constructor must match.
 */
package Teste;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonex.game.R;
import com.telnonex.launcher.SplashActivity;
import com.telnonex.launcher.UpdateActivity;
import com.telnonex.launcher.UpdateService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MessageDispatchHandler extends Handler {
   /**
    * Holds a BufferEnqueuer, an UpdateActivity, an UpdateService or a View, depending on mode; in
    * the View case it may be null.
    */
   public final Object target;
   // selects how the target is interpreted in handleMessage
   public final int mode;

   public MessageDispatchHandler(Object target, Looper looper, int mode) {
      super(looper);
      this.mode = mode;
      this.target = target;
   }

   /**
    * Reads the view once and keeps a strong reference to it; a cleared reference leaves target
    * null, which the default branch checks. Mode 6 is handled by that default branch.
    */
   public MessageDispatchHandler(WeakReference reference) {
      super(Looper.getMainLooper());
      this.mode = 6;
      this.target = (View) reference.get();
   }



   /**
    * Uses the no-argument Handler constructor, so it binds to the calling thread's Looper and must
    * be created on a thread that has one.
    */
   public MessageDispatchHandler(UpdateActivity activity) {
      this.mode = 4;
      this.target = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch (mode) {
         case 0:
            {
               BufferEnqueuer enqueuer = (BufferEnqueuer) target;
               // what 0 queues a plain input buffer, 1 queues a secure one, 2 opens the signal,
               // and any other code is recorded as a failure that carries that code.
               int what = message.what;
               if (what != 0) {
                  if (what != 1) {
                     if (what != 2) {
                        // The loop repeats only while the slot is still empty after a failed swap,
                        // so it stops as soon as any exception is stored.
                        AtomicReference pending = enqueuer.pendingException;
                        IllegalStateException e = new IllegalStateException(String.valueOf(message.what));
                        // keep only the first recorded failure
                        while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                     } else {
                        enqueuer.openSignal.open();
                     }
                  } else {
                     // The message object carries the buffer index, offset, crypto info, timestamp
                     // and flags chosen by the sender.
                     QueueParams params = (QueueParams) message.obj;
                     try {
                        // Secure queueing holds the shared codec lock; the plain queueInputBuffer
                        // path takes no lock.
                        synchronized (BufferEnqueuer.CODEC_LOCK) {
                           enqueuer.codec.queueSecureInputBuffer(params.index, params.offset, params.cryptoInfo, params.presentationTimeUs, params.flags);
                        }
                     } catch (RuntimeException e) {
                        AtomicReference pending = enqueuer.pendingException;
                        while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                     }
                  }
               } else {
                  QueueParams params = (QueueParams) message.obj;
                  try {
                     enqueuer.codec.queueInputBuffer(params.index, params.offset, params.size, params.presentationTimeUs, params.flags);
                  } catch (RuntimeException e) {
                     AtomicReference pending = enqueuer.pendingException;
                     while (!pending.compareAndSet(null, e) && pending.get() == null) {}
                  }
               }
               return;
            }
         case 4:
            {
               String empty = "";
               UpdateActivity activity = (UpdateActivity) target;
               // Every request sent to the service carries this messenger as replyTo, so the
               // service knows where to answer.
               Messenger replyMessenger = activity.replyMessenger;
               int what = message.what;
               // what 4 carries the service's current update state as an enum name, as built by
               // the mode 5 branch's what 4 reply.
               if (what == 4) {
                  UpdateState state = UpdateState.valueOf(message.getData().getString(StringDecoder.decode("", ""), ""));
                  UpdateState downloadState = UpdateState.m;
                  // Starting total at 1 keeps the percentage division from dividing by zero when
                  // the reported total is missing or below 1.
                  long total = 1L;
                  if (state == downloadState) {
                     ((TextView) activity.findViewById(R.id.installation_text))
                           .setText(StringDecoder.decode("", ""));
                     // When the bundle flag is false, the bar only spins and no byte counts or
                     // percentage are shown.
                     if (!message.getData().getBoolean(StringDecoder.decode("", ""), false)) {
                        ((ProgressBar) activity.findViewById(R.id.download_progress)).setIndeterminate(true);
                     } else {
                        long reportedTotal = message.getData().getLong(StringDecoder.decode("", ""));
                        long current = message.getData().getLong(StringDecoder.decode("", ""));
                        if (reportedTotal >= 1L) {
                           total = reportedTotal;
                        }
                        // Clamping keeps the count and the percentage at or below the total; for
                        // example, 12 MiB reported against 10 MiB shows 10 of 10 and 100.
                        if (current > total) {
                           current = total;
                        }
                        ((TextView) activity.findViewById(R.id.fileName))
                              .setText(message.getData().getString(StringDecoder.decode("", "")));
                        TextView countView = (TextView) activity.findViewById(R.id.fileCount);
                        // Sizes are shown in whole MiB by integer division: 5,242,880 of
                        // 10,485,760 bytes gives 5 and 10 on the bar and 50 as the percentage.
                        long currentMb = current / 1048576L;
                        String separator = StringDecoder.decode("", "");
                        long totalMb = total / 1048576L;
                        countView.setText(currentMb + separator + totalMb + StringDecoder.decode("", ""));
                        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.download_progress);
                        bar.setIndeterminate(false);
                        bar.setMax((int) totalMb);
                        bar.setProgress((int) currentMb);
                        ((TextView) activity.findViewById(R.id.fileProgressPercent))
                              .setText(current * 100L / total + StringDecoder.decode("", ""));
                     }
                  } else if (state == UpdateState.k) {
                     Log.d(StringDecoder.decode("", ""),
                           StringDecoder.decode("", "") + state);
                     // This state only updates the file name and bar in MiB, with no clamping, no
                     // change to the indeterminate flag and no division by the total, so it needs
                     // no zero guard.
                     long fileTotal = message.getData().getLong(StringDecoder.decode("", ""));
                     long fileCurrent = message.getData().getLong(StringDecoder.decode("", ""));
                     ((TextView) activity.findViewById(R.id.fileName))
                           .setText(message.getData().getString(StringDecoder.decode("", "")));
                     ProgressBar bar = (ProgressBar) activity.findViewById(R.id.download_progress);
                     bar.setMax((int) (fileTotal / 1048576L));
                     bar.setProgress((int) (fileCurrent / 1048576L));
                  } else if (state == UpdateState.DOWNLOADING_APK) {
                     ((TextView) activity.findViewById(R.id.installation_text))
                           .setText(StringDecoder.decode("", ""));
                     ((TextView) activity.findViewById(R.id.fileName))
                           .setText(StringDecoder.decode("", ""));
                     ProgressBar bar = (ProgressBar) activity.findViewById(R.id.download_progress);
                     long stepTotal = message.getData().getLong(StringDecoder.decode("", ""));
                     long stepCurrent = message.getData().getLong(StringDecoder.decode("", ""));
                     // The determinate display needs the flag and a total of at least 1, which
                     // also guards the percentage division; otherwise the bar spins and only a
                     // positive byte count is shown in MiB.
                     if (message.getData().getBoolean(StringDecoder.decode("", ""), false)
                           && stepTotal >= 1L) {
                        if (stepCurrent > stepTotal) {
                           stepCurrent = stepTotal;
                        }
                        TextView countView = (TextView) activity.findViewById(R.id.fileCount);
                        long currentMb = stepCurrent / 1048576L;
                        String separator = StringDecoder.decode("", "");
                        long totalMb = stepTotal / 1048576L;
                        countView.setText(currentMb + separator + totalMb + StringDecoder.decode("", ""));
                        bar.setIndeterminate(false);
                        bar.setMax((int) totalMb);
                        bar.setProgress((int) currentMb);
                        ((TextView) activity.findViewById(R.id.fileProgressPercent))
                              .setText(stepCurrent * 100L / stepTotal + StringDecoder.decode("", ""));
                     } else {
                        bar.setIndeterminate(true);
                        ((TextView) activity.findViewById(R.id.fileProgressPercent)).setText("");
                        ((TextView) activity.findViewById(R.id.fileCount))
                              .setText(stepCurrent > 0L ? stepCurrent / 1048576L + StringDecoder.decode("", "") : empty);
                     }
                  } else if (!activity.statusRequested) {
                     // Any other state sends a single what 1 request to the service;
                     // statusRequested blocks repeats until a failed result clears it.
                     Message request = Message.obtain(null, 1);
                     request.replyTo = replyMessenger;
                     try {
                        activity.serviceMessenger.send(request);
                     } catch (RemoteException e) {
                        e.printStackTrace();
                     }
                     activity.statusRequested = true;
                  }
               } else if (what == 2) {
                  Log.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                  // what 2 is a result: the outer flag chooses between the install path and the
                  // error path, and on the install path the inner flag resets the progress display
                  // instead.
                  if (message.getData().getBoolean(StringDecoder.decode("", ""), false)) {
                     if (message.getData().getBoolean(StringDecoder.decode("", ""), false)) {
                        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.download_progress);
                        bar.setIndeterminate(false);
                        bar.setProgress(0);
                        ((TextView) activity.findViewById(R.id.fileProgressPercent)).setText("");
                        ((TextView) activity.findViewById(R.id.fileCount)).setText("");
                        ((TextView) activity.findViewById(R.id.installation_text))
                              .setText(StringDecoder.decode("",
                              ""));
                     } else {
                        String path = message.getData()
                              .getString(StringDecoder.decode("", ""), "");
                        // An empty path keeps any update file stored earlier, for example one
                        // recorded from a what 1 message.
                        if (path.length() > 0) {
                           activity.updateFile = new File(path);
                        }
                        File updateFile = activity.updateFile;
                        // Installation runs only when the activity is resumed; with no existing
                        // file, the activity hands over to the splash screen and closes.
                        if (updateFile != null && updateFile.exists()) {
                           if (activity.resumed) {
                              activity.installUpdate();
                           } else {
                              // install once the activity is back in front
                              activity.installPending = true;
                              ((TextView) activity.findViewById(R.id.installation_text))
                                    .setText(StringDecoder.decode("",
                                    ""));
                           }
                        } else {
                           activity.startActivity(new Intent(activity, SplashActivity.class));
                           activity.finish();
                        }
                     }
                  } else {
                     // A code of 0 or below selects the generic error text instead of the
                     // code-specific one.
                     int errorCode = message.getData().getInt(StringDecoder.decode("", ""), 0);
                     String tag = StringDecoder.decode("", "");
                     StringBuilder builder = new StringBuilder();
                     MathUtil.appendWithInt("", "", builder, errorCode);
                     Log.e(tag, builder.append(StringDecoder.decode("", "")).toString());
                     TextView statusView = (TextView) activity.findViewById(R.id.installation_text);
                     String errorText;
                     if (errorCode > 0) {
                        StringBuilder messageBuilder = new StringBuilder();
                        MathUtil.appendWithInt("", "", messageBuilder, errorCode);
                        errorText = MathUtil.appendAndBuild(messageBuilder, "",
                              "");
                     } else {
                        errorText = StringDecoder.decode("",
                              "");
                     }
                     statusView.setText(errorText);
                     // Clearing the flag lets a later state message send a fresh what 1 request
                     // before the activity closes.
                     activity.statusRequested = false;
                     activity.startActivity(new Intent(activity, SplashActivity.class));
                     activity.finish();
                  }
               } else if (what == 1) {
                  Log.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                  ((TextView) activity.findViewById(R.id.installation_text))
                        .setText(StringDecoder.decode("", ""));
                  ((ProgressBar) activity.findViewById(R.id.download_progress)).setIndeterminate(true);
                  // what 1 is the service's answer to that request; when its flag is true, the
                  // path is kept and an installation request (what 2) is sent back, and otherwise
                  // only a log line is written.
                  String path = message.getData().getString(StringDecoder.decode("", ""), "");
                  if (message.getData().getBoolean(StringDecoder.decode("", ""), false)) {
                     if (path.length() > 0) {
                        activity.updateFile = new File(path);
                     }
                     Message request = Message.obtain(null, 2);
                     request.replyTo = replyMessenger;
                     try {
                        activity.serviceMessenger.send(request);
                     } catch (RemoteException e) {
                        e.printStackTrace();
                     }
                  } else {
                     Log.d(StringDecoder.decode("", ""),
                           StringDecoder.decode("", ""));
                  }
               }
               return;
            }
         case 5:
            {
               // Every request overwrites the stored client messenger with its replyTo, so replies
               // go to the most recent sender, and a message without replyTo clears it.
               UpdateService service = (UpdateService) target;
               service.clientMessenger = message.replyTo;
               int what = message.what;
               if (what == 0) {
                  // what 0 and what 7 take the same path: a minimum version code of 0 is rejected
                  // with an error log, and any other value starts an update request.
                  if ((service.minVersionCode = message.getData().getInt(StringDecoder.decode("", ""))) == 0) {
                     Log.e(StringDecoder.decode("", ""),
                           StringDecoder.decode("", ""));
                  } else {
                     service.requestUpdate();
                  }
               } else if (what == 1) {
                  // what 1 installs a finished download, starts downloading pending files, or,
                  // when nothing is pending, tells the client through a what 1 reply whose flag is
                  // true.
                  AtomicBoolean downloading = service.inProgress;
                  if (service.isDownloadFinished()) {
                     service.downloadAndInstall();
                  } else if (!service.pendingNames.isEmpty()) {
                     // The early check only gives a clearer log; compareAndSet is what ensures one
                     // download at a time, and finally releases the flag even when the download
                     // throws.
                     if (downloading.get()) {
                        Log.w(StringDecoder.decode("", ""),
                              StringDecoder.decode("",
                              ""));
                     } else {
                        service.setUpdateState(UpdateState.m);
                        if (!downloading.compareAndSet(false, true)) {
                           Log.w(StringDecoder.decode("", ""),
                                 StringDecoder.decode("",
                                 ""));
                        } else {
                           try {
                              // The download runs on this handler's thread, so other messages wait
                              // until it returns.
                              service.downloadPendingFiles();
                           } finally {
                              downloading.set(false);
                           }
                        }
                     }
                  } else {
                     Log.d(StringDecoder.decode("", ""),
                           StringDecoder.decode("", ""));
                     // The reply carries the service's messenger as replyTo, and it is dropped
                     // when no client messenger is known.
                     Message reply = Message.obtain(service.handler, 1);
                     reply.getData().putBoolean(StringDecoder.decode("", ""), true);
                     reply.replyTo = service.serviceMessenger;
                     Messenger client = service.clientMessenger;
                     if (client != null) {
                        try {
                           client.send(reply);
                        } catch (RemoteException e) {
                           e.printStackTrace();
                        }
                     }
                  }
               } else if (what == 2) {
                  service.downloadAndInstall();
               } else if (what == 4) {
                  // Sends the current state by enum name, which the activity branch turns back
                  // into an UpdateState.
                  Message reply = Message.obtain(service.handler, 4);
                  reply.getData().putString(StringDecoder.decode("", ""), service.update_status.name());
                  reply.replyTo = service.serviceMessenger;
                  Messenger client = service.clientMessenger;
                  if (client != null) {
                     try {
                        client.send(reply);
                     } catch (RemoteException e) {
                        e.printStackTrace();
                     }
                  }
               } else if (what == 5) {
                  service.cancelUpdate();
               } else if (what == 7) {
                  if ((service.minVersionCode = message.getData().getInt(StringDecoder.decode("", ""))) == 0) {
                     Log.e(StringDecoder.decode("", ""),
                           StringDecoder.decode("", ""));
                  } else {
                     service.requestUpdate();
                  }
               }
               return;
            }
         default:
            {
               // The base Handler implementation does nothing, so the real effect is a redraw of
               // the view on every message.
               super.handleMessage(message);
               View view = (View) target;
               if (view != null) {
                  view.invalidate();
               }
               return;
            }
      }
   }
}
