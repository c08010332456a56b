package Teste;

import android.support.v4.app.INotificationSideChannel;

/**
 * The notification side channel's binder interface, with the descriptor its calls carry.
 */
public interface NotificationService extends INotificationSideChannel {
    String DESCRIPTOR = INotificationSideChannel.class.getName();
}
