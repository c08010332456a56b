package Teste;

import androidx.fragment.app.Fragment;

/** The game activity's disconnect menu: a fragment without a view, from which ClickHandler 10 opens the confirm dialog. */
public final class DisconnectMenuFragment extends Fragment {
}
