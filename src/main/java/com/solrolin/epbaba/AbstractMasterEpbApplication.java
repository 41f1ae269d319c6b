/*
 * A JInternalFrame base for list screens, where subclasses supply everything through the
 * getFactual hooks: the entity class, where and order columns, the table, the backing list and the
 * detail window class. preInit copies the shared session values into applicationHomeVariable.
 * postInit needs getFactualTable to return the built table, because it attaches the double-click
 * handler that opens a detail window. queryForResults joins the default and assembled conditions
 * into one positional JPQL query, runs it through EpbEntityCenter and refills the backing list in
 * place.
 */
package com.solrolin.epbaba;

import com.solrolin.epbett.EpbEntityCenter;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JInternalFrame;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

public abstract class AbstractMasterEpbApplication extends JInternalFrame {

    /**
     * Each constant is appended by name after an ORDER BY column, so ASC and DESC become the
     * literal JPQL keywords.
     */
    public enum Ordering {
        ASC, DESC
    }

    protected ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    protected abstract String getFactualAppCode();

    /**
     * The names and values from the default and assembled getters pair up by position, with
     * default entries first, so each names array must match its values array in length.
     */
    protected abstract String[] getFactualDefaultWhereClauseColumnNames();

    protected abstract Object[] getFactualDefaultWhereClauseColumnValues();

    protected abstract String[] getFactualOrderByClauseColumnNames();

    /**
     * Needs at least as many entries as getFactualOrderByClauseColumnNames, since queryForResults
     * indexes this array with the same counter.
     */
    protected abstract Ordering[] getFactualOrderByClauseColumnOrderings();

    protected abstract BindingGroup getFactualBindingGroup();

    protected abstract Class getFactualEntityClass();

    /**
     * Must be a modifiable list, because queryForResults clears and refills this same instance
     * rather than replacing it.
     */
    protected abstract List getFactualEntityInstanceList();

    protected abstract JXTable getFactualTable();

    protected abstract MasterFileToolBar getFactualMasterFileToolBar();

    /**
     * Must name a subclass of AbstractDetailEpbApplication with a public no-argument constructor,
     * because the click handler instantiates it by reflection and casts it.
     */
    protected abstract Class getFactualDetailEpbApplicationClass();

    protected abstract String[] getFactualAssembledWhereClauseColumnNames();

    protected abstract Object[] getFactualAssembledWhereClauseColumnValues();

    /**
     * Takes a snapshot at call time, so later changes to EpbSharedObjects reach this frame only if
     * preInit runs again.
     */
    public void preInit() {
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
        applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
    }

    /**
     * Each call adds another listener, so calling it twice would open two detail windows per
     * double-click.
     */
    public void postInit() {
        // Open the detail application on the double-clicked record
        getFactualTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                JXTable table = getFactualTable();
                // Needs a click count of at least 2, exactly one selected row, and a point over a
                // row rather than the empty area below the rows.
                if (e.getClickCount() >= 2 && table.getSelectedRowCount() == 1 && table.rowAtPoint(e.getPoint()) != -1) {
                    try {
                        AbstractDetailEpbApplication detailEpbApplication = (AbstractDetailEpbApplication) getFactualDetailEpbApplicationClass().newInstance();
                        // convertRowIndexToModel maps the selected view row back to its list
                        // position, so the right record opens even when the table is sorted or
                        // filtered.
                        detailEpbApplication.prepare(getFactualEntityClass(), getFactualEntityInstanceList(), table.convertRowIndexToModel(table.getSelectedRow()), RecordNavigationToolBar.RecordNavigationToolBarActionState.VIEW);
                        detailEpbApplication.setLocationRelativeTo(null);
                        detailEpbApplication.setVisible(true);
                    } catch (Throwable throwable) {
                        Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                        EpbExceptionMessenger.showExceptionMessage(throwable);
                    }
                }
            }
        });
    }

    protected void queryForResults() {
        List<String> columnNames = new ArrayList<>(Arrays.asList(getFactualDefaultWhereClauseColumnNames()));
        columnNames.addAll(Arrays.asList(getFactualAssembledWhereClauseColumnNames()));
        List<Object> columnValues = new ArrayList<>(Arrays.asList(getFactualDefaultWhereClauseColumnValues()));
        columnValues.addAll(Arrays.asList(getFactualAssembledWhereClauseColumnValues()));

        // Uses the simple class name as the entity name, which matches the JPA default entity
        // name.
        StringBuilder jpqlQueryString = new StringBuilder("SELECT e FROM " + getFactualEntityClass().getSimpleName() + " e");
        for (int i = 0; i < columnNames.size(); i++) {
            // A column name may carry its own comparison, as in "todoDate >="
            String columnName = columnNames.get(i);
            jpqlQueryString.append(i == 0 ? " WHERE " : " AND ").append("e.").append(columnName).append(columnName.contains(" ") ? " ?" : " = ?").append(i + 1);
        }
        String[] orderByColumnNames = getFactualOrderByClauseColumnNames();
        Ordering[] orderings = getFactualOrderByClauseColumnOrderings();
        for (int i = 0; i < orderByColumnNames.length; i++) {
            jpqlQueryString.append(i == 0 ? " ORDER BY " : ", ").append("e.").append(orderByColumnNames[i]).append(' ').append(orderings[i]);
        }

        // At most 10240 rows come back, and any further matches are dropped without notice.
        List entityInstanceList = EpbEntityCenter.getResultList(jpqlQueryString.toString(), 10240, columnValues.toArray());
        // The list is cleared only after the query succeeds, so a failing query leaves the old
        // rows in place.
        getFactualEntityInstanceList().clear();
        getFactualEntityInstanceList().addAll(entityInstanceList);
    }
}
