/*
 * The run is one chain: launch, wait for the menu's RecyclerView to fill, print the title, tab
 * state and one line per laid-out card, then draw the decor view into a bitmap. The qualifiers fix
 * a tall 411 by 1400 dp screen, so more cards are laid out at once, and native graphics mode makes
 * drawing produce real pixels.
 */
package com.zaltenia.zaltenia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenia.zaltenia.uifragment.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, not a test (Surefire's default pattern leaves it out of `mvn test`): starts
 * the replacement back end of stubs/, launches LaunchActivity as the launcher would, lets the launch
 * run into MainActivity until the menu has loaded, prints what the screen shows and saves it as
 * target/screenshots/main.png. Run: see README.md.
 */
@Config(qualifiers = "w411dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        final RecyclerView dishes = (RecyclerView) main.findViewById(R.id.card_list);
        // Both an adapter and a nonzero count are awaited, since either may be missing right after
        // launch.
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0);
        View window = main.getWindow().getDecorView();

        System.out.println("== " + main.getTitle() + " (back end at " + server.url() + ")");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.materialTabHost);
        System.out.println("tabs: " + tabs.getTabCount() + ", selected: " + tabs.getSelectedTabPosition());
        System.out.println("menu (" + dishes.getAdapter().getItemCount() + " cards):");
        print(dishes, "  ");

        File file = new File("target/screenshots/main.png");
        // Any Throwable is caught, native drawing errors included, so a machine that can't render
        // still gets the printed text.
        try {
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("screenshot: none, this machine can't draw (" + e + ")");
        }
    }

    /** Prints the shown texts of a card on one line per card. */
    private static void print(ViewGroup list, String indent) {
        // Only children the RecyclerView has laid out are printed, so cards below the screen are
        // missing though the adapter counts them.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            collect(list.getChildAt(i), line);
            System.out.println(indent + line.toString().trim());
        }
    }

    private static void collect(View view, StringBuilder line) {
        // Invisible and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView adds its text and " | "; groups are searched depth-first in child
        // order, so views showing A then B give "A | B | ", which print trims to "A | B |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }
}
