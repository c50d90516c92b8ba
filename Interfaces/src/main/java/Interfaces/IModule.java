/*
 * Declares a type that supplies a Swing panel and a menu.
 */
package Interfaces;

import javax.swing.JMenu;
import javax.swing.JPanel;

public interface IModule {
    public JPanel Start();
    public JMenu GetMenu();
}
