package Teste;

/**
 * Checks on subscriptions handed to a subscriber.
 */
public final class SubscriptionChecks {

    private SubscriptionChecks() {
    }

    /** True when no subscription is set yet; a second one is cancelled and refused. */
    public static boolean validate(UpstreamSubscription current, UpstreamSubscription next) {
        if (current != null) {
            next.cancel();
            return false;
        }
        return true;
    }
}
