/*
 * Option pane whose message type is set to error when it is constructed.
 */
package errores;

import javax.swing.JOptionPane;

public class ErrorGenerico extends JOptionPane {

    public ErrorGenerico() {
        initComponents();
    }

    private void initComponents() {
        this.setMessageType(JOptionPane.ERROR_MESSAGE);
    }

}
