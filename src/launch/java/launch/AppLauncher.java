package launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bralerix.stephealth.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.Screens;

/**
 * Starts the app in Robolectric, the Android host here: the real Application and MainActivity, on the tab given
 * by -Dtab (0 home, 1 step rewards, 2 lucky draw, 3 profile), and saves the screen to target/screen-TAB.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        MainActivity activity = Screens.launch(tab);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = "target/screen-" + tab + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of tab " + tab + " saved to " + file);
    }
}
