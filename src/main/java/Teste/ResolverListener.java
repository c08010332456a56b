package Teste;

public final class ResolverListener extends BaseListener {
   public final ChannelHelper helper;
   public final ChannelImpl channel;
   public final Resolver resolver;

   public ResolverListener(ChannelImpl channel, ChannelHelper helper, ResolverImpl resolver) {
      super(0);
      this.channel = channel;
      this.helper = helper;
      Preconditions2.checkNotNull(resolver, "resolver");
      this.resolver = resolver;
   }

   @Override
   public void onError(CallStatus status) {
      Preconditions2.checkArgument("the error status must not be OK", status.isOk() ^ true);
      ChannelImpl owner = this.channel;
      owner.executor.execute(new ListenerTask(2, this, status));
   }

   @Override
   public void onResult(ResolverResult result) {
      ChannelImpl owner = this.channel;
      owner.executor.execute(new ListenerTask(3, this, result));
   }
}
