/*
 * Stamps the moment of construction and prints it as day.month.year hour:minute:second, followed
 * by the text and the platform line separator.
 */
package Core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LogMessage
 * Jedna zprava logu: cas vzniku a text.
 */
public class LogMessage {

    private final Date time = new Date();
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(time) + " " + text + System.lineSeparator();
    }
}
