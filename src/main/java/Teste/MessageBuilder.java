package Teste;

public final class MessageBuilder extends qs2 {
    public MessageBuilder(vs2 vs2Var) {
        super(vs2Var);
    }
}
