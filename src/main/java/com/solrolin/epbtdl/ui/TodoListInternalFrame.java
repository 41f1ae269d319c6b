/*
 * Shows the current user's to-do entries in a read-only table and lets a double-click open the
 * record each entry points to. Three toggle buttons pick the Today, This Week or All filter. The
 * base application builds its query from the where-clause, order-by and entity getters and fills
 * epTodoList, which the table is bound to. postInit rewires the table's mouse handling, links the
 * toggles so only one stays selected, and runs the first query. launchApplication looks up the
 * source application's class by its code, creates it by reflection, and opens it on the referenced
 * record in view mode.
 */
package com.solrolin.epbtdl.ui;

import com.solrolin.epbaba.AbstractDetailEpbApplication;
import com.solrolin.epbaba.AbstractMasterEpbApplication;
import com.solrolin.epbett.EpbEntityCenter;
import com.solrolin.epbett.entity.EpTodo;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXTable;

public class TodoListInternalFrame extends AbstractMasterEpbApplication {

    @Override
    protected String getFactualAppCode() {
        return "";
    }

    @Override
    protected String[] getFactualDefaultWhereClauseColumnNames() {
        return allButton.isSelected() ? new String[]{"userId"} : new String[]{"userId", "todoDate >=", "todoDate <"};
    }

    @Override
    protected Object[] getFactualDefaultWhereClauseColumnValues() {
        if (allButton.isSelected()) {
            return new Object[]{applicationHomeVariable.getHomeUserId()};
        }
        // From the start of today, or of this week, to the start of the next one
        Calendar from = Calendar.getInstance();
        // Truncating to midnight makes the range cover whole days. For example, Wednesday
        // 14:30:15.250 becomes Wednesday 00:00:00.000.
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        if (thisWeekButton.isSelected()) {
            // The first day of the week comes from the default locale. With a Sunday-first locale,
            // a Wednesday moves back to the preceding Sunday at 00:00.
            from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        }
        // The clone lets the end bound move without shifting the start bound.
        Calendar to = (Calendar) from.clone();
        // Today gives Wednesday 00:00 to Thursday 00:00. This Week gives Sunday 00:00 to the next
        // Sunday 00:00.
        to.add(thisWeekButton.isSelected() ? Calendar.WEEK_OF_YEAR : Calendar.DATE, 1);
        // The order must match the three names: user, lower bound, upper bound.
        return new Object[]{applicationHomeVariable.getHomeUserId(), from.getTime(), to.getTime()};
    }

    @Override
    protected String[] getFactualOrderByClauseColumnNames() {
        return new String[]{"todoDate"};
    }

    @Override
    protected Ordering[] getFactualOrderByClauseColumnOrderings() {
        return new Ordering[]{Ordering.DESC};
    }

    @Override
    protected BindingGroup getFactualBindingGroup() {
        return bindingGroup;
    }

    @Override
    protected Class getFactualEntityClass() {
        return EpTodo.class;
    }

    @Override
    protected List getFactualEntityInstanceList() {
        return epTodoList;
    }

    @Override
    protected JXTable getFactualTable() {
        return epTodoTable;
    }

    @Override
    protected MasterFileToolBar getFactualMasterFileToolBar() {
        return null;
    }

    @Override
    protected Class getFactualDetailEpbApplicationClass() {
        return null;
    }

    @Override
    protected String[] getFactualAssembledWhereClauseColumnNames() {
        return new String[]{};
    }

    @Override
    protected Object[] getFactualAssembledWhereClauseColumnValues() {
        return new Object[]{};
    }

