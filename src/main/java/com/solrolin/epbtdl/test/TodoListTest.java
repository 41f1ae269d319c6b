/*
 * Starts the to-do list frame on its own for manual testing. It points the web-service consumer at
 * a service endpoint and fills the shared session values the frame reads. It then places the frame
 * in a desktop pane inside an 800x650 window.
 */
package com.solrolin.epbtdl.test;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtdl.ui.TodoListInternalFrame;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class TodoListTest {
    public static void main(String[] args) throws Throwable {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        // Setup web service url
        EpbWebServiceConsumer.redirect("http://203.0.113.10:4474/EPB_AP_WS/EPB_APService?wsdl");
        // The frame copies these site, org, location, user and charset values into any application
        // it opens from a to-do row.
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");

        TodoListInternalFrame todoListInternalFrame = new TodoListInternalFrame();
        todoListInternalFrame.setVisible(true);
        JDesktopPane desktopPane = new JDesktopPane();
        desktopPane.add(todoListInternalFrame);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setContentPane(desktopPane);
        frame.setPreferredSize(new Dimension(800, 650));
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Maximizing comes after the window is packed and shown, so the internal frame fills the
        // sized desktop pane; the PropertyVetoException this call can throw is covered by main's
        // throws clause.
        todoListInternalFrame.setMaximum(true);
    }
}
