package Teste;

/** A skin-shop show waiting for the catalogue to load (DispatchTask kind 27 runs it). */
public interface SkinsOpenTask extends Runnable {
}
