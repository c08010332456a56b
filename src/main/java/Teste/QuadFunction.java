package Teste;

public interface QuadFunction extends LambdaFunction {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
