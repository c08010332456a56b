package Teste;

public final class SingletonSupplier implements ValueSupplier {
   public final ValueHolder delegate;

   public SingletonSupplier() {
      this.delegate = new ValueHolder(new SuppliedValueImpl());
   }

   public static final SingletonSupplier INSTANCE = new SingletonSupplier();

   @Override
   public Object get() {
      return (SuppliedValue)this.delegate.value;
   }
}
