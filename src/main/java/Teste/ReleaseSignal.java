package Teste;

import android.os.ConditionVariable;

/** Opened once an audio track has been released. */
public final class ReleaseSignal extends ConditionVariable {
}
