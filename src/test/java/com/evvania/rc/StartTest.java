package com.evvania.rc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvania.rc.commonactivity.LoginActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start: the server stand-in and the app from its launcher, then prints the screen in front
 * and the texts it shows. With no stored session it reaches the login screen.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startReachesLoginScreen() {
        launch();
        waitForScreen(LoginActivity.class);
        List<String> texts = new ArrayList<>();
        collectTexts(front().getWindow().getDecorView(), texts);
        System.out.println("[start] in front: " + front().getClass().getName());
        System.out.println("[start] it shows: " + texts);
        assertTrue(texts.contains("登录"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() == 0 && hint != null) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
