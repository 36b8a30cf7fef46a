package app.database;

import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    // The table's SQL is hidden (""): SQLite refuses the empty statement, so the database cannot be created
    @Test
    public void creatingRunsTheTableStatement() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "events.db", null, 1);
        assertThrows(SQLiteException.class, helper::getWritableDatabase);
    }
}
