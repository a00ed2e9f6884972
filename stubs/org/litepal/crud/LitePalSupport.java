// Stand-in for LitePal's org.litepal.crud.LitePalSupport: base of the stored models; save() inserts or
// updates the object's row, delete() removes it. The row id lives in baseObjId and in a model's own `id` field.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        ContentValues values = LitePal.toValues(this);
        String table = LitePal.tableOf(getClass());
        if (baseObjId > 0
                && LitePal.db().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = LitePal.db().insert(table, null, values);
        if (id == -1) {
            return false;
        }
        LitePal.assignId(this, id);
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.db().delete(LitePal.tableOf(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        LitePal.assignId(this, 0);
        return rows;
    }
}
