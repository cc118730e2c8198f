/*
 * Runs the SQL for the Dependency table: one prepared insert and two read queries. Each read
 * acquires a pooled SqlQuery, binds its id, asserts it is not inside a suspending transaction, and
 * then runs through DbUtil.query. The cursor is closed and the statement released in a finally
 * block, so both happen even when reading throws. A null id is bound as SQL NULL.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DependencyDao_Impl implements DependencyDao {

    public final SqlDatabase database;

    public DependencyDao_Impl(SqlDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new InsertAdapter<Dependency>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that would break a uniqueness constraint, instead of
                // failing the insert.
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SqlStatement statement, Dependency entity) {
                // Parameter 1 is work_spec_id and parameter 2 is prerequisite_id; a null field
                // binds NULL instead of a string.
                String v = entity.workSpecId;
                if (v == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, v);
                }
                String s = entity.prerequisiteId;
                if (s == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, s);
                }
            }
        };
    }

    public final InsertAdapter<Dependency> insertionAdapter;

    /**
     * Returns the work_spec_id of every row whose prerequisite is id, in cursor order; the list is
     * empty when there is none.
     */
    public List<String> getDependentWorkIds(String id) {
        SqlQuery _statement = SqlQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);

        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
        try {
            // Sized from the cursor count, so the list does not grow while rows are added.
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public boolean hasCompletedAllPrerequisites(String id) {
        // COUNT(*)=0 yields 1 when none of id's prerequisites is a workspec row with state other
        // than 2, and 0 otherwise. For example, two prerequisites both in state 2 give a count of
        // 0, so the result is true.
        final String _sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND " + "prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
        final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
        int _argIndex = 1;

        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
        try {
            // Returns false when the cursor has no first row.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                return _tmp != 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return false;
    }
}
