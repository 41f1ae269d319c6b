/*
 * A JToolBar that carries the action state passed to a detail window's prepare; VIEW is its only
 * state.
 */
package com.solrolin.epbrnt.ui;

import javax.swing.JToolBar;

public class RecordNavigationToolBar extends JToolBar {

    public enum RecordNavigationToolBarActionState {
        VIEW
    }
}
