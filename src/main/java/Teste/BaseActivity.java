package Teste;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the launcher's screens (splash, main menu): an AppCompat activity. */
public class BaseActivity extends AppCompatActivity {
}
