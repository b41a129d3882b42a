package com.welrinor.vkmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=Start [-Dvk.user=ID]), kept out of the test run: the app
 * against the VK stand-in, as a person would see its first screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        String user = System.getProperty("vk.user", "");
        MainActivity app = user.isEmpty() ? launch() : signedIn(Long.parseLong(user));
        if (!user.isEmpty()) {
            // The groups screen loaded before the sign-in: its button loads the list again.
            app.findViewById(R.id.buttonShowGroups).performClick();
        }
        ListView groups = app.findViewById(R.id.resultVkUser);
        await(() -> groups.getAdapter() != null
                || texts(app.getWindow().getDecorView()).contains(app.getString(R.string.YouNeedLoginVK)));
        System.out.println("Toolbar: " + ((Toolbar) app.findViewById(R.id.toolbar)).getTitle());
        Menu menu = ((android.support.design.widget.NavigationView) app.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu " + i + ": " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
        View content = app.findViewById(android.R.id.content);
        for (String text : texts(content)) {
            System.out.println("Shown: " + text);
        }
        View window = app.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
