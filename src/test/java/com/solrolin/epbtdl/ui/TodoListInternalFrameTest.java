package com.solrolin.epbtdl.ui;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TodoListInternalFrameTest {

    /**
     * Captured once, so every test places its rows relative to the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private static final String URL = "jdbc:h2:mem:todo;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    @BeforeClass
    public static void setUpClass() {
        // Must be set before any frame is built, because the factory is created only once and
        // reads the system properties at that moment.
        System.setProperty("jakarta.persistence.jdbc.url", URL);
        // The quote shows that the where-clause value is bound as a parameter
        EpbSharedObjects.setUserId("O'Hara");
    }

    @Before
    public void setUp() throws SQLException {
        execute("DELETE FROM EP_TODO");
    }

    /**
     * Opens a new connection for each statement and binds parameters to positions starting at 1.
     * JDBC auto-commit is on by default, so each row is committed before the frame queries.
     */
    private static void execute(String sql, Object... parameters) throws SQLException {
        try (Connection connection = DriverManager.getConnection(URL); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.execute();
        }
    }

    private static void insertTodo(int recKey, String userId, LocalDateTime todoDate, String todoName, Integer srcRecKey) throws SQLException {
        execute("INSERT INTO EP_TODO (REC_KEY, USER_ID, TODO_DATE, TODO_NAME, SRC_APP_CODE, SRC_REC_KEY) VALUES (?, ?, ?, ?, ?, ?)",
                recKey, userId, todoDate, todoName, "TODO", srcRecKey);
    }

    /**
     * Reads view column 4 in view order, so the assertions see the frame's sorting; the tests
     * compare these values with to-do names.
     */
    private static List<Object> todoNames(JXTable table) {
        List<Object> todoNames = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            todoNames.add(table.getValueAt(row, 4));
        }
        return todoNames;
    }

    /**
     * Reads a private field by name, so renaming a field in the frame breaks these tests only when
     * they run.
     */
    private static JToggleButton button(TodoListInternalFrame frame, String name) throws Exception {
        Field field = TodoListInternalFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return (JToggleButton) field.get(frame);
    }

    @Test
    public void listsTheHomeUsersTodosOfTodayNewestFirst() throws SQLException {
        // Of the four rows, only 1 and 2 belong to O'Hara today: Bob's row fails the user filter
        // and row 4 fails the date. Newest first gives newer at 10:00, then older at 9:00.
        insertTodo(1, "O'Hara", TODAY.atTime(9, 0), "older", null);
        insertTodo(2, "O'Hara", TODAY.atTime(10, 0), "newer", null);
        insertTodo(3, "Bob", TODAY.atTime(11, 0), "not mine", null);
        insertTodo(4, "O'Hara", TODAY.minusDays(1).atTime(12, 0), "yesterday", null);

        assertEquals(Arrays.asList("newer", "older"), todoNames(new TodoListInternalFrame().getFactualTable()));
    }

    @Test
    public void eachToggleDeselectsTheOthersAndQueriesItsDates() throws Exception {
        // The first day of the current week under the default locale, for example Sunday or
        // Monday.
        LocalDate weekStart = TODAY.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1);
        insertTodo(1, "O'Hara", TODAY.atTime(12, 0), "today", null);
        // The frame is built while only row 1 exists, so rows 2 and 3 can appear only if a toggle
        // runs a new query.
        TodoListInternalFrame frame = new TodoListInternalFrame();
        JToggleButton today = button(frame, "todayButton");
        JToggleButton thisWeek = button(frame, "thisWeekButton");
        JToggleButton all = button(frame, "allButton");
        // If today is the first day of the week, tomorrow is used instead, so this row still falls
        // in the current week on a different day; for example, on a Monday the row goes on Tuesday
        // at noon.
        insertTodo(2, "O'Hara", (weekStart.equals(TODAY) ? TODAY.plusDays(1) : weekStart).atTime(12, 0), "this week", null);
        // The day before weekStart belongs to the previous week, so the thisWeek query leaves it
        // out and the all query counts it, giving 3 rows.
        insertTodo(3, "O'Hara", weekStart.minusDays(1).atTime(12, 0), "last week", null);

        thisWeek.doClick();
        assertFalse(today.isSelected());
        assertEquals(new HashSet<>(Arrays.asList("today", "this week")), new HashSet<>(todoNames(frame.getFactualTable())));
        all.doClick();
        assertFalse(thisWeek.isSelected());
        assertEquals(3, frame.getFactualTable().getRowCount());
        today.doClick();
        assertFalse(all.isSelected());
        assertEquals(Arrays.asList("today"), todoNames(frame.getFactualTable()));
    }

    // A dialog shown instead of the detail application would block, hence the timeout
    @Test(timeout = 60000)
    public void doubleClickOpensTheSourceRecordInItsDetailApplication() throws Exception {
        // Row 1 points through SRC_REC_KEY 2 at row 2, which is Bob's and so not in O'Hara's list;
        // the test expects the window to show row 2's name.
        insertTodo(1, "O'Hara", TODAY.atTime(12, 0), "follow up", 2);
        insertTodo(2, "Bob", TODAY.atTime(12, 0), "source record", null);
        JXTable table = new TodoListInternalFrame().getFactualTable();
        // The handler acts only when exactly one row is selected, so row 0 is selected first.
        table.setRowSelectionInterval(0, 0);
        Rectangle cell = table.getCellRect(0, 0, true);

        // dispatchEvent delivers the event straight to the listeners on this thread, so any window
        // they open already exists when the call returns.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));

        List<Object> shownRecord = new ArrayList<>();
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof TodoDetailApplication && frame.isVisible()) {
                // Follows the layout prepare builds: a JScrollPane as the content pane, with the
                // JTable as its view.
                TableModel model = ((JTable) ((JScrollPane) ((TodoDetailApplication) frame).getContentPane()).getViewport().getView()).getModel();
                for (int row = 0; row < model.getRowCount(); row++) {
                    shownRecord.add(model.getValueAt(row, 0) + "=" + model.getValueAt(row, 1));
                }
                frame.dispose();
            }
        }
        // The message prints every collected row, so a failure shows which record opened.
        assertTrue(shownRecord.toString(), shownRecord.contains("todoName=source record"));
    }
}
