// Stand-in for the outside document renderer: opens pdf, cbz, xps and image files and draws
// their pages, handing PDF work to PDFBox and image decoding to ImageIO.
package docengine;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * One open document, with pages drawn as bitmaps. The type comes from the file name's
 * extension: pdf, cbz and xps; anything else is read as a single image.
 */
public class DocumentEngine {

    private static final String[] IMAGE_ENDINGS = {
            ".png", ".jpg", ".jpe", ".jpeg", ".jfif", ".gif", ".bmp", ".tif", ".tiff" };

    private final File file;
    private final String type;
    private PDDocument pdf;
    private boolean locked;
    private ZipFile zip;
    private final List<String> entries = new ArrayList<String>();

    /** Opens the file; throws when it is missing or its content can't be read. */
    public DocumentEngine(String path) throws Exception {
        file = new File(path);
        if (!file.isFile())
            throw new FileNotFoundException(path);
        String name = file.getName().toLowerCase(Locale.ROOT);
        type = name.substring(name.lastIndexOf('.') + 1);
        if (type.equals("pdf")) {
            try {
                pdf = Loader.loadPDF(file);
            } catch (InvalidPasswordException e) {
                locked = true; // Opened later by authenticatePassword.
            }
        } else if (type.equals("cbz") || type.equals("xps")) {
            zip = new ZipFile(file);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                String entryName = entry.getName().toLowerCase(Locale.ROOT);
                if (!entry.isDirectory() && (type.equals("xps")
                        ? entryName.endsWith(".fpage") : isImageName(entryName)))
                    entries.add(entry.getName());
            }
            Collections.sort(entries);
            if (entries.isEmpty()) {
                close();
                throw new IOException("No pages in " + path);
            }
        } else if (ImageIO.read(file) == null) {
            throw new IOException("Unknown content in " + path);
        }
    }

    /** Returns true while the document is locked and not yet opened with a password. */
    public boolean needsPassword() {
        return locked;
    }

    /** Tries the password; returns whether the document is open. */
    public boolean authenticatePassword(String password) {
        if (!locked)
            return true;
        try {
            pdf = Loader.loadPDF(file, password);
            locked = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Returns the number of pages; 0 while the document is locked. */
    public int countPages() {
        if (type.equals("pdf"))
            return pdf == null ? 0 : pdf.getNumberOfPages();
        return type.equals("cbz") || type.equals("xps") ? entries.size() : 1;
    }

    /**
     * Draws the 0-based page into a new ARGB_8888 bitmap: a PDF page at 144 dpi, an image at its
     * own size, an XPS page plain white at letter size.
     */
    public Bitmap drawPage(int page) {
        if (page < 0 || page >= countPages())
            throw new IndexOutOfBoundsException("Page " + page + " of " + countPages());
        try {
            if (type.equals("pdf"))
                return toBitmap(new PDFRenderer(pdf).renderImageWithDPI(page, 144));
            // This stub draws every XPS page blank white at 1224 by 1584 pixels (8.5 by 11 inches
            // at the 144 dpi used for PDF), where a real renderer would draw the page's content.
            if (type.equals("xps")) {
                Bitmap bitmap = Bitmap.createBitmap(1224, 1584, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                return bitmap;
            }
            if (!type.equals("cbz"))
                return toBitmap(ImageIO.read(file));
            InputStream in = zip.getInputStream(zip.getEntry(entries.get(page)));
            try {
                return toBitmap(ImageIO.read(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Releases the open document. */
    public void close() {
        try {
            if (pdf != null)
                pdf.close();
            if (zip != null)
                zip.close();
        } catch (IOException e) {
            // Nothing more to release.
        }
        pdf = null;
        zip = null;
    }

    private static boolean isImageName(String name) {
        for (String ending : IMAGE_ENDINGS) {
            if (name.endsWith(ending))
                return true;
        }
        return false;
    }

    private static Bitmap toBitmap(BufferedImage image) throws IOException {
        if (image == null)
            throw new IOException("Unreadable image");
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
