/*
 * Wraps one Apache Commons Net FTPClient, held in the public client field and shared by every
 * method, to log in, list remote and local folders into table models, copy selected files and
 * folders in either direction, delete remote trees and change remote permissions. Connect has to
 * succeed first, because every remote call goes through that same client. The two listing methods
 * fill a three-column model (base name, extension with its dot, then size or "DIR", with folder
 * names in brackets). Upload and Download read those columns back from the selected rows to
 * rebuild names, so the layout is a contract between them. UploadDir, DownloadDir and DeleteDir
 * recurse into subfolders.
 */
package Core;

import Core.GUI.FTPManager;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTP {

    public FTPClient client = new FTPClient();

    /**
     * The void return type makes this an ordinary method that happens to share the class name, not
     * a constructor, and it does nothing; the field initializer above creates the client.
     */
    public void FTP() {
    }

    /**
     * Any IOException, including a socket failure inside connect, is logged and turned into false,
     * and a rejected login also returns false. Passive mode and binary type are set only after a
     * successful login, so they apply to every later listing and transfer.
     */
    public boolean Connect(String server, String user, String pass) throws SocketException {
        try {
            client.connect(server);
            if (!client.login(user, pass)) {
                return false;
            }
            client.enterLocalPassiveMode();
            // Binary type sends file bytes unchanged instead of converting line endings as ASCII
            // mode would.
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
            return true;
        } catch (IOException ex) {
            Logger.getLogger(FTP.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Clears the model, then adds one row per entry that listFiles(path) returns, with no
     * filtering of "." or ".." entries.
     */
    public void PrintFTP(DefaultTableModel model, String path) throws IOException {
        // vymazani tabulky
        while (model.getRowCount() != 0) {
            // Removing row 0 until the count reaches zero empties the model whatever its size.
            model.removeRow(0);
        }

        FTPFile[] file = client.listFiles(path);

        for (FTPFile item : file) {
            String name = item.getName();
            // The name is split at its last dot, so "report.tar.gz" becomes "report.tar" and
            // ".gz", a name without a dot keeps an empty extension, and joining the two columns
            // gives back the original name, which Upload and Download rely on.
            Integer pozice = name.lastIndexOf(".");
            String jmeno = name;
            String pripona = "";
            if (pozice != -1) {
                jmeno = name.substring(0, pozice);
                pripona = name.substring(pozice, name.length());
            }

            if (item.isDirectory()) {
                // Folders get brackets, an empty extension and "DIR" in column 2; Upload and
                // Download test that column and strip the first and last character, so "[docs]"
                // gives back "docs".
                model.addRow(new Object[]{"[" + item.getName() + "]", "", "DIR"});
            } else {
                // The size is stored as a String here but as a long in PrintLocal; column 2 is
                // only ever read through toString, so both forms work.
                model.addRow(new Object[]{jmeno, pripona, item.getSize()+""});
            }
        }

    }

    /**
     * Same layout for a local folder, with a ".." row placed first; path must name a readable
     * directory, because listFiles returns null otherwise.
     */
    public void PrintLocal(DefaultTableModel model, String path) {
        // vymazani tabulky

        while (model.getRowCount() != 0) {
            model.removeRow(0);
        }

        File f = new File(path);
        File[] soubory = f.listFiles();

        model.addRow(new Object[]{"..", "", "DIR"});

        for (File item : soubory) {
            String name = item.getName();
            Integer pozice = name.lastIndexOf(".");
            String jmeno = name;
            String pripona = "";
            if (pozice != -1) {
                jmeno = name.substring(0, pozice);
                pripona = name.substring(pozice, name.length());
            }

            if (item.isDirectory()) {
                model.addRow(new Object[]{"[" + item.getName() + "]", "", "DIR"});
            } else {
                model.addRow(new Object[]{jmeno, pripona, item.length()});
            }
        }
    }

    /**
     * Expects a table filled by PrintLocal: selected files are streamed to nodeFTP/name, and
     * selected folders are created remotely and then filled by UploadDir. Returns true whenever
     * the loop finishes without throwing.
     */
    public boolean Upload(JTable table, String nodeFTP, String nodeLOCAL) throws FileNotFoundException, IOException, InterruptedException {
        int[] vyber = table.getSelectedRows();
        for (int i = 0; i < vyber.length; i++) {
            String isDir = table.getValueAt(vyber[i], 2).toString();
            if (!isDir.equals("DIR")) {
                String name = table.getValueAt(vyber[i], 0).toString() + table.getValueAt(vyber[i], 1).toString();
                // try-with-resources closes the local stream even if storeFile throws.
                try (FileInputStream fis = new FileInputStream(nodeLOCAL + "/" + name)) {
                    client.storeFile(nodeFTP + "/" + name, fis);
                }
            } else {
                String name = table.getValueAt(vyber[i], 0).toString() + table.getValueAt(vyber[i], 1).toString();
                client.makeDirectory(nodeFTP + "/" + name.substring(1, name.length() - 1));
                // For local roots of three characters or fewer, such as "C:/", the folder name is
                // appended directly, giving "C:/docs"; for longer paths such as "C:/work", a "/"
                // is inserted, giving "C:/work/docs".
                if (nodeLOCAL.length() > 3) {
                    UploadDir(name.substring(1, name.length() - 1), nodeFTP + "/" + name.substring(1, name.length() - 1), nodeLOCAL + "/" + name.substring(1, name.length() - 1));
                } else {
                    UploadDir(name.substring(1, name.length() - 1), nodeFTP + "/" + name.substring(1, name.length() - 1), nodeLOCAL + name.substring(1, name.length() - 1));
                }

            }
        }
        return true;
    }

    /**
     * Mirror of Upload for a table filled by PrintFTP: files are retrieved into nodeLOCAL/name,
     * and folders are created locally and then filled by DownloadDir.
     */
    public boolean Download(JTable table, String nodeFTP, String nodeLOCAL) throws FileNotFoundException, IOException {
        int[] vyber = table.getSelectedRows();
        for (int i = 0; i < vyber.length; i++) {
            String isDir = table.getValueAt(vyber[i], 2).toString();
            if (!isDir.equals("DIR")) {
                String name = table.getValueAt(vyber[i], 0).toString() + table.getValueAt(vyber[i], 1).toString();
                // Opening the stream creates the local file, or truncates an existing one, before
                // any bytes arrive.
                FileOutputStream fos = new FileOutputStream(nodeLOCAL + "/" + name);
                client.setFileType(FTPClient.BINARY_FILE_TYPE);
                client.retrieveFile(nodeFTP + "/" + name, fos);
                fos.close();
            } else {
                // Only column 0 is used for folders, since their extension column is always empty;
                // the brackets are then stripped.
                String name = table.getValueAt(vyber[i], 0).toString();
                name = name.substring(1, name.length() - 1);
                //vytvoreni adresare

                if (nodeLOCAL.length() > 3) {
                    File file = new File(nodeLOCAL + "/" + name);
                    file.mkdir();
                    DownloadDir(nodeFTP + "/" + name, nodeLOCAL + "/" + name);
                } else {
                    File file = new File(nodeLOCAL + "/" + name);
                    file.mkdir();
                    DownloadDir(nodeFTP + "/" + name, nodeLOCAL + name);
                }


            }
        }
        return true;
    }

    /**
     * node is joined to name directly, so it must end with "/", as the recursive call does. A
     * failed listing is logged and leaves file null, which skips straight to the final removal
     * below.
     */
    public void DeleteDir(String node, String name) throws IOException {
        FTPFile[] file = null;
        try {
            file = client.listFiles(node + name);
        } catch (IOException ex) {
            Logger.getLogger(FTPManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (file != null) {
            if (file.length>0) {
            for (FTPFile item : file) {
                // Skipping "." and ".." keeps the recursion from turning back onto the same or the
                // parent folder.
                if (item.getName().equals(".") || item.getName().equals("..")) {
                    continue;
                }
                if (item.isDirectory()) {
                    /*Rekurze*/
                    String newnode = node + name + "/";
                    // The child call deletes its own contents and then itself before this loop
                    // moves on.
                    DeleteDir(newnode, item.getName());
                } else {
                    client.deleteFile(node + name + "/" + item.getName());
                    continue;
                }
            }
            } else {
                // An empty listing removes the folder at once; the removal after this block still
                // runs in every case.
                client.removeDirectory(node+name);
            }
        }

        /*Smazani prazdneho adresare*/
        try {
            // By now the folder's files and subfolders have been deleted, so the server can remove
            // it.
            client.removeDirectory(node + name);
        } catch (IOException ex) {
            Logger.getLogger(FTPManager.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Walks the local folder nodeLOCAL and recreates it under nodeFTP. Non-empty subfolders are
     * created and recursed into, empty ones are only created, and files are streamed. nodeLOCAL
     * must be a readable directory.
     */
    public void UploadDir(String name, String nodeFTP, String nodeLOCAL) throws IOException {
        File file = new File(nodeLOCAL);
        File[] files = file.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory() && !files[i].getName().equals("..")) {
                // Listing the subfolder is only used to test for contents; an empty one needs no
                // recursion.
                if (files[i].listFiles().length > 0) {
                    client.makeDirectory(nodeFTP + "/" + files[i].getName());
                    UploadDir(files[i].getName(), nodeFTP + "/" + files[i].getName() + "/", nodeLOCAL + "/" + files[i].getName());
                } else {
                    client.makeDirectory(nodeFTP + "/" + files[i].getName());
                }

            } else {
                File filec = new File(nodeLOCAL + "/" + files[i].getName());
                try (FileInputStream fis = new FileInputStream(filec)) {
                    client.storeFile(nodeFTP + "/" + files[i].getName(), fis);
                }
            }
        }
    }

    /**
     * Lists nodeFTP, skips the dot entries, and recreates each folder locally before recursing
     * into it. Files are copied using the transfer type already set on the shared client, and
     * nodeLOCAL must already exist.
     */
    public void DownloadDir(String nodeFTP, String nodeLOCAL) throws IOException {
        FTPFile[] files = client.listFiles(nodeFTP);
        for (FTPFile file : files) {
            if (file.getName().equals(".") || file.getName().equals("..")) {
            } else {
                if (file.isDirectory()) {
                    //vytvoreni adresare
                    File filec = new File(nodeLOCAL + "/" + file.getName());
                    // The folder is created before recursing, so the child's files have a parent
                    // to be written into.
                    filec.mkdir();

                    DownloadDir(nodeFTP + "/" + file.getName(), nodeLOCAL + "/" + file.getName());
                } else {
                    //vytvoreni souboru
                    FileOutputStream fos = new FileOutputStream(nodeLOCAL + "/" + file.getName());
                    client.retrieveFile(nodeFTP + "/" + file.getName(), fos);
                    fos.close();
                }
            }
        }
    }

    /**
     * Looks up adr in the listing of nodeFTP, shows a checkbox grid filled from its current
     * permissions, and on OK sends a SITE chmod. adr must appear in that listing, because
     * hasPermission is called on the match.
     */
    public void ChangePermission(String adr, String nodeFTP) throws IOException {
        FTPFile[] files = client.listFiles(nodeFTP);
        FTPFile adr_file = null;
        for (FTPFile file : files) {
            if (file.getName().equals(adr)) {
                adr_file = file;
                break;
            }
        }
        // Four rows by three columns: a header row, then read, write and execute rows, with owner,
        // group and world columns in the order the components are added.
        JPanel panel = new JPanel(new GridLayout(4, 3));

        JCheckBox r_u = new JCheckBox("Čtení", adr_file.hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION));
        // Each box's name holds its weight, and the checked weights are added up, so owner
        // read+write (400+200), group read (40) and world read (4) give 644.
        r_u.setName("400");
        JCheckBox r_g = new JCheckBox("Čtení", adr_file.hasPermission(FTPFile.GROUP_ACCESS, FTPFile.READ_PERMISSION));
        r_g.setName("40");
        JCheckBox r_w = new JCheckBox("Čtení", adr_file.hasPermission(FTPFile.WORLD_ACCESS, FTPFile.READ_PERMISSION));
        r_w.setName("4");

        JCheckBox w_u = new JCheckBox("Zápis", adr_file.hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION));
        w_u.setName("200");
        JCheckBox w_g = new JCheckBox("Zápis", adr_file.hasPermission(FTPFile.GROUP_ACCESS, FTPFile.WRITE_PERMISSION));
        w_g.setName("20");
        JCheckBox w_w = new JCheckBox("Zápis", adr_file.hasPermission(FTPFile.WORLD_ACCESS, FTPFile.WRITE_PERMISSION));
        w_w.setName("2");

        JCheckBox e_u = new JCheckBox("Vykonání", adr_file.hasPermission(FTPFile.USER_ACCESS, FTPFile.EXECUTE_PERMISSION));
        e_u.setName("100");
        JCheckBox e_g = new JCheckBox("Vykonání", adr_file.hasPermission(FTPFile.GROUP_ACCESS, FTPFile.EXECUTE_PERMISSION));
        e_g.setName("10");
        JCheckBox e_w = new JCheckBox("Vykonání", adr_file.hasPermission(FTPFile.WORLD_ACCESS, FTPFile.EXECUTE_PERMISSION));
        e_w.setName("1");

        panel.add(new Label("Vlastník"));
        panel.add(new Label("Skupina"));
        panel.add(new Label("Svět (jiné)"));
        panel.add(r_u);
        panel.add(r_g);
        panel.add(r_w);
        panel.add(w_u);
        panel.add(w_g);
        panel.add(w_w);
        panel.add(e_u);
        panel.add(e_g);
        panel.add(e_w);
        // DEFAULT_OPTION shows only an OK button; closing the dialog returns a different value, so
        // no command is sent.
        if (JOptionPane.showConfirmDialog(null, panel, "Změna atributů", JOptionPane.DEFAULT_OPTION) == JOptionPane.OK_OPTION) {
                Component[] c = panel.getComponents();
                int prava = 0;
                for (Component item : c) {
                    // The header Labels are also panel components; the instanceof test leaves them
                    // out of the sum.
                    if (item instanceof JCheckBox) {
                        if (((JCheckBox) item).isSelected()) {
                            prava += Integer.valueOf(item.getName());
                        }
                    }
                }
                // For example, this sends "chmod 644 /www/index.html".
                client.sendSiteCommand("chmod " + prava + " " + nodeFTP + "/" + adr);
            }
    }
}
