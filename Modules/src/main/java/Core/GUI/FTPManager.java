package Core.GUI;

/**
 * FTPManager
 * Jmeno loggeru pomocnych funkci FTP (Core.FTP).
 */
public class FTPManager {
}
