/*
 * An empty JToolBar subclass that master subclasses return from getFactualMasterFileToolBar.
 */
package com.solrolin.epbmft.ui;

import javax.swing.JToolBar;

public class MasterFileToolBar extends JToolBar {
}
