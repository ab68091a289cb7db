/*
 * Turns a query expression tree into a filter string that always starts with a Form test, and
 * records in valid whether the translation is exact. buildSelectionFormula resets valid and calls
 * buildValue. buildValue sends formulas to buildFormula (NOT, AND/OR, comparisons) and sends
 * literals and lists to buildLiteral and buildValueList, which refuse the -99 "no column type"
 * marker. A part that cannot be translated returns null and clears valid. AND keeps whichever side
 * translated, which can only widen the match, while OR and NOT drop the whole subtree. setQuery
 * and setFormName must be called before building, because comparisons look up columns through
 * query and the result embeds formName.
 */
package SelraNia;

/**
 * This class builds an opaque formula from a function tree.
 */

public class FormulaBuilder {
    /**
     * Supplies column types, names and properties; a null query makes the first comparison throw
     * NullPointerException.
     */
    private QueryInfo query;

    private String formName;

    /**
     * Reset to true by each buildSelectionFormula; every dropped or untranslatable part sets it
     * false. Only the NOT branch restores an earlier value.
     */
    private boolean valid = true;

    /**
     * Passed as the second argument to DateTimeValue.parse for timestamp literals.
     */
    private boolean initialized;

    public void setQuery (QueryInfo query) {
        this.query = query;
    }

    public void setFormName (String formName) {
        this.formName = formName;
    }

    public boolean isValid () {
        return this.valid;
    }

    /**
     * -99 marks a position with no column type, so a bare literal or list at the top level yields
     * null; only formulas translate. With formName Memo and nothing translatable, the result is
     * Form = 'Memo'.
     */
    public String buildSelectionFormula (Expression selection) throws QueryException {
        this.valid = true;
        String formula = selection == null ? null : buildValue(selection, -99);
        if (formula == null) {
            return "Form = '" + this.formName + "'";
        } else {
            return "Form = '" + this.formName + "' AND " + formula;
        }
    }

    private String buildFormula (Formula formula) throws QueryException {
        String result;
        // A null operand means the subtree could not be translated, and an inexact one was widened
        // by a dropped side: NOT of either would narrow the match, so the result is dropped.
        if (formula instanceof NotFormula) {// traverse not sybtree and build negation of subtree.
            NotFormula notFormula = (NotFormula) formula;
            Expression f = notFormula.getOperand();
            // The operand is judged with its own fresh flag, so an earlier failure elsewhere does
            // not cause a correct NOT to be dropped; on success the outer flag is restored, so
            // earlier failures stay recorded.
            boolean wasValid = this.valid;
            this.valid = true;
            String f1 = buildValue(f, -99);
            if (f1 == null || !this.valid) {
                this.valid = false;
                result = null;
            } else {
                this.valid = wasValid;
                result = "NOT " + f1;
            }
        } else if (formula instanceof LogicalFormula) {
            LogicalFormula andOrFormula = (LogicalFormula) formula;
            Expression f1 = andOrFormula.getLeft();
            Expression f2 = andOrFormula.getRight();

            if (f1 instanceof NotFormula && f2 instanceof NotFormula) {
                throw QueryErrors.create("Unexpected query: normalization should remove (NOT a) AND/OR (NOT b) construct");
            }

            // Both sides are always built, even when the first fails, so an error thrown in either
            // side still propagates.
            String a = buildValue(f1, -99);
            String b = buildValue(f2, -99);

            if (andOrFormula.getOperator() == LogicalOperator.And) {
                // For example, a = x > 1 and b untranslatable gives x > 1 with valid false, a
                // superset of the intended rows.
                if (a == null && b == null) {// If both failed, the whole is not valid(a AND b)
                    result = null;
                    this.valid = false;
                } else if (a == null) {
                    this.valid = false;// true AND b = b
                    result = b;
                } else if (b == null) {// a AND true = a
                    this.valid = false;
                    result = a;
                } else {
                    // Otherwise, combine: move (NOT x) to the right
                    if (f1 instanceof NotFormula) {
                        result = "(" + b + " AND " + a + ")";
                    } else {
                        result = "(" + a + " AND " + b + ")";
                    }
                }
            } else {// OR
                // An untranslatable side could match anything, so keeping only the other side
                // would narrow the result; the whole OR is dropped instead.
                if (a == null || b == null) {
                    result = null;
                    this.valid = false;
                } else {
                    if (f1 instanceof NotFormula) {
                        result = "(" + b + " OR " + a + ")";
                    } else {
                        result = "(" + a + " OR " + b + ")";
                    }
                }
            }
        } else if (formula instanceof ComparisonFormula) {
            ComparisonFormula cmpFormula = (ComparisonFormula) formula;
            result = buildComparison(cmpFormula);
        } else {
            this.valid = false;
            result = null;
        }
        return result;
    }

