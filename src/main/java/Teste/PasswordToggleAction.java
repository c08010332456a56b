package Teste;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

// A password field with its clear button and its show/hide button (ClickHandler 3 clears the text, 17 toggles showing it).
public final class PasswordToggleAction {
    public final EditText editText;
    public final View clearButton;
    public final View toggleButton;

    public PasswordToggleAction(EditText editText, View clearButton, View toggleButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        this.toggleButton = toggleButton;
    }

    // The clear button shows only while there is text; the toggle button is selected while the password is shown.
    public final void refreshState() {
        if (this.clearButton != null) {
            this.clearButton.setVisibility(this.editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.toggleButton != null) {
            this.toggleButton.setSelected(!(this.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
