/*
 * Starts the main screen under Robolectric and prints its class name and the choose-photo button's
 * text to standard output, asserting nothing; it fails only if the screen cannot start or the
 * button is missing.
 */
package dralelio.animalphotoframe;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralelio.animalphotoframe.Activity.MainActivity;

/**
 * The host's part, with Robolectric as the host: starts the launcher screen and reports that it is
 * up. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Button choose = main.findViewById(R.id.choose_photo);
        System.out.println("Animal Photo Frame is up: " + main.getLocalClassName()
                + " shows \"" + choose.getText() + "\"");
    }
}
