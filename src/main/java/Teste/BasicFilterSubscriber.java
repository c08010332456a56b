package Teste;

/**
 * A {@link FuseableSubscriberBase} for subscribers that pass on only some items.
 */
public abstract class BasicFilterSubscriber extends FuseableSubscriberBase {

    public BasicFilterSubscriber(ItemSubscriber downstream) {
        super(downstream);
    }
}
