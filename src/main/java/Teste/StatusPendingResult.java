package Teste;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
   public StatusPendingResult(ApiClient client) {
      super(client);
   }

   @Override
   public ResultValue J(Status status) {
      return status;
   }
}