    @Override
    public void postInit() {
        // The base postInit runs before the removal below, which drops whichever mouse listener is
        // last on the table at that point.
        super.postInit();
        // Remove the most recently registered mouse listener of the table
        epTodoTable.removeMouseListener(epTodoTable.getMouseListeners()[epTodoTable.getMouseListeners().length - 1]);

        // Launch the source application by double-clicking
        epTodoTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // All three conditions are needed: a double click, exactly one selected row, and a
                // click that lands on a row. rowAtPoint returns -1 for the empty area below the
                // last row.
                if (e.getClickCount() >= 2 && epTodoTable.getSelectedRowCount() == 1 && epTodoTable.rowAtPoint(e.getPoint()) != -1) {
                    launchApplication();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }
        });

        // The header gets its own bold font because the table font set in initComponents is plain.
        epTodoTable.getTableHeader().setFont(new Font("Sanserif", Font.BOLD, 12));
        epTodoTable.packAll();

        // Attach item listener to buttons
        todayButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                toggleButtonStateMachineCheck(e);
            }
        });
        thisWeekButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                toggleButtonStateMachineCheck(e);
            }
        });
        allButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                toggleButtonStateMachineCheck(e);
            }
        });

        // todayButton was already selected in initComponents, before these listeners existed, so
        // no item event fired for it; this explicit call loads the initial Today results.
        queryForResults();
    }

    /**
     * Makes the three toggles behave like a radio group. Only a SELECTED event clears the other
     * two and re-queries. The DESELECTED events caused by those setSelected(false) calls fall
     * through and do nothing. If the user clicks the active button, it becomes unselected and no
     * query runs; a later query with none selected uses today's range, because neither allButton
     * nor thisWeekButton is selected.
     */
    private void toggleButtonStateMachineCheck(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (e.getSource() == todayButton) {
                thisWeekButton.setSelected(false);
                allButton.setSelected(false);
            } else if (e.getSource() == thisWeekButton) {
                todayButton.setSelected(false);
                allButton.setSelected(false);
            } else if (e.getSource() == allButton) {
                todayButton.setSelected(false);
                thisWeekButton.setSelected(false);
            }
            // The query runs after the other toggles are cleared, so the where-clause getters see
            // only the newly selected one.
            queryForResults();
        }

    }

    /**
     * Maps the selected row to its EpTodo and resolves srcAppCode to a class name through the
     * EP_APP table. It then instantiates that class by reflection. Only
     * AbstractDetailEpbApplication subclasses are opened, loaded with the record whose recKey
     * equals srcRecKey.
     */
    private void launchApplication() {
        // The JXTable can sort the view, so the view row is converted to a model index before
        // indexing epTodoList.
        int modelIndex = epTodoTable.convertRowIndexToModel(epTodoTable.getSelectedRow());
        EpTodo epTodo = epTodoList.get(modelIndex);
        String appCode = epTodo.getSrcAppCode();
        // Escape quotes so the code cannot break out of the SQL literal
        String escapedAppCode = appCode == null ? null : appCode.replace("'", "''");
        Vector appDataVector = (Vector) EpbEntityCenter.getSingleResultUsingNativeQuery("SELECT APP_URL FROM EP_APP WHERE APP_CODE = '" + escapedAppCode + "'", true, true);
        // The first column of the single result row is the APP_URL value, used here as a fully
        // qualified class name. This lookup sits outside the try block, so exceptions raised here
        // are not handled by the catch below.
        String appClassName = appDataVector.get(0).toString();
        try {
            Class applicationClass = Class.forName(appClassName);
            // newInstance requires an accessible no-argument constructor; without one it throws,
            // and the catch below reports the failure.
            Object applicationInstance = applicationClass.newInstance();
            if (applicationInstance instanceof AbstractDetailEpbApplication) {
                //Reset ApplicationHomeVariables
                ((AbstractDetailEpbApplication) applicationInstance).getApplicationHomeVariable().setHomeCharset(EpbSharedObjects.getCharset());
                ((AbstractDetailEpbApplication) applicationInstance).getApplicationHomeVariable().setHomeLocId(EpbSharedObjects.getLocId());
                ((AbstractDetailEpbApplication) applicationInstance).getApplicationHomeVariable().setHomeOrgId(EpbSharedObjects.getOrgId());
                ((AbstractDetailEpbApplication) applicationInstance).getApplicationHomeVariable().setHomeUserId(EpbSharedObjects.getUserId());
                //Reset entity instance list
                Class entityClass = ((AbstractDetailEpbApplication) applicationInstance).getComponentBindingSourceType();
                // The entity class comes from the opened application's binding source type, so the
                // query targets whatever entity that application edits, matched on its recKey.
                String jpqlQueryString = "SELECT e FROM " + entityClass.getSimpleName() + " e WHERE e.recKey = '" + epTodo.getSrcRecKey() + "'";
                List entityInstanceList = EpbEntityCenter.getResultList(jpqlQueryString, 10240);

                ((AbstractDetailEpbApplication) applicationInstance).prepare(entityClass, entityInstanceList, 0, RecordNavigationToolBar.RecordNavigationToolBarActionState.VIEW);
                ((AbstractDetailEpbApplication) applicationInstance).setLocationRelativeTo(null);
                ((AbstractDetailEpbApplication) applicationInstance).setVisible(true);
            } else {
                // Any other application type is only reported to the user and is not shown.
                EpbSimpleMessenger.showSimpleMessage("Not implemented yet (Currently, only support invoking AbstractDetailEpbApplication externally)");
            }
        } catch (Throwable throwable) {
            // Every failure, from class loading to the record query and prepare, is logged at the
            // global logging level and then shown to the user.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    
    /**
     * The order matters: postInit uses the table and toggles, which exist only after
     * initComponents has run.
     */
    public TodoListInternalFrame() {
        preInit();
        initComponents();
        postInit();
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time a plain empty list is used. At runtime an observable list lets the table
        // binding pick up entries as the base class adds or clears them.
        epTodoList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<EpTodo>());

        toolBar = new JToolBar();
        todayButton = new JToggleButton();
        thisWeekButton = new JToggleButton();
        allButton = new JToggleButton();
        taskPanel = new JPanel();
        scrollPane = new JScrollPane();
        epTodoTable = new JXTable();
        documentPanel = new JPanel();

        setTitle("Todo List");
        setPreferredSize(new Dimension(600, 500));

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);

        todayButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        // Today is preselected, so the first query filters to today's range.
        todayButton.setSelected(true);
        todayButton.setText("[Today]");
        todayButton.setFocusable(false);
        todayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        todayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(todayButton);

        thisWeekButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        thisWeekButton.setText("[This Week]");
        thisWeekButton.setFocusable(false);
        thisWeekButton.setHorizontalTextPosition(SwingConstants.CENTER);
        thisWeekButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(thisWeekButton);

        allButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        allButton.setText("[All]");
        allButton.setFocusable(false);
        allButton.setHorizontalTextPosition(SwingConstants.CENTER);
        allButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(allButton);

        epTodoTable.setColumnControlVisible(true);
        epTodoTable.setEditable(false);
        epTodoTable.setFont(new Font("SansSerif", Font.PLAIN, 12));
        epTodoTable.setHorizontalScrollEnabled(true);

        // The binding is READ_WRITE, but every column is marked non-editable and the table itself
        // is not editable, so the rows stay read-only. The seventeen columns below follow EpTodo
        // properties in display order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, epTodoList, epTodoTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${userId}"));
        columnBinding.setColumnName("User Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${todoType}"));
        columnBinding.setColumnName("Todo Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${todoDate}"));
        columnBinding.setColumnName("Todo Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Due Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${todoName}"));
        columnBinding.setColumnName("Todo Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${statusFlg}"));
        columnBinding.setColumnName("Status Flg");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${ackDate}"));
        columnBinding.setColumnName("Ack Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcDocId}"));
        columnBinding.setColumnName("Src Doc Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcDocDate}"));
        columnBinding.setColumnName("Src Doc Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${completeDate}"));
        columnBinding.setColumnName("Complete Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remark}"));
        columnBinding.setColumnName("Remark");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcOrgId}"));
        columnBinding.setColumnName("Src Org Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcLocId}"));
        columnBinding.setColumnName("Src Loc Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcAppCode}"));
        columnBinding.setColumnName("Src App Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${srcRecKey}"));
        columnBinding.setColumnName("Src Rec Key");
        columnBinding.setColumnClass(BigInteger.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteNum}"));
        columnBinding.setColumnName("Site Num");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${recKey}"));
        columnBinding.setColumnName("Rec Key");
        columnBinding.setColumnClass(BigDecimal.class);
        columnBinding.setEditable(false);
        // Registering the table binding in bindingGroup exposes it to the base class through
        // getFactualBindingGroup.
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        scrollPane.setViewportView(epTodoTable);
        // Single selection matches launchApplication, which reads only one selected row.
        epTodoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        GroupLayout taskPanelLayout = new GroupLayout(taskPanel);
        taskPanel.setLayout(taskPanelLayout);
        taskPanelLayout.setHorizontalGroup(taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 590, Short.MAX_VALUE).addGroup(taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)));
        taskPanelLayout.setVerticalGroup(taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 181, Short.MAX_VALUE).addGroup(taskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)));

        GroupLayout documentPanelLayout = new GroupLayout(documentPanel);
        documentPanel.setLayout(documentPanelLayout);
        // documentPanel holds no components; its gaps only reserve space.
        documentPanelLayout.setHorizontalGroup(documentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 590, Short.MAX_VALUE));
        documentPanelLayout.setVerticalGroup(documentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 255, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE).addComponent(taskPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(documentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically, the toolbar is fixed at 25 pixels and taskPanel keeps its preferred height.
        // documentPanel, with its unbounded maximum, takes up any remaining height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(taskPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(documentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The group binds only after the table binding and layout are in place.
        bindingGroup.bind();

        pack();
    }
    private BindingGroup bindingGroup;
    /**
     * The same list backs the table model, so a table model index used in launchApplication
     * indexes it directly.
     */
    private List<EpTodo> epTodoList;
    private JToggleButton allButton;
    private JPanel documentPanel;
    private JXTable epTodoTable;
    private JScrollPane scrollPane;
    private JPanel taskPanel;
    private JToggleButton thisWeekButton;
    private JToggleButton todayButton;
    private JToolBar toolBar;
}
