/*
 * Robolectric tests that run ConvertActivity end to end on generated PDF and CBZ files. They check
 * the written image files, the saved format and quality settings, the password prompt and the
 * error dialog. Each test points the output folder at a temporary folder and starts the activity
 * with a file Uri. Because conversion runs on a background thread, each then polls the main looper
 * until the finish dialog with the expected page count and folder appears.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConvertActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private File out;

    @Before
    public void setUp() throws Exception {
        // Sending output to a fresh temporary folder keeps the tests apart and makes the expected
        // paths known.
        out = tmp.newFolder("out");
        prefs("SP_OUT_PUT_PATH", out.getPath());
    }

    /** J6: each of three PDF pages becomes a real JPEG n.jpg; progress dialog (codes 1, 3); OK closes. */
    @Test
    public void convertsEveryPdfPage() throws Exception {
        ConvertActivity activity = open(pdf(null));
        AlertDialog done = awaitFinished(3, "doc");
        for (int n = 1; n <= 3; n++) {
            File jpg = new File(out, "doc/" + n + ".jpg");
            // The first three bytes, read one char per byte, must match the JPEG file signature.
            assertEquals("\u00ff\u00d8\u00ff", head(jpg).substring(0, 3));
            // Page n is 100·n points wide and the expected width is twice that: 200, 400 and 600
            // pixels.
            assertEquals(200 * n, BitmapFactory.decodeFile(jpg.getPath()).getWidth());
        }
        // The progress dialog must have been shown, then closed, with its progress at the last
        // page.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(3, activity.progressDialog.getProgress());
        click(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** J6 rules: the saved JPEG quality is used, a quality that is not a number means 100, other formats give PNG. */
    @Test
    public void followsSavedQualityAndFormat() throws Exception {
        File doc = pdf(null);
        long[] sizes = new long[3];
        // "ten" is not a number and is expected to give the same file as "100".
        String[] qualities = {"100", "10", "ten"};
        for (int i = 0; i < 3; i++) {
            prefs("SP_JPEG_QUALITY", qualities[i]);
            open(doc);
            // Dismissing clears the way for the next run's finish dialog; each run overwrites the
            // same output files.
            awaitFinished(3, "doc").dismiss();
            // Page 3 is the widest, so size differences between qualities show most there.
            sizes[i] = new File(out, "doc/3.jpg").length();
        }
        // Quality 10 must give less than half the bytes of quality 100.
        assertTrue(sizes[1] * 2 < sizes[0]);
        assertEquals(sizes[0], sizes[2]);
        prefs("SP_OUT_PUT_FILE_TYPE", "png");
        open(doc);
        awaitFinished(3, "doc");
        // PNG files hold "PNG" in bytes 1 to 3, so the four-byte head ends with it.
        assertTrue(head(new File(out, "doc/2.png")).endsWith("PNG"));
    }

    /** J6 locked PDF: wrong password asks again, right one converts, Cancel closes. */
    @Test
    public void lockedPdfAsksForPassword() throws Exception {
        File doc = pdf("secret");
        ConvertActivity activity = open(doc);
        // Right after opening, the password prompt is the latest dialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("wrong");
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong password shows a new prompt rather than reusing the old one.
        assertNotSame(prompt, again);
        assertEquals(app.getString(R.string.convert_password), shadowOf(again).getMessage());
        ((EditText) shadowOf(again).getView()).setText("secret");
        click(again, AlertDialog.BUTTON_POSITIVE);
        awaitFinished(3, "doc");
        // A successful run leaves the screen open until the finish dialog's OK is pressed.
        assertFalse(activity.isFinishing());

        ConvertActivity cancelled = open(doc);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
    }

    /** J6 error path: a file that cannot be opened gives convert_error, whose OK closes the screen. */
    @Test
    public void brokenFileShowsError() throws Exception {
        File doc = tmp.newFile("junk.pdf");
        // Five arbitrary bytes cannot be opened as a document.
        Files.write(doc.toPath(), new byte[] {1, 2, 3, 4, 5});
        ConvertActivity activity = open(doc);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.convert_error), shadowOf(error).getMessage());
        click(error, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** J6 CBZ: each of two images in the archive becomes one image file, in name order. */
    @Test
    public void cbzGivesOneImagePerEntry() throws Exception {
        File doc = tmp.newFile("comic.cbz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(doc))) {
            for (int i = 1; i <= 2; i++) {
                zip.putNextEntry(new ZipEntry("p" + i + ".png"));
                // Entries are 30 and 60 pixels wide, and their names make name order match their
                // number.
                ImageIO.write(new BufferedImage(30 * i, 20, BufferedImage.TYPE_INT_RGB), "png", zip);
            }
        }
        open(doc);
        awaitFinished(2, "comic");
        for (int n = 1; n <= 2; n++) {
            // No type was saved, so the default jpg format applies.
            assertEquals(30 * n, BitmapFactory.decodeFile(new File(out, "comic/" + n + ".jpg").getPath()).getWidth());
        }
        // Exactly two files are expected: one image per entry and nothing else.
        assertEquals(2, new File(out, "comic").list().length);
    }

    private static String head(File file) throws Exception {
        // ISO-8859-1 maps each byte to one char; a file shorter than four bytes throws.
        return new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1");
    }

    private void prefs(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    private ConvertActivity open(File doc) {
        Intent intent = new Intent(app, ConvertActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(doc));
        // setup runs create, start and resume, so any dialogs from onCreate are already showing.
        return Robolectric.buildActivity(ConvertActivity.class, intent).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls the main looper until the finished dialog for the count and folder shows. */
    private AlertDialog awaitFinished(int count, String name) throws Exception {
        String text = app.getString(R.string.convert_finished, count, new File(out, name).getPath());
        // Up to 1000 rounds of 10 ms, about ten seconds, while the worker thread converts.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null message into "null", so the comparison can't throw.
            if (dialog != null && dialog.isShowing() && text.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog: " + text);
    }

    /** Three pages 100, 200, 300 pt wide with coloured stripes, locked when a password is given. */
    private File pdf(String password) throws Exception {
        // newFile fails if the name already exists, so each test may call pdf only once.
        File file = tmp.newFile("doc.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int n = 1; n <= 3; n++) {
                PDPage page = new PDPage(new PDRectangle(100 * n, 150));
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    // Stripes 4 points wide every 6 points, coloured and offset by x, give the
                    // pages detail for the compressor to work on.
                    for (int x = 0; x < 100 * n; x += 6) {
                        s.setNonStrokingColor(x % 7 / 7f, x % 11 / 11f, 0.5f);
                        s.addRect(x, x % 50, 4, 100);
                        s.fill();
                    }
                }
            }
            if (password != null) {
                // The given password is the user password; "owner" is the owner password.
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }
}
