/*
 * Robolectric tests of importing fonts chosen in the document picker from the text box panel's
 * font list. importFiles drives the panel, fakes the picker's result with file URIs and returns
 * the import dialog. It also wraps fontImportFinished so completions are counted. The tests then
 * poll the dialog until its button labelled #47 is enabled and check the copied files in the
 * import folder, the dialog log, the keep-screen-on flag and the size of the font list.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.human.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import common.font.FontManager;
import engine.object.TextObject;

@RunWith(RobolectricTestRunner.class)
public class FontImportTest {
    private PhotoViewActivity activity;
    private File dir, folder;
    private ListView fontList;
    private int finished;

    @Before
    public void start() throws Exception {
        // The photo screen hosts the text box panel and receives the picker result, so it is the
        // activity every import runs on.
        activity = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        dir.mkdirs();
        folder = new File(FontManager.getInstance().getImportFolder());
    }

    /**
     * Copies the bundled test font into dir under the given name, so any extension or leading dot
     * can be tried with real font bytes.
     */
    private File font(String name) throws Exception {
        File file = new File(dir, name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf")) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    private Dialog importFiles(File... files) {
        TextBoxPanel panel = new TextBoxPanel(activity, new TextObject(), activity);
        panel.layout.findViewById(R.id.font).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // The first ListView in the font dialog is kept so tests can count fonts after the import
        // reloads it, and the dialog's first ImageButton launches the picker.
        fontList = TextBoxPanelTest.view(list, ListView.class, 0);
        TextBoxPanelTest.view(list, ImageButton.class, 0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The hook is replaced before the result is delivered, so this import's completion is
        // counted and the original reload still runs after it.
        Runnable reload = activity.fontImportFinished;
        activity.fontImportFinished = () -> {
            finished++;
            reload.run();
        };
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The first file starts the clip and the rest are appended, so the result lists every file
        // in the order given.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(Dialog dialog, String button) throws Exception {
        // Polls up to 500 times, 10 ms apart, running main-looper tasks each time. On timeout it
        // returns quietly and the assertions that follow fail instead.
        for (int i = 0; i < 500 && !ToolScreensTest.findButton(dialog.getWindow().getDecorView(), button).isEnabled(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String log(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.log_textview)).getText().toString();
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void copiesFontsRefusesOthersAndListsThem() throws Exception {
        int fonts = FontManager.getInstance().getFonts().size();
        // notes.txt is never written, and .dot.ttf is expected to land as _dot.ttf, so three of
        // the four picks become fonts.
        Dialog dialog = importFiles(font("A.ttf"), font("B.otf"), new File(dir, "notes.txt"), font(".dot.ttf"));
        assertTrue(keepsScreenOn());
        waitFor(dialog, "#47");
        assertTrue(new File(folder, "A.ttf").exists() && new File(folder, "B.otf").exists());
        assertTrue(new File(folder, "_dot.ttf").exists());
        assertTrue(log(dialog).contains("notes.txt : Not TTF/OTF file"));
        assertFalse(log(dialog).contains("A.ttf :"));
        // Pressing the button is what clears the keep-screen-on flag and lets the font list be
        // counted with the three new entries.
        ToolScreensTest.findButton(dialog.getWindow().getDecorView(), "#47").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(keepsScreenOn());
        assertEquals(fonts + 3, fontList.getAdapter().getCount());
    }

    @Test
    public void stopsAtTwoHundredFiles() throws Exception {
        // 199 existing files plus A make 200, so B is refused with the limit message and C is
        // never tried.
        for (int i = 0; i < 199; i++) new File(folder, "f" + i + ".ttf").createNewFile();
        Dialog dialog = importFiles(font("A.ttf"), font("B.ttf"), font("C.ttf"));
        waitFor(dialog, "#47");
        assertTrue(new File(folder, "A.ttf").exists());
        assertFalse(new File(folder, "B.ttf").exists());
        assertTrue(log(dialog).contains("B.ttf : The maximum number of files has been exceeded.(200)"));
        assertFalse(log(dialog).contains("C.ttf"));
    }

    @Test
    public void cancelDeletesThePartlyCopiedFileAndThenReloadsTheList() throws Exception {
        int fonts = FontManager.getInstance().getFonts().size();
        File pipe = new File(dir, "slow.ttf");
        // A named pipe made with the host's mkfifo holds the copy half-way. The writer sends 4096
        // bytes and then waits for the latch, so the importer has already created slow.ttf but
        // cannot finish it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        CountDownLatch cancelled = new CountDownLatch(1);
        Thread writer = new Thread(() -> {
            try (OutputStream out = new FileOutputStream(pipe)) {
                out.write(new byte[4096]);
                out.flush();
                cancelled.await();
                out.write(new byte[4096]);
            } catch (Exception ignored) {
            }
        });
        writer.start();
        Dialog dialog = importFiles(font("A.ttf"), pipe);
        File copy = new File(folder, "slow.ttf");
        for (int i = 0; i < 500 && !copy.exists(); i++) Thread.sleep(10);
        assertTrue(copy.exists());
        // Cancels through the button labelled #50. Releasing the writer afterwards lets the
        // blocked read return, so the import can see the cancel and clean up.
        ToolScreensTest.findButton(dialog.getWindow().getDecorView(), "#50").performClick();
        ShadowLooper.idleMainLooper();
        cancelled.countDown();
        writer.join();
        for (int i = 0; i < 500 && finished == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Only the partial copy is removed while A stays, so the list grows by one and the finish
        // hook ran exactly once.
        assertFalse(copy.exists());
        assertEquals(1, finished);
        assertEquals(fonts + 1, fontList.getAdapter().getCount());
    }
}
