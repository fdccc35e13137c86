/*
 * Borderless splash window that shows one bundled image near the centre of the screen, then hides
 * and disposes of itself. The constructor sets the position and builds the image label, then calls
 * muestraBienvenida. That method blocks the calling thread with a sleep for the given number of
 * milliseconds before closing the window.
 */
package interfaz;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class LogoBienvenida extends JFrame {

    private static final long serialVersionUID = 1L;
    private int duracion;
    JWindow princ = new JWindow();
    JPanel panel;
    JLabel imagen;

    /**
     * @param d duración en milisegundos durante la que se muestra el logo
     */
    public LogoBienvenida(int d) {
        duracion = d;
        toFront();
        setUndecorated(true);
        setResizable(false);

        Dimension pantalla;
        pantalla = Toolkit.getDefaultToolkit().getScreenSize();

        // Centres a 200x200 pixel box rather than the measured image size. On a 1920x1080 screen
        // this gives x = 860 and y = 440.
        int y = (pantalla.height - 200) / 2;
        int x = (pantalla.width - 200) / 2;

        setLocation(x, y);

        panel = new JPanel();
        imagen = new JLabel(new ImageIcon(getClass().getResource(
                "/images/redeszone.jpg")));

        muestraBienvenida();
    }

    public void muestraBienvenida() {
        panel.add(imagen);
        add(panel);
        setVisible(true);
        pack();
        try {
            Thread.sleep(duracion);
            setVisible(false);
            this.dispose();
            validate();
            panel = null;
            imagen = null;
        } catch (InterruptedException eie) {
            System.out.println(eie.getMessage());
        }
    }

}
