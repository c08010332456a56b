/*
 * An immutable pick outcome: a subchannel with an optional tracer factory, an error status, or
 * EMPTY with neither. status is never null. error() rejects OK statuses, and forSubchannel
 * requires a subchannel and sets OK. drop is part of equality, but every factory here passes
 * false.
 */
package Teste;

import java.util.Arrays;

public final class PickResult {
   /**
    * OK status with no subchannel and no tracer factory.
    */
   public static final PickResult EMPTY = new PickResult((Subchannel)null, (StreamTracerFactory)null, CallStatus.OK, false);
   public final StreamTracerFactory streamTracerFactory;
   public final Subchannel subchannel;
   public final CallStatus status;
   public final boolean drop;

   public PickResult(Subchannel subchannel, StreamTracerFactory streamTracerFactory, CallStatus status, boolean drop) {
      this.subchannel = subchannel;
      this.streamTracerFactory = streamTracerFactory;
      Preconditions.checkNotNull(status, "status");
      this.status = status;
      this.drop = drop;
   }

   public static PickResult error(CallStatus status) {
      // isOk() ^ true negates the check, so an OK status fails with this message.
      Preconditions.checkArgument("error status shouldn't be OK", status.isOk() ^ true);
      return new PickResult((Subchannel)null, (StreamTracerFactory)null, status, false);
   }

   public static PickResult forSubchannel(Subchannel subchannel, StreamTracerFactory tracerFactory) {
      Preconditions.checkNotNull(subchannel, "subchannel");
      return new PickResult(subchannel, tracerFactory, CallStatus.OK, false);
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof PickResult) {
         PickResult result = (PickResult)other;
         if (HeadlessUtils.equalsNullable(this.subchannel, result.subchannel) && HeadlessUtils.equalsNullable(this.status, result.status) && HeadlessUtils.equalsNullable(this.streamTracerFactory, result.streamTracerFactory) && this.drop == result.drop) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Hashes the same four fields that equals compares, so equal results hash alike; drop is
      // boxed to a Boolean.
      return Arrays.hashCode(new Object[]{this.subchannel, this.status, this.streamTracerFactory, this.drop});
   }

   @Override
   public String toString() {
      ToStringHelper helper = ToStringUtil.toStringHelper(this);
      helper.add("subchannel", this.subchannel);
      helper.add("streamTracerFactory", this.streamTracerFactory);
      helper.add("status", this.status);
      helper.addBoolean("drop", this.drop);
      return helper.toString();
   }
}
