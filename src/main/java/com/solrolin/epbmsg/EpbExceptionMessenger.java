/*
 * Shows the throwable's toString, meaning its class name and message, in a modal error dialog with
 * no parent component.
 */
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbExceptionMessenger {

    public static void showExceptionMessage(Throwable throwable) {
        JOptionPane.showMessageDialog(null, throwable.toString(), "Exception", JOptionPane.ERROR_MESSAGE);
    }
}
