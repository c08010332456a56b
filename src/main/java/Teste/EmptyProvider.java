package Teste;

public final class EmptyProvider implements zx0 {}
