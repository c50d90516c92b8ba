/*
 * Turns arbitrary text into a lowercase ASCII slug for use in a URL.
 */
package Library;

import java.text.Normalizer;

public class UrlLink {

    public static String getUrlLink(String value) {
        // "  Kůň Žlutý! " becomes "kůň-žlutý-" and then "kun-zluty-".
        String str = value.trim().replaceAll("[^\\p{L}\\p{Nd}]+", "-").toLowerCase();
        return iconv(str).replaceAll(" ", "-").replaceAll("[^-a-z0-9_]+", "");
    }

    private static String iconv(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

}
