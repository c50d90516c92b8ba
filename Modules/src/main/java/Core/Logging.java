/*
 * Queues LogMessage objects in memory and appends their text to a file in the working directory,
 * named when the Logging object is created. getLog returns the live Vector itself. write never
 * clears the queue, so each call appends the whole list again.
 */
package Core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {

    BufferedWriter writer;
    File file;
    Vector<LogMessage> log = new Vector<LogMessage>();
    String fileName;

    public Logging() {
        //Získání aktuálního data
        SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy_hh-mm-ss", Locale.getDefault());
        Date now = new Date();
        // The pattern uses hh, a 12-hour clock, so times in the morning and the afternoon produce
        // the same hour digits.
        fileName = formater.format(now) + ".log";
    }

    public void finalize() throws Throwable {

    }

    public void addLog(LogMessage _log) {
        log.add(_log);
    }

    public Vector<LogMessage> getLog() {
        return log;
    }

    public void write() {

        for (LogMessage item : log) {
            try {
                if (!log.isEmpty()) {
                    // The file is reopened in append mode for each message and closed in finally,
                    // so earlier content is kept even if one write fails.
                    writer = new BufferedWriter(new FileWriter(new File(fileName), true));
                    try {
                        writer.write(item.toString());
                    } finally {
                        writer.close();
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(Logging.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
    }
}
