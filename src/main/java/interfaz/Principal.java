/*
 * Starts the application by first showing a three-second splash. The splash sleeps on the
 * constructor's thread, so the Swing task is queued only after it closes. That task applies the
 * system look and feel, then opens EnterWindow, and closing EnterWindow exits the program. If the
 * look and feel fails, an error dialog and a stack trace are shown, and startup goes on with the
 * default look.
 */
package interfaz;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class Principal {

    public Principal() {
        new LogoBienvenida(3000);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } catch (ClassNotFoundException e) {
                    // Every failure type gets the same dialog, with the exception message appended
                    // directly after the fixed text, with no separator.
                    JOptionPane.showMessageDialog(null, "Error inesperado"
                            + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    e.printStackTrace();
                } catch (InstantiationException e) {
                    JOptionPane.showMessageDialog(null, "Error inesperado"
                            + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    JOptionPane.showMessageDialog(null, "Error inesperado"
                            + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    e.printStackTrace();
                } catch (UnsupportedLookAndFeelException e) {
                    JOptionPane.showMessageDialog(null, "Error inesperado"
                            + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                    e.printStackTrace();
                }

                EnterWindow interfaz1 = new EnterWindow();

                interfaz1.setVisible(true);
                interfaz1.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

            }
        });
    }

    public static void main(String[] args) {
        new Principal();

    }

}
