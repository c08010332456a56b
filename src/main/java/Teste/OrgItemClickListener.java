package Teste;

import android.view.View;

import com.telnonex.game.ui.PainelOrg;

// Clicks in a member row: kinds 0 and 1 are the two action icons (AcaoMembro), 2 the row itself (InfoMembro).
public final class OrgItemClickListener implements View.OnClickListener {
    public final int kind;
    public final OrgAdapter adapter;
    public final OrgMember member;

    public OrgItemClickListener(OrgAdapter adapter, OrgMember member, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        OrgAdapter adapter = this.adapter;
        PainelOrg painel = (PainelOrg) adapter.listener.owner;
        int position = adapter.items.indexOf(this.member);
        if (this.kind == 2) {
            painel.InfoMembro(position);
        } else {
            painel.AcaoMembro(position, this.kind);
        }
    }
}
