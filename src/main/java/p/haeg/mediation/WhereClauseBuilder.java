/*
 * Holds the pieces of a parameterized SQL query: a selection with "?" placeholders, its argument
 * values, order-by, limit and content values. The constructors choose how the selection arises:
 * one comparison per column joined by AND, a two-column range, or a selection handed in. When a
 * selection is built, builder also gets a readable summary of the form "name - selection [ values
 * ]".
 */
package p.haeg.mediation;

import android.content.ContentValues;

import androidx.annotation.NonNull;

public class WhereClauseBuilder {
    public String columnName;
    public String[] columns;
    public String[] groupColumns;
    public String limit;
    public StringBuilder builder;
    public ContentValues contentValues;
    public String[] values;
    public String orderColumn;
    public SortOrder sortOrder;
    public StringBuilder selection;
    /**
     * Used by every constructor that takes no operator.
     */
    public Operator operator = Operator.EQUAL;

    public enum Operator {
        EQUAL("=?"),
        NOT_EQUAL("!=?");

        public final String symbol;

        Operator(String operator) {
            this.symbol = operator;
        }

        public String getSymbol() {
            return this.symbol;
        }
    }

    public enum SortOrder {
        ASCENDING("ASC"),
        DESCENDING("DESC");

        public final String symbol;

        SortOrder(String operator) {
            this.symbol = operator;
        }

        public String getSymbol() {
            return this.symbol;
        }
    }

    public String[] getGroupColumns() {
        return this.groupColumns;
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public ContentValues getContentValues() {
        return this.contentValues;
    }

    public String[] getValues() {
        return this.values;
    }

    /**
     * Range form, which needs exactly two columns and two values.
     */
    public WhereClauseBuilder(String columnName, String[] columns, String[] values) {
        this.columnName = columnName;
        this.columns = columns;
        this.values = values;
        buildRange();
    }

    /**
     * Per-column form with EQUAL as the operator.
     */
    public WhereClauseBuilder(@NonNull String columnName, String[] columns, String[] values, @NonNull ContentValues columnInfo) {
        this.columnName = columnName;
        this.contentValues = columnInfo;
        this.columns = columns;
        this.values = values;
        buildSelection();
    }

    /**
     * Takes the selection as given and builds no summary.
     */
    public WhereClauseBuilder(String columnName, StringBuilder selection, String[] values, ContentValues contentValues, SortOrder order, String orderBy, Integer limit) {
        this.columnName = columnName;
        this.values = values;
        this.selection = selection;
        this.contentValues = contentValues;
        this.sortOrder = order;
        this.orderColumn = orderBy;
        // The limit is kept as text, e.g. 10 gives "10"; null means no limit.
        this.limit = limit != null ? limit.toString() : null;
    }

    public WhereClauseBuilder(String columnName, String[] columns, String[] values, Operator operator, SortOrder order, String orderBy, Integer limit) {
        this.columnName = columnName;
        this.columns = columns;
        this.values = values;
        this.operator = operator;
        this.sortOrder = order;
        this.orderColumn = orderBy;
        this.limit = limit != null ? limit.toString() : null;
        buildSelection();
    }

    public WhereClauseBuilder(StringBuilder selection, String[] values) {
        this.selection = selection;
        this.values = values;
    }

    public final void buildSelection() {
        // Null arrays or unequal lengths leave selection null, so getSelection returns null.
        if (this.columns == null || this.values == null || this.columns.length != this.values.length) {
            return;
        }
        this.selection = new StringBuilder("");
        this.builder = new StringBuilder(this.columnName);
        int counter = 0;
        while (counter < this.columns.length) {
            // E.g. columns {"a","b"} with EQUAL give "a=? AND b=?"; NOT_EQUAL gives "a!=? AND
            // b!=?".
            this.selection.append(this.columns[counter] + this.operator.getSymbol());
            counter++;
            if (counter < this.columns.length) {
                this.selection.append(" AND ");
            }
        }
        appendValues();
    }

    public final void buildRange() {
        if (this.columns == null || this.values == null || this.columns.length != 2 || this.values.length != 2) {
            return;
        }
        this.builder = new StringBuilder(this.columnName);
        this.selection = new StringBuilder("");
        // E.g. {"start","end"} give "start>=? AND end<=?", so the first value is the lower bound
        // and the second the upper.
        this.selection.append(this.columns[0]).append(">=?");
        this.selection.append(" AND ");
        this.selection.append(this.columns[1]).append("<=?");
        appendValues();
    }

    /**
     * Needs builder and selection set, which both callers do first. For name "t", selection "a=?"
     * and values {"1"} the summary becomes "t - a=? [ 1 ]".
     */
    public final void appendValues() {
        this.builder.append(" - " + this.selection.toString() + " [");
        for (String value : this.values) {
            this.builder.append(" " + value);
        }
        this.builder.append(" ]");
    }

    public String getColumnName() {
        return this.columnName;
    }

    public String getSelection() {
        if (this.selection != null) {
            return this.selection.toString();
        }
        return null;
    }

    public String getOrderBy() {
        // E.g. "ts" with DESCENDING gives "ts DESC " with a trailing space; with no sort order it
        // uses ASC.
        StringBuilder sb = new StringBuilder().append(this.orderColumn).append(" ");
        return sb.append(this.sortOrder != null ? this.sortOrder.getSymbol() : "ASC").append(" ").toString();
    }

    public String getLimit() {
        return this.limit;
    }
}
