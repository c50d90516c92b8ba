/*
 * A FileFilter that accepts every directory, and any file whose extension (ignoring case) is among
 * the suffixes ImageIO can read at the moment the filter is created.
 */
package Library;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Filtr pro výběr souborů: složky a obrázky, které umí načíst ImageIO.
 */
public class ImageFilter extends FileFilter {

    private final Set<String> suffixes = new HashSet<String>();

    public ImageFilter() {
        // Suffixes are lower-cased with Locale.ROOT, as are file extensions in accept, so the
        // comparison does not depend on the default locale.
        for (String suffix : ImageIO.getReaderFileSuffixes()) {
            suffixes.add(suffix.toLowerCase(Locale.ROOT));
        }
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot, means there is no extension: "photo" and "photo." are
        // rejected, while "a.tar.PNG" is tested as "png".
        if (dot < 0 || dot == name.length() - 1) {
            return false;
        }
        return suffixes.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public String getDescription() {
        return "Obrázky";
    }

}
