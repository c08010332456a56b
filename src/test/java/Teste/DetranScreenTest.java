package Teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;
import com.telnonex.game.ui.AutoescolaProva;
import com.telnonex.game.ui.Celular;
import com.telnonex.game.ui.CelularTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DetranScreenTest.ShadowProva.class})
public class DetranScreenTest {
    static final List<Integer> sent = new ArrayList<>();

    @Implements(AutoescolaProva.class)
    public static class ShadowProva {
        @Implementation
        protected static void aeAcao(int action, int value) {
            sent.add(action);
        }
    }

    private NvEventQueueActivity hub;

    @Before
    public void setUp() {
        sent.clear();
        Celular.open = false;
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void licenceOfficeOpensAsksForEachTabAndGoesBack() {
        DetranScreen detran = CelularTest.openPhone(hub).detranApp;
        hub.findViewById(R.id.detrantext).performClick();
        assertTrue(detran.expanded);
        assertEquals(View.VISIBLE, detran.screen.getVisibility());
        assertEquals(View.GONE, detran.panel.getVisibility());
        assertEquals(List.of(20), sent);

        hub.findViewById(R.id.detran_aba_multas).performClick();
        assertEquals(View.VISIBLE, detran.panel.getVisibility());
        assertEquals(2, ((LinearLayout) hub.findViewById(R.id.detran_lista)).getChildCount());
        hub.findViewById(R.id.detran_aba_veiculos).performClick();
        hub.findViewById(R.id.detran_aba_cnh).performClick();
        assertEquals(View.GONE, detran.panel.getVisibility());
        assertEquals(List.of(20, 21, 22), sent);

        // the engine's answers: the licence, then the fines of the open tab (a late list for another tab is dropped)
        detran.setLicenca("Ana", "0123", "AB", "01/02/2026", new String[]{"ok", "ok", ""});
        assertEquals("Ana", ((TextView) hub.findViewById(R.id.detran_nome)).getText().toString());
        assertEquals("ok", detran.statusLabels[1].getText().toString());
        hub.findViewById(R.id.detran_aba_multas).performClick();
        detran.setItens(1, new String[]{"velocidade", "farol"}, new long[]{130, 90});
        detran.setItens(2, new String[]{"carro"}, new long[]{1});
        LinearLayout list = hub.findViewById(R.id.detran_lista);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof LinearLayout);
        assertEquals(List.of(20, 21, 22, 21), sent);

        // a second tap on the icon while open asks nothing; back closes it
        hub.findViewById(R.id.detran).performClick();
        assertEquals(4, sent.size());
        hub.findViewById(R.id.bntvoltar).performClick();
        assertFalse(detran.expanded);
        assertEquals(View.GONE, detran.screen.getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.Aplicativos).getVisibility());
    }
}