    /**
     * Traverse construct that represents comparison and builds opaque formula
     */
    private String buildComparison (ComparisonFormula element) throws QueryException {
        ComparisonFormula cmpFormula = element;

        String op = cmpFormula.getOperatorText();
        if (cmpFormula.getComparisonType() == ComparisonType.NOT_EQUAL
                || cmpFormula.getComparisonType() == ComparisonType.NOT_IN) {
            // NOT EQUAL should've already been converted to NOT (=)
            throw QueryErrors.create("Normalization should remove {0} operator", op);
        }

        ColumnReference columnRef;
        Expression v;

        // correct mismatche of column and value: put column on left side and value
        // on right
        if (cmpFormula.getLeft() instanceof ColumnReference) {
            columnRef = (ColumnReference) cmpFormula.getLeft();
            v = cmpFormula.getRight();
        } else if (cmpFormula.getRight() instanceof ColumnReference) {
            columnRef = (ColumnReference) cmpFormula.getRight();
            v = cmpFormula.getLeft();
            // invert operator, . eg. 22 < COLUMN(5) -> COLUMN(5)>22
            if (op.equals("<")) {
                op = ">";
            } else if (op.equals("<=")) {
                op = ">=";
            } else if (op.equals(">")) {
                op = "<";
            } else if (op.equals(">=")) {
                op = "<=";
            }
        } else {
            // no column on either side
            this.valid = false;
            return null;
        }

        // Both support checks run before any column lookup, so an unsupported comparison never
        // queries column properties.
        if (!FormulaSupport.isSupportedValue(v)) {// value must be supported
            this.valid = false;
            return null;
        }

        if (!FormulaSupport.isSupportedOperator(cmpFormula.getComparisonType())) {// operator must be supported
            this.valid = false;
            return null;
        }

        String col = columnRef.getColumnName();
        // Parsed later with a default of false, so a missing or unreadable property means a scalar
        // column.
        String isArrayColumn = this.query.getColumnProperty(col, "other:isarraycolumn");

        // IS accepts only a NULL value. Array columns are tested for availability instead of for
        // null.
        if (cmpFormula.getComparisonType() == ComparisonType.IS || cmpFormula.getComparisonType() == ComparisonType.IS_NOT) {
            if (v.getValue().getType() != ValueType.NULL) {
                throw QueryErrors.create("Only IS NULL and IS NOT NULL are allowed for IS");
            }

            if (Utils.parseBoolean(isArrayColumn, false)) {
                return buildIsAvailableFormula(col, cmpFormula.getComparisonType() == ComparisonType.IS_NOT);
            }
            return buildIsNullFormula(col, cmpFormula.getComparisonType() == ComparisonType.IS_NOT);
        }

        // Array columns support only =, and buildArrayComparison narrows that further to specific
        // values.
        if (Utils.parseBoolean(isArrayColumn, false)) {
            if (op.equals("=")) {
                return buildArrayComparison(col, v);
            } else {
                this.valid = false;
                return null;
            }
        }

        // value(COLUMN)=<v>
        return buildBinaryComparison(col, v, op);
    }

    /**
     * The column's SQL type decides how the literal is formatted; e.g. for an INTEGER column, >
     * and the value 5 give <colref> > 5.
     */
    private String buildBinaryComparison (String col, Expression v, String operator) throws QueryException {
        int desiredType = this.query.getColumnType(col);

        StringBuilder sb = new StringBuilder();

        boolean hasNotes = appendColumnRef(sb, col);

        sb.append(" ").append(operator).append(" ");

        String val = buildValue(v, desiredType);
        if (val == null) {
            this.valid = false;
            return null;
        }

        // '' comes from the string branch of buildLiteral quoting empty text, so this case arises
        // for text columns; other operators fall through and compare against ''.
        if (val.equals("''") && operator.equals("=")) {
            return "@Yes = 0";// always fails
        }

        // for such columns only values accepted by the string check are compared
        if (hasNotes && !FormulaSupport.isSupportedString(v.getValue().getString(""))) {
            this.valid = false;
            return null;
        }

        sb.append(val);
        return sb.toString();
    }

    private String buildIsNullFormula (String col, boolean invert) throws QueryException {
        StringBuilder sb = new StringBuilder();
        sb.append("@fl('");
        sb.append("@IsNull(");
        appendColumnRef(sb, col);
        sb.append(")");
        sb.append("')");
        sb.append(" = ").append(invert ? "0" : "1");
        return sb.toString();
    }

    /**
     * The polarity is the reverse of the null test: IS NULL becomes = 0 (not available), and IS
     * NOT NULL becomes = 1.
     */
    private String buildIsAvailableFormula (String col, boolean invert) throws QueryException {
        StringBuilder sb = new StringBuilder();
        sb.append("@fl('");
        sb.append("@IsAvailable(");
        appendColumnRef(sb, col);
        sb.append(")");
        sb.append("')");
        sb.append(" = ").append(invert ? "1" : "0");
        return sb.toString();
    }

