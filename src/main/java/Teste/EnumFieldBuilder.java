package Teste;

public final class EnumFieldBuilder extends qs2 {
    public EnumFieldBuilder(vs2 vs2Var) {
        super(vs2Var);
    }

    public final void setValue(int i) {
        g();
        vp2.q((vp2) k, i);
    }
}
