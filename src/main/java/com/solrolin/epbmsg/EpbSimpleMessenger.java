/*
 * Shows the given text in a plain modal message dialog with no parent component.
 */
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbSimpleMessenger {

    public static void showSimpleMessage(String message) {
        JOptionPane.showMessageDialog(null, message);
    }
}
