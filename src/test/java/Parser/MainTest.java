/*
 * Runs main with scripted keyboard input and captured console output, then checks the printed
 * message and the exact text of lvl.txt in the working directory.
 */
package Parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

public class MainTest {

    @Test
    public void convertsTheMapNamedAfterAWrongName() throws Exception {
        // Surefire runs in target/, where the sample map lies under test-classes/
        String typed = "no-such-map\ntest-classes/sample\n\n";
        // The real streams are saved so the finally block restores them even if main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The typed lines are a map name that does not exist, the sample's path, then an empty
            // line.
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            System.setOut(new PrintStream(printed));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Your level is ready"));
        // A text block strips trailing spaces, so \s keeps the space ending each of the first two
        // tile rows.
        assertEquals("""
                MAP_SIZE
                5 3
                TILE_SIZE 16
                TILE_SET_SOURCE "forest.png
                TILE_SET_WIDTH 8
                BACKGROUND "back.png
                0 0 0 0 0\s
                0 0 7 0 0\s
                1 2 2 2 3
                SPAWN_POINT
                16 32
                FRIEND
                32 8 4
                -1
                ENEMY
                48 16 1
                64 0 2
                -1
                ITEM
                -1""", Files.readString(Path.of("lvl.txt")));
    }
}
