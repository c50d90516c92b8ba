/*
 * Tests two steps of the settings wizard on their own, without starting the program. The database
 * step enables Pokračovat only after a connection test succeeds, and then returns the entered
 * properties unchanged. The language step stores a newly enabled language in rs_language.
 */
package Core.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class SettingStepsTest {

    @Test
    void databaseStepEnablesOkAfterWorkingConnection() throws Exception {
        freshDatabase();
        SettingStep01 step = new SettingStep01(null, false, null, dbProperties());
        AbstractButton ok = button(step, "Pokračovat");
        // Pokračovat stays disabled until a connection test succeeds.
        assertFalse(ok.isEnabled());
        // The connection test shows a message dialog; the queued OK closes it so doClick can
        // return.
        onNextDialogs(click("OK"));
        button(step, "Test spojení").doClick();
        assertTrue(ok.isEnabled());
        assertEquals(dbProperties(), step.getProperties());
    }

    @Test
    void languageStepWritesEnabledLanguages() throws Exception {
        Database_2 db = database();
        SettingStep03 step = new SettingStep03(null, false, db);
        // Clicks EN until it is selected, and stops at once if no EN box exists.
        for (JCheckBox box = find(step, JCheckBox.class, "EN"); box != null && !box.isSelected(); ) {
            box.doClick();
        }
        // The CZ box is disabled, so that language cannot be turned off.
        assertFalse(find(step, JCheckBox.class, "CZ").isEnabled());
        button(step, "Pokračovat").doClick();
        assertEquals(SettingStep03.RET_OK, step.getReturnStatus());
        ResultSet result = db.GetReader("SELECT enabled FROM rs_language WHERE name='EN'");
        assertTrue(result.next());
        assertEquals("1", result.getString(1));
    }
}
