/*
 * Runs a full round trip against the embedded FTP server from TestSupport. The test builds a local
 * folder holding a binary file, a text file and a subfolder, and uploads them twice from a JTable
 * selection. It checks the bytes that reach the server root, then lists the server folder and
 * downloads a file and the subfolder. Finally it deletes the uploaded folder. Each FTP operation
 * reads the selected rows of a table model filled by PrintLocal or PrintFTP.
 */
package Core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class FTPTest {

    /**
     * Finds a row by the name in column 0 and returns -1 when no row matches.
     */
    private static int row(DefaultTableModel model, String name) {
        for (int i = 0; i < model.getRowCount(); i++) {
            if (name.equals(model.getValueAt(i, 0))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void uploadListDownloadAndDeleteFolder() throws Exception {
        File root = TestSupport.ftpServer();
        byte[] data = new byte[70000];
        // A fixed seed of 1 gives the same 70000 bytes on every run, so a failure can be
        // reproduced.
        new Random(1).nextBytes(data);
        File local = Files.createTempDirectory("local").toFile();
        Files.write(new File(local, "foto.jpg").toPath(), data);
        Files.writeString(new File(local, "README").toPath(), "cti mne");
        new File(local, "sub").mkdir();
        Files.writeString(new File(local, "sub/gamma.txt").toPath(), "obsah souboru gamma");

        FTP ftp = new FTP();
        assertTrue(ftp.Connect("127.0.0.1", TestSupport.FTP_USER, TestSupport.FTP_PASS));
        // A second client with a wrong password must fail to log in, while the first stays
        // connected.
        assertFalse(new FTP().Connect("127.0.0.1", TestSupport.FTP_USER, "spatne"));
        ftp.client.makeDirectory("/upload");

        DefaultTableModel localModel = new DefaultTableModel(new Object[]{"Název", "Přípona", "Velikost"}, 0);
        ftp.PrintLocal(localModel, local.getPath());
        JTable localTable = new JTable(localModel);
        // The lookups expect PrintLocal to list a file by its name without the extension and a
        // folder as [name].
        localTable.setRowSelectionInterval(row(localModel, "foto"), row(localModel, "foto"));
        localTable.addRowSelectionInterval(row(localModel, "README"), row(localModel, "README"));
        localTable.addRowSelectionInterval(row(localModel, "[sub]"), row(localModel, "[sub]"));
        assertTrue(ftp.Upload(localTable, "/upload", local.getPath()));
        // a second upload replaces the files rather than appending to them
        assertTrue(ftp.Upload(localTable, "/upload", local.getPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(root, "upload/foto.jpg").toPath()));
        assertEquals("cti mne", Files.readString(new File(root, "upload/README").toPath()));
        assertEquals("obsah souboru gamma", Files.readString(new File(root, "upload/sub/gamma.txt").toPath()));

        DefaultTableModel ftpModel = new DefaultTableModel(new Object[]{"Název", "Přípona", "Velikost"}, 0);
        ftp.PrintFTP(ftpModel, "/upload");
        int i = row(ftpModel, "foto");
        assertEquals(".jpg", ftpModel.getValueAt(i, 1));
        // Column 1 holds the extension with its dot, and column 2 holds the size in bytes as a
        // String, here "70000".
        assertEquals(String.valueOf(data.length), ftpModel.getValueAt(i, 2));

        File target = Files.createTempDirectory("download").toFile();
        JTable ftpTable = new JTable(ftpModel);
        ftpTable.setRowSelectionInterval(i, i);
        // Selecting the [sub] row as well makes Download fetch the folder with its contents, which
        // the gamma.txt check below confirms.
        ftpTable.addRowSelectionInterval(row(ftpModel, "[sub]"), row(ftpModel, "[sub]"));
        assertTrue(ftp.Download(ftpTable, "/upload", target.getPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(target, "foto.jpg").toPath()));
        assertEquals("obsah souboru gamma", Files.readString(new File(target, "sub/gamma.txt").toPath()));

        // The folder is removed together with its files, so nothing is left under the server root
        // for later tests.
        ftp.DeleteDir("/", "upload");
        assertFalse(new File(root, "upload").exists());
    }
}
