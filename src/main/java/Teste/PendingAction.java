package Teste;

// An action performed on click (ClickHandler 14).
public interface PendingAction {
    void perform();
}
