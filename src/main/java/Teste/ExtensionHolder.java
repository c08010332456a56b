package Teste;

public final class ExtensionHolder extends ExtensionBase {}