    /**
     * The value is always formatted as text. '' gives a formula that never matches, and '[]'
     * becomes available-with-zero-elements; any other value cannot be translated and is dropped.
     */
    private String buildArrayComparison (String col, Expression v) throws QueryException {

        String val = buildValue(v, java.sql.Types.VARCHAR);
        if (val == null) {
            this.valid = false;
            return null;
        }

        StringBuilder sb = new StringBuilder();

        if (val.equals("''")) {
            return "@Yes = 0"; // always fails
        } else if (val.equals("'[]'")) {
            sb.append("(");
            sb.append("@fl('");
            sb.append("@IsAvailable(");
            appendColumnRef(sb, col);
            sb.append(")");
            sb.append("') = 1");
            sb.append(" AND ");
            sb.append("@fl('");
            sb.append("@Elements(");
            appendColumnRef(sb, col);
            sb.append(")");
            sb.append("') = 0");
            sb.append(")");
            return sb.toString();
        }

        this.valid = false;
        return null;
    }

    /**
     * Add column reference to opaque formula.
     *
     * @return false
     */
    boolean appendColumnRef (StringBuilder sbName, String col) throws QueryException {
        String name = this.query.getColumnProperty(col, "other:internalcolumnname");
        if (Utils.textEquals(name, "@unid")) {
            sbName.append("@fl('");
            sbName.append("@Text(@DocumentUniqueID)");
            sbName.append("')");
        } else if (Utils.isNullOrEmpty(name)) {
            name = this.query.getColumnName(col);
            sbName.append(name);
        } else {
            sbName.append(name);
        }
        return false;
    }

    /**
     * Traverse part of formula that has to be presented in opaque expression - build opaque formula
     */
    private String buildValue (Expression element, int desiredType) throws QueryException {
        // A constant expression that is neither a literal nor a list is evaluated through getValue
        // and formatted as a literal; any non-constant expression cannot be translated.
        if (element instanceof ExpressionList) {
            return buildValueList((ExpressionList) element, desiredType);
        } else if (element instanceof ValueExpression) {
            return buildLiteral(((ValueExpression) element).getValue(), desiredType);
        } else if (element instanceof Formula) {
            return buildFormula((Formula) element);
        } else {
            if (element.isConstant()) {
                return buildLiteral(element.getValue(), desiredType);
            } else {
                this.valid = false;
                return null;
            }
        }
    }

    /**
     * For an INTEGER column, items 1 and 2 give (1, 2). A failing item returns null straight away;
     * that item's own build has already cleared valid.
     */
    private String buildValueList (ExpressionList list, int desiredType) throws QueryException {
        if (desiredType == -99) {
            this.valid = false;
            return null;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("(");

        boolean f = true;
        for (Expression var : list.getItems()) {
            if (!f) {
                sb.append(", ");
            }
            f = false;

            String val = buildValue(var, desiredType);

            if (val == null) {
                return null;
            }
            sb.append(val);
        }

        sb.append(")");

        return sb.toString();
    }

    private String buildLiteral (LiteralValue literal, int desiredType) throws QueryException {
        if (desiredType == -99) {
            this.valid = false;
            return null;
        }

        ValueType type = literal.getType();
        // BINARY has no literal form, and NULL is only meaningful through the IS branch handled
        // earlier.
        if (type == ValueType.BINARY || type == ValueType.NULL) {
            this.valid = false;
            return null;
        }

        // A number is emitted as its text; text that is not a number cannot be translated.
        if (desiredType == java.sql.Types.DOUBLE) {
            String valStr = literal.getString("0");
            // validate that target is truly numeric
            if (Double.isNaN(Utils.parseDouble(valStr, Double.NaN))) {
                this.valid = false;
                return null;
            }
            return valStr;
        } else if (desiredType == java.sql.Types.INTEGER) {
            String valStr = literal.getString("0");
            // the two defaults differ only when the text is not an integer
            if (Utils.parseInt(valStr, 0) != Utils.parseInt(valStr, 1)) {
                this.valid = false;
                return null;
            }
            return valStr;
        } else if (desiredType == java.sql.Types.TIMESTAMP) {
            String valStr = literal.getString("");
            DateTimeValue dateTime = DateTimeValue.parse(valStr, this.initialized);
            // The parsed value is converted to local time before formatting, so the emitted @dt
            // text is local time with milliseconds.
            DateTimeValue local = dateTime.toLocal();
            return "@dt('" + local.format("yyyy-MM-dd'T'HH:mm:ss.fff") + "')";
        } else if (desiredType == java.sql.Types.DATE) {
            String valStr = literal.getString("");
            DateValue date = DateValue.parse(valStr);
            return "@dt('" + date.format("yyyy-MM-dd") + "')";
        } else if (desiredType == java.sql.Types.BOOLEAN) {
            String f = literal.getString((String) null);
            // Anything parseBoolean does not accept as true, including null, becomes 0.
            if (Utils.parseBoolean(f, false)) {
                return "1";
            } else {
                return "0";
            }
        } else {// string
            String valStr = literal.getText("", null);
            // Embedded quotes are doubled, so O'Neil becomes 'O''Neil'.
            valStr = Utils.replace(valStr, "'", "''");
            return "'" + valStr + "'";
        }
    }
}
