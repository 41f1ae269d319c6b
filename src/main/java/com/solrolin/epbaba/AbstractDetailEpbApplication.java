/*
 * A top-level window that lists one entity's bean properties as name and value rows in a table. A
 * caller creates a subclass and calls prepare with the entity class, the list and an index, then
 * positions and shows the window. prepare builds the content and sizes the frame with pack, so it
 * has to run before setVisible.
 */
package com.solrolin.epbaba;

import com.solrolin.epbrnt.ui.RecordNavigationToolBar;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public abstract class AbstractDetailEpbApplication extends JFrame {

    /**
     * Created with the window and never replaced, so each window holds its own values.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    public abstract Class getComponentBindingSourceType();

    // Shows the record at the index as a read-only table of its properties
    public void prepare(Class entityClass, List entityInstanceList, int index, RecordNavigationToolBar.RecordNavigationToolBarActionState actionState) throws Exception {
        Object entityInstance = entityInstanceList.get(index);
        DefaultTableModel tableModel = new DefaultTableModel(new Object[]{"Property", "Value"}, 0);
        // Introspecting with Object.class as the stop class leaves out getClass, so only the
        // entity's own readable properties become rows; for EpTodo that is one row per getter.
        for (PropertyDescriptor propertyDescriptor : Introspector.getBeanInfo(entityClass, Object.class).getPropertyDescriptors()) {
            tableModel.addRow(new Object[]{propertyDescriptor.getName(), propertyDescriptor.getReadMethod().invoke(entityInstance)});
        }
        JTable table = new JTable(tableModel);
        // Disabling the table blocks both selection and editing.
        table.setEnabled(false);
        setTitle(entityClass.getSimpleName());
        setContentPane(new JScrollPane(table));
        pack();
    }
}
