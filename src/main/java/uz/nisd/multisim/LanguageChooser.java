package uz.nisd.multisim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: asks for the language once, then opens the main screen.
 */
public class LanguageChooser extends BaseActivity {

    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new Utils(this);
        if (!utils.loadLanguage().isEmpty()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_language_chooser);
    }

    /**
     * The buttons' onClick: each carries its language, "uz", "ru" or "krill", as its tag.
     */
    public void chooseLanguage(View view) {
        utils.setLanguage((String) view.getTag());
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
