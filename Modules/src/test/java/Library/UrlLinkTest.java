/*
 * Checks that getUrlLink trims, lowercases and strips Czech diacritics, drops the colon and treats
 * the slash like a space.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UrlLinkTest {

    @Test
    void slugFoldsDiacriticsAndDropsPunctuation() {
        assertEquals("zlutoucky-kun-a-dal", UrlLink.getUrlLink(" Žluťoučký kůň: a/dál "));
    }
}
