/*
 * Walks a parsed SQL statement tree depth-first and lets subclasses replace or remove nodes by
 * overriding the transform methods. Expression-level transforms return either the same instance,
 * meaning unchanged, or a new node, and a parent is rebuilt only when a child's identity differs,
 * so reference comparison is the change signal throughout; a null result removes the node.
 * Statement-level walks instead write changed clauses back through the statement's setters and
 * report a boolean. walk saves and restores currentStatement and currentClause around each nested
 * statement, and transforms bracket their descent with pushScope and popScope so currentScope
 * names the innermost node being visited.
 */
package SelraNia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public abstract class AbstractQueryWalker {

    /**
     * Statement being walked; null before the first walk, and reset to the enclosing statement
     * when a nested walk returns.
     */
    protected SqlStatement currentStatement;

    /**
     * Clause of currentStatement being visited, set by each walk helper just before it transforms
     * that clause, so an overriding transform can tell a column in ORDER BY from one in WHERE;
     * starts as NONE.
     */
    protected SqlClause currentClause;

    /**
     * One saved statement-and-clause pair per nested walk call, pushed on entry and popped on
     * exit.
     */
    protected Stack<WalkFrame> frames;

    /**
     * Used as a stack of the nodes under visit; the last element is the innermost one and is what
     * currentScope returns.
     */
    protected ArrayList<SqlNode> scopes;

    protected AbstractQueryWalker() {
        currentClause = SqlClause.NONE;
        frames = new Stack<WalkFrame>();
        scopes = new ArrayList<SqlNode>();
    }

    /**
     * Returns true when any clause of the statement was replaced during the walk.
     */
    public boolean walkQuery(SqlQuery paramSqlQuery)
            throws Exception {
        SqlStatement oStmt = paramSqlQuery.getStatement();
        return walk(oStmt);
    }

    /**
     * Hook for select-list items; the default keeps the item, which transformList counts as
     * unchanged.
     */
    protected SqlItem transformItem(SqlItem aExpr)
            throws Exception {
        return aExpr;
    }

    /**
     * Walks the subquery's statement in place and returns the same item, so edits inside it are
     * applied through the nested statement's setters rather than by replacing this item.
     */
    protected SqlSubqueryItem transformSubquery(SqlSubqueryItem aExpr)
            throws Exception {
        SqlBaseSelect oSubQuery = aExpr.getQuery();
        pushScope(aExpr);
        try {
            walk(oSubQuery);
        } finally {
            popScope();
        }
        return aExpr;
    }

    /**
     * Rebuilds a function, binary, unary-operand or CASE expression only when a child transform
     * returned a different instance; any other expression is returned as is. The tests run in that
     * order, so an expression with a non-null operand is rebuilt as a plain SqlUnaryExpression and
     * never reaches the CASE branch.
     */
    protected SqlExpression transformExpression(SqlExpression paramSqlExpression)
            throws Exception {
        // Pushed before the type tests; the finally block pops it whichever branch returns.
        pushScope(paramSqlExpression);

        try {
            SqlValue originalExpr;
            SqlValue expr1;
            if (paramSqlExpression instanceof SqlFunction) {
                SqlFunction oExpr = (SqlFunction) paramSqlExpression;
                SqlList list = oExpr.getArguments();
                SqlList oResultList = new SqlList();
                boolean changed = false;
                for (Iterator localIterator = list.iterator(); localIterator.hasNext(); ) {
                    originalExpr = (SqlValue) localIterator.next();
                    expr1 = transformValue(originalExpr);
                    if (expr1 != originalExpr) {
                        changed = true;
                    }
                    oResultList.add(expr1);
                }

                // One changed argument is enough to rebuild the whole call with the new argument
                // list; a window function is rebuilt as one so its window clause is kept.
                if (changed) {
                    if ((paramSqlExpression instanceof SqlWindowFunction)) {
                        SqlWindowFunction oNew = (SqlWindowFunction) paramSqlExpression;
                        return new SqlWindowFunction(oNew.getName(), oNew.getQualifier(), oResultList, oNew.getModifier(), oNew.getOptions(), oNew.getWindow());
                    }
                    return new SqlFunction(oExpr.getName(), oExpr.getQualifier(), oResultList, oExpr.getModifier(), oExpr.getOptions());
                }

                return paramSqlExpression;
            }
            if ((paramSqlExpression instanceof SqlBinaryExpression)) {
                SqlBinaryExpression oExpr = (SqlBinaryExpression) paramSqlExpression;
                SqlValue left = transformValue(oExpr.getLeft());
                SqlValue right = transformValue(oExpr.getRight());

                if ((left == oExpr.getLeft())
                        && (right == oExpr.getRight())) {
                    return paramSqlExpression;
                }

                return new SqlBinaryExpression(oExpr.getName(), left, right, oExpr.getOperator());
            }

            if (paramSqlExpression.getOperand() != null) {
                originalExpr = paramSqlExpression.getOperand();
                expr1 = transformValue(originalExpr);
                if (originalExpr != expr1) {
                    return new SqlUnaryExpression(paramSqlExpression.getName(), expr1);
                }

                return paramSqlExpression;
            }
            if (!(paramSqlExpression instanceof SqlCaseExpression)) {
                return paramSqlExpression;
            }
            // The when/then part goes through transformValue, whose result must still be a
            // SqlWhenThen for the casts below; the optional subject is copied without being
            // transformed.
            SqlCaseExpression oCase = (SqlCaseExpression) paramSqlExpression;
            originalExpr = oCase.getWhenThen();
            expr1 = transformValue(originalExpr);
            if (originalExpr == expr1) {
                return paramSqlExpression;
            }

            if (oCase.hasSubject()) {
                return new SqlCaseExpression(oCase.getSubject(), (SqlWhenThen) expr1);
            }

            return new SqlCaseExpression((SqlWhenThen) expr1);
        } finally {
            popScope();
        }
    }

    /**
     * Transforms the items and then the optional join items; a new clause is built if either list
     * changed, with null passed for the join list when the original had none.
     */
    protected SqlFromClause transformFromClause(SqlFromClause paramSqlFromClause)
            throws Exception {
        SqlList list = paramSqlFromClause.getItems();
        SqlList oResultList = new SqlList();
        SqlValue originalExpr;
        SqlValue newExpr;
        boolean changed = false;
        pushScope(paramSqlFromClause);
        try {
            for (Object localSqlValue : list) {
                originalExpr = (SqlValue) localSqlValue;

                newExpr = transformValue(originalExpr);

                if (newExpr != originalExpr) {
                    changed = true;
                }
                oResultList.add(newExpr);
            }

            SqlList oList2 = null;
            if (paramSqlFromClause.getJoinItems() != null) {
                SqlList list2 = paramSqlFromClause.getJoinItems();
                oList2 = new SqlList();
                for (Object e : list2) {
                    originalExpr = (SqlValue) e;
                    newExpr = transformValue(originalExpr);

                    if (newExpr != originalExpr) {
                        changed = true;
                    }
                    oList2.add(newExpr);
                }

            }

            if (!changed) {
                return paramSqlFromClause;
            }

            return new SqlFromClause(paramSqlFromClause.getKind(), paramSqlFromClause.getAlias(), oResultList, oList2);
        } finally {
            popScope();
        }
    }

    /**
     * A null table returns null before anything is pushed on the scope stack. An embedded
     * statement is walked in place and does not count as a change; the sub-table, join and FROM
     * clause are transformed, and if any came back as a new instance the table is rebuilt with the
     * builder, copying every other property from the original.
     */
    protected SqlTable transformTable(SqlTable paramSqlTable)
            throws Exception {
        if (paramSqlTable == null) {
            return null;
        }
        pushScope(paramSqlTable);
        try {
            boolean changed = false;
            SqlTable oSubTable;
            if (paramSqlTable.hasStatement()) {
                SqlStatement oSubStmt = paramSqlTable.getStatement();
                walk(oSubStmt);
            }

            oSubTable = paramSqlTable.getSubTable();
            if (paramSqlTable.hasSubTable()) {
                SqlTable oOldSubTable = oSubTable;
                oSubTable = transformTable(oSubTable);

                if (oSubTable != oOldSubTable) {
                    changed = true;
                }
            }

            SqlJoin oSource = paramSqlTable.getJoin();
            if (paramSqlTable.hasJoin()) {
                SqlJoin oOldSource = oSource;
                oSource = transformSource(oSource);

                if (oSource != oOldSource) {
                    changed = true;
                }
            }

            SqlFromClause oFromClause = paramSqlTable.getFromClause();
            if (paramSqlTable.getFromClause() != null) {
                SqlFromClause oOldFromClause = oFromClause;
                oFromClause = transformFromClause(oFromClause);

                if (oFromClause != oOldFromClause) {
                    changed = true;
                }
            }

            if (!changed) {
                return paramSqlTable;
            }
            return SqlTable.builder(paramSqlTable.getSchema(), paramSqlTable.getName(), paramSqlTable.getAlias())
                    .withCatalog(paramSqlTable.getCatalog())
                    .withJoin(oSource)
                    .withSubTable(oSubTable)
                    .withStatement(paramSqlTable.getStatement())
                    .withFromClause(oFromClause)
                    .withOptions(paramSqlTable.getOptions())
                    .withHints(paramSqlTable.getHints())
                    .asTableFunction(paramSqlTable.isTableFunction())
                    .withDerivedSource(paramSqlTable.getDerivedSource())
                    .build();
        } finally {
            popScope();
        }
    }

    /**
     * The join condition is transformed before the joined table; a rebuilt join keeps the original
     * join type, option and hint.
     */
    protected SqlJoin transformSource(SqlJoin aStatic)
            throws Exception {
        SqlPredicate oCriteria = aStatic.getCondition();
        SqlTable oTable = aStatic.getTable();

        pushScope(aStatic);
        try {
            SqlPredicate oNewCriteria = transformCondition(oCriteria);
            SqlTable oNewTable = transformTable(oTable);
            if ((oCriteria == oNewCriteria)
                    && (oTable == oNewTable)) {
                return aStatic;
            }
            return new SqlJoin(aStatic.getJoinType(), oNewTable, oNewCriteria, aStatic.getOption(), aStatic.getHint());

        } finally {
            popScope();
        }
    }

    /**
     * Expressions and predicates are dispatched before pushScope because those methods push their
     * own scope, so the node is not stacked twice. The rest handles WHEN/THEN pairs, value lists,
     * casts and scalar subqueries; anything else, including null, is returned unchanged.
     */
    protected SqlValue transformValue(SqlValue paramSqlValue)
            throws Exception {
        SqlValue oArgNew;
        SqlValue oOldArg;
        if ((paramSqlValue instanceof SqlExpression)) {
            return transformExpression((SqlExpression) paramSqlValue);
        }
        if ((paramSqlValue instanceof SqlPredicate)) {
            return transformCondition((SqlPredicate) paramSqlValue);
        }
        pushScope(paramSqlValue);
        try {
            if ((paramSqlValue instanceof SqlWhenThen)) {
                SqlWhenThen oCond = (SqlWhenThen) paramSqlValue;
                SqlValue whenNew = transformValue(oCond.getWhen());
                SqlValue thenNew = transformValue(oCond.getThen());

                if ((whenNew == oCond.getWhen())
                        && (thenNew == oCond.getThen())) {
                    return paramSqlValue;
                }
                return new SqlWhenThen(oCond.getKind(), whenNew, thenNew);
            }

            if ((paramSqlValue instanceof SqlValueList)) {
                SqlValueList oIn = (SqlValueList) paramSqlValue;
                boolean changed = false;
                // A same-length array keeps positions; a null result stays as a null element
                // instead of being dropped, and a new list is made only when some element changed.
                SqlValue[] array = new SqlValue[oIn.getValues().length];
                int index = 0;

                SqlValue oArgNew1;
                for (SqlValue oArg : oIn.getValues()) {
                    oArgNew1 = transformValue(oArg);

                    if (oArgNew1 != oArg) {
                        changed = true;
                    }
                    array[(index++)] = oArgNew1;
                }

                if (changed) {
                    return new SqlValueList(array);
                }

                return paramSqlValue;
            }

            if ((paramSqlValue instanceof SqlCast)) {
                SqlCast oCast = (SqlCast) paramSqlValue;
                oOldArg = oCast.getValue();
                oArgNew = transformValue(oOldArg);
                if (oOldArg == oArgNew) {
                    return paramSqlValue;
                }
                return new SqlCast(oCast.getName(), oArgNew, oCast.getTargetType(), oCast.getFormat());
            }

            // The subquery statement is walked and edited in place, so the value itself is
            // returned unchanged.
            if ((paramSqlValue instanceof SqlSubqueryValue)) {
                SqlSubqueryValue oSubQuery = (SqlSubqueryValue) paramSqlValue;
                walk(oSubQuery.getStatement());
            }

            return paramSqlValue;
        } finally {
            popScope();
        }
    }

    /**
     * A null order item passes through; otherwise only its value is transformed and direction,
     * null ordering and collation are copied.
     */
    protected SqlOrderItem transformOrder(SqlOrderItem paramSqlOrder)
            throws Exception {
        if (null == paramSqlOrder) {
            return paramSqlOrder;
        }
        SqlValue oDisp = paramSqlOrder.getValue();
        pushScope(paramSqlOrder);
        try {
            SqlValue oDispNew = transformValue(oDisp);
            if (oDisp == oDispNew) {
                return paramSqlOrder;
            }
            return new SqlOrderItem(oDispNew, paramSqlOrder.getDirection(), paramSqlOrder.getNullOrdering(), paramSqlOrder.getCollation());
        } finally {
            popScope();
        }
    }

    /**
     * Returns null to remove a predicate. A null predicate matches no branch and comes back as
     * null, which is why walkCriteria and the HAVING step report no change when the clause is
     * absent.
     */
    protected SqlPredicate transformCondition(SqlPredicate paramSqlPredicate)
            throws Exception {
        SqlValue oDisp;
        SqlValue oDispNew;
        SqlValue oDisp2;
        pushScope(paramSqlPredicate);
        try {
            if ((paramSqlPredicate instanceof SqlLogicalCondition)) {
                SqlLogicalCondition oTwo = (SqlLogicalCondition) paramSqlPredicate;
                // Example: for a AND b where b is a TRUE condition, oDispNew is null and a is
                // returned alone; if both sides come back null the whole condition is removed.
                oDisp = transformValue(oTwo.getLeft());
                oDispNew = transformValue(oTwo.getRight());

                // A removed side collapses the condition to the remaining predicate
                if (oDisp == null) {
                    if ((oDispNew instanceof SqlPredicate)) {
                        return (SqlPredicate) oDispNew;
                    }
                    return null;
                }

                if (oDispNew == null) {
                    if ((oDisp instanceof SqlPredicate)) {
                        return (SqlPredicate) oDisp;
                    }
                    return null;
                }

                if ((oDisp == oTwo.getLeft())
                        && (oDispNew == oTwo.getRight())) {
                    return paramSqlPredicate;
                }

                return new SqlLogicalCondition(oDisp, oTwo.getOperator(), oDispNew);
            }
            if ((paramSqlPredicate instanceof SqlNotCondition)) {
                SqlNotCondition oNot = (SqlNotCondition) paramSqlPredicate;
                oDisp = transformValue(oNot.getOperand());
                // Removing the operand removes the whole NOT.
                if (oDisp == null) {
                    return null;
                }
                if (oDisp != oNot.getOperand()) {
                    return new SqlNotCondition(oDisp);
                }

                return paramSqlPredicate;
            }

            if ((paramSqlPredicate instanceof SqlSubqueryCondition)) {
                SqlSubqueryCondition oOp = (SqlSubqueryCondition) paramSqlPredicate;
                // The left side may be replaced but not removed.
                oDisp = transformValue(oOp.getLeft());

                if (oDisp == null) {
                    throw new Exception(SettingsReader.format("Deleting the left or right expression of SqlCondition is not supported."));
                }

                // walk edits the subquery in place and returns true if it changed; a new condition
                // around the same subquery object is then built so the parent sees a changed
                // identity.
                boolean bVisitOther = walk(oOp.getSubquery());

                if ((!bVisitOther) && (oDisp == oOp.getLeft())) {
                    return paramSqlPredicate;
                }

                return new SqlSubqueryCondition(oDisp, oOp.getSubquery(), oOp.getOperator(), oOp.getQuantifier());
            }

            if ((paramSqlPredicate instanceof SqlExistsCondition)) {
                SqlExistsCondition oNull = (SqlExistsCondition) paramSqlPredicate;
                // Same approach for EXISTS: a changed subquery yields a new wrapper around the
                // same subquery object.
                boolean bVisitOtherOne = walk(oNull.getSubquery());
                if (bVisitOtherOne) {
                    return new SqlExistsCondition(oNull.getSubquery());
                }
                return paramSqlPredicate;
            }

            if ((paramSqlPredicate instanceof SqlCondition)) {
                SqlCondition oBetween = (SqlCondition) paramSqlPredicate;

                // A FALSE condition is kept untouched and a TRUE one is removed by returning null,
                // so in a WHERE clause an always-true test drops out of the statement.
                if (oBetween.getOperator() == SqlOperator.FALSE) {
                    return paramSqlPredicate;
                }

                if (oBetween.getOperator() == SqlOperator.TRUE) {
                    return null;
                }
                oDisp = transformValue(oBetween.getLeft());

                // With no right operand only the left side is transformed, and removing it throws.
                if (oBetween.getRight() == null) {
                    if (oDisp == null) {
                        throw new Exception(SettingsReader.format("Deleting the left or right expression of SqlCondition is not supported."));
                    }

                    if (oDisp != oBetween.getLeft()) {
                        return new SqlCondition(oDisp, oBetween.getOperator(), oBetween.getModifier(), null, oBetween.getEscape());
                    }

                    return paramSqlPredicate;
                }

                oDispNew = transformValue(oBetween.getRight());
                oDisp2 = oBetween.getEscape();
                // The escape value may be null; transformValue returns null for it, so a missing
                // escape does not force a rebuild.
                oDisp2 = transformValue(oDisp2);

                if ((oDisp == null)
                        || (oDispNew == null)) {
                    throw new Exception(SettingsReader.format("Deleting the left or right expression of SqlCondition is not supported."));
                }

                if ((oDisp == oBetween.getLeft())
                        && (oDispNew == oBetween.getRight())
                        && (oDisp2 == oBetween.getEscape())) {
                    return paramSqlPredicate;
                }

                return new SqlCondition(oDisp, oBetween.getOperator(), oBetween.getModifier(), oDispNew, oDisp2);
            }
            // Predicates of any other type are returned unchanged.
            return paramSqlPredicate;
        } finally {
            popScope();
        }
    }

    // Returns the original list when no element changed; removed elements are dropped
    protected <T> SqlList<T> transformList(SqlList<T> oList)
            throws Exception {
        // The list must be non-null. Example: [a, b, c] with b transformed to null gives a new
        // list [a, c], while replacing c with d gives [a, b, d].
        SqlList oResultList = new SqlList();
        boolean changed = false;
        for (T oDisp : oList) {
            T oOld = oDisp;
            oDisp = transform(oDisp);
            if (oOld != oDisp) {
                changed = true;
            }
            if (oDisp != null) {
                oResultList.add(oDisp);
            }
        }
        if (changed) {
            return oResultList;
        }
        return oList;
    }

    /**
     * Walks a plain SELECT's columns, tables, WHERE, GROUP BY and HAVING, or both branches of a
     * set query, then the WITH list, ORDER BY, LIMIT and OFFSET, writing each changed clause back
     * through its setter. currentClause is set before each clause so overridden transforms know
     * where they are.
     */
    private boolean walkSelect(SqlBaseSelect paramSqlBaseSelect)
            throws Exception {
        boolean changed = false;

        pushScope(paramSqlBaseSelect);
        try {
            if ((paramSqlBaseSelect instanceof SqlSelect)) {
                SqlSelect oSql = (SqlSelect) paramSqlBaseSelect;

                if (walkColumns(paramSqlBaseSelect)) {
                    changed = true;
                }
                if (walkTable(paramSqlBaseSelect)) {
                    changed = true;
                }
                if (walkCriteria(paramSqlBaseSelect)) {
                    changed = true;
                }

                // GROUP BY here and ORDER BY below go to transformList unchecked, so the select
                // must supply non-null lists for both.
                currentClause = SqlClause.GROUPBY;
                SqlList oList = transformList(oSql.getGroupBy());
                if (oList != oSql.getGroupBy()) {
                    oSql.setGroupBy(oList, oSql.getGroupByOption());
                    changed = true;
                }

                currentClause = SqlClause.HAVING;
                SqlPredicate oCond = transformCondition(oSql.getHaving());
                if (oCond != oSql.getHaving()) {
                    oSql.setHaving(oCond);
                    changed = true;
                }
            } else if ((paramSqlBaseSelect instanceof SqlSetQuery)) {
                SqlSetQuery oSetQueryBase = (SqlSetQuery) paramSqlBaseSelect;

                SqlBaseSelect oLeft = oSetQueryBase.getLeft();
                SqlBaseSelect oRight = oSetQueryBase.getRight();

                // Each branch is walked as a full statement with its own frame, and both results
                // are taken before they are combined, so the right branch is visited even when the
                // left one changed.
                boolean flag1 = walk(oLeft);

                boolean flag2 = walk(oRight);

                changed = (flag1) || (flag2);
            }

            // WITH, LIMIT and OFFSET are visited only when present.
            if (paramSqlBaseSelect.getWithList() != null) {
                currentClause = SqlClause.WITH;
                SqlList oList = transformList(paramSqlBaseSelect.getWithList());

                if (oList != paramSqlBaseSelect.getWithList()) {
                    paramSqlBaseSelect.setWithList(oList);
                    changed = true;
                }

            }

            currentClause = SqlClause.ORDERBY;
            SqlList oList = transformList(paramSqlBaseSelect.getOrderBy());

            if (oList != paramSqlBaseSelect.getOrderBy()) {
                paramSqlBaseSelect.setOrderBy(oList);
                changed = true;
            }

            if (paramSqlBaseSelect.getLimit() != null) {
                currentClause = SqlClause.LIMIT;
                SqlValue oDisp = transformValue(paramSqlBaseSelect.getLimit());
                if (oDisp != paramSqlBaseSelect.getLimit()) {
                    paramSqlBaseSelect.setLimit(oDisp);
                    changed = true;
                }
            }

            if (paramSqlBaseSelect.getOffset() != null) {
                currentClause = SqlClause.OFFSET;
                SqlValue oDisp = transformValue(paramSqlBaseSelect.getOffset());
                if (oDisp != paramSqlBaseSelect.getOffset()) {
                    paramSqlBaseSelect.setOffset(oDisp);
                    changed = true;
                }
            }
        } finally {
            popScope();
        }
        return changed;
    }

    /**
     * Walks a statement that is neither a select nor of the MERGE kinds: columns, then VALUES rows
     * for an INSERT without a SELECT source, then target table, WHERE and any nested query.
     * walkValues is the second operand of the && so it runs only when getSelect is null.
     */
    protected boolean walkStatement(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;
        pushScope(paramSqlStatement);
        try {
            if (walkColumns(paramSqlStatement)) {
                changed = true;
            }

            if ((paramSqlStatement instanceof SqlInsert)) {
                SqlInsert oInsert = (SqlInsert) paramSqlStatement;
                if ((oInsert.getSelect() == null)
                        && (walkValues(oInsert))) {
                    changed = true;
                }
            }

            if (walkTable(paramSqlStatement)) {
                changed = true;
            }
            if (walkCriteria(paramSqlStatement)) {
                changed = true;
            }
            if (walkNestedQuery(paramSqlStatement)) {
                changed = true;
            }
        } finally {
            popScope();
        }
        return changed;
    }

    /**
     * For SqlMerge walks the target table and WHEN clauses; for SqlMergeInsert the target table
     * and then either the subquery source's table or the literal value list. Statements of other
     * types reach neither branch and are reported unchanged.
     */
    protected boolean walkStatementBody(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;
        pushScope(paramSqlStatement);
        try {
            if ((paramSqlStatement instanceof SqlMerge)) {
                if (walkTable(paramSqlStatement)) {
                    changed = true;
                }
                SqlMerge oMerge = (SqlMerge) paramSqlStatement;
                SqlList whenList = oMerge.getWhenClauses();
                SqlList newWhenList = transformList(whenList);
                if (newWhenList != whenList) {
                    oMerge.setWhenClauses(newWhenList);
                    changed = true;
                }
            } else if ((paramSqlStatement instanceof SqlMergeInsert)) {
                if (walkTable(paramSqlStatement)) {
                    changed = true;
                }
                SqlMergeInsert oMergeInsert = (SqlMergeInsert) paramSqlStatement;
                SqlValues oValues = oMergeInsert.getValues();
                if ((oValues instanceof SqlSubqueryValues)) {
                    SqlSubqueryValues subvalues = (SqlSubqueryValues) oValues;
                    SqlTable oTable = subvalues.getTable();
                    SqlTable oNewTable = transformTable(oTable);
                    if (oNewTable != oTable) {
                        subvalues.setTable(oNewTable);
                        changed = true;
                    }
                } else {
                    SqlList values = oValues.getValueList();
                    SqlList newValues = transformList(values);
                    if (newValues != values) {
                        oValues.setValueList(newValues);
                        changed = true;
                    }

                }

            }

        } finally {
            popScope();
        }
        return changed;
    }

    /**
     * Shared by selects and other statements; columns whose transform returns null are dropped by
     * transformList.
     */
    private boolean walkColumns(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;

        currentClause = SqlClause.COLUMNS;
        SqlList columns = paramSqlStatement.getColumns();
        SqlList newColumns = transformList(columns);

        if (newColumns != columns) {
            paramSqlStatement.setColumns(newColumns);
            changed = true;
        }

        return changed;
    }

    /**
     * Each VALUES cell is transformed and overwritten in its own row array, so rows keep their
     * arrays.
     */
    private boolean walkValues(SqlInsert oInsert)
            throws Exception {
        boolean changed = false;
        currentClause = SqlClause.VALUES;
        SqlList oColumns = oInsert.getTargetColumns();
        SqlList oRows = oInsert.getRows();
        if (oRows != null) {
            for (int i = 0; i < oRows.size(); i++) {
                SqlValue[] vals = (SqlValue[]) oRows.get(i);
                for (int j = 0; j < vals.length; j++) {
                    SqlValue oOld = vals[j];
                    SqlValue oNew = transformValue(oOld);
                    if (oOld != oNew) {
                        changed = true;
                        // Keep the target column list in step with replaced column values
                        if ((oColumns != null)
                                && ((oOld instanceof SqlColumn))) {
                            // Example: target columns [x, y] and a cell holding column x; if x
                            // becomes column z the targets become [z, y], and if it becomes a
                            // non-column value x is removed, leaving [y].
                            int iIndex = oColumns.indexOf((SqlColumn) oOld);
                            if (iIndex > -1) {
                                if ((oNew instanceof SqlColumn)) {
                                    oColumns.set(iIndex, (SqlColumn) oNew);
                                } else {
                                    oColumns.removeAt(iIndex);
                                }
                            }
                        }
                        vals[j] = oNew;
                    }
                }
            }
            // The same, now edited, rows list is handed back to setRows when any cell changed.
            if (changed) {
                oInsert.setRows(oRows);
            }
        }
        return changed;
    }

    /**
     * A removed WHERE (null result) is written back as null criteria.
     */
    private boolean walkCriteria(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;
        currentClause = SqlClause.CRITERIA;
        SqlPredicate oOld = paramSqlStatement.getCriteria();
        SqlPredicate oNew = transformCondition(oOld);
        if (oNew != oOld) {
            paramSqlStatement.setCriteria(oNew);
            changed = true;
        }
        return changed;
    }

    /**
     * A SELECT transforms its whole table list; any other statement transforms its single target
     * table when it has one.
     */
    protected boolean walkTable(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;
        currentClause = SqlClause.TABLE;
        if ((paramSqlStatement instanceof SqlSelect)) {
            SqlSelect oQuery = (SqlSelect) paramSqlStatement;
            SqlList oldTables = oQuery.getTables();
            SqlList newTables = transformList(oldTables);
            if (newTables != oldTables) {
                oQuery.setTables(newTables);
                changed = true;
            }
        } else if (paramSqlStatement.getTable() != null) {
            SqlTable oOld = paramSqlStatement.getTable();
            SqlTable oNew = transformTable(oOld);
            if (oOld != oNew) {
                paramSqlStatement.setTable(oNew);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Walks the embedded query of a SqlInsertQuery, SqlCreateQuery or SqlMergeQuery as a nested
     * statement with its own frame; any other statement reports no change.
     */
    private boolean walkNestedQuery(SqlStatement paramSqlStatement)
            throws Exception {
        boolean changed = false;
        currentClause = SqlClause.NESTED_QUERY;

        SqlBaseSelect oQuery = null;

        if ((paramSqlStatement instanceof SqlInsertQuery)) {
            SqlInsertQuery oInsertQuery = (SqlInsertQuery) paramSqlStatement;
            oQuery = oInsertQuery.getQuery();
        } else if ((paramSqlStatement instanceof SqlCreateQuery)) {
            SqlCreateQuery oCreateQuery = (SqlCreateQuery) paramSqlStatement;
            oQuery = oCreateQuery.getQuery();
        } else if ((paramSqlStatement instanceof SqlMergeQuery)) {
            SqlMergeQuery oMergeQuery = (SqlMergeQuery) paramSqlStatement;
            oQuery = oMergeQuery.getQuery();
        }

        if (oQuery != null) {
            changed = walk(oQuery);
        }
        return changed;
    }


    /**
     * Dispatches to walkSelect, to walkStatementBody for the four MERGE kinds, or to
     * walkStatement, and returns whether anything changed.
     */
    protected boolean walk(SqlStatement paramSqlStatement)
            throws Exception {
        // Save the enclosing statement and clause; restored once this statement is walked
        frames.push(new WalkFrame(currentStatement, currentClause));
        currentStatement = paramSqlStatement;

        boolean changed = false;

        if ((paramSqlStatement instanceof SqlBaseSelect)) {
            SqlBaseSelect oQuery = (SqlBaseSelect) paramSqlStatement;
            changed = walkSelect(oQuery);
        } else if (((paramSqlStatement instanceof SqlMerge))
                || ((paramSqlStatement instanceof SqlMergeInsert))
                || ((paramSqlStatement instanceof SqlMergeUpdate))
                || ((paramSqlStatement instanceof SqlMergeDelete))) {
            changed = walkStatementBody(paramSqlStatement);
        } else {
            changed = walkStatement(paramSqlStatement);
        }

        // Example: a subquery walked from WHERE always ends with currentClause at ORDERBY or
        // later; popping the frame puts CRITERIA and the outer statement back for the rest of the
        // outer walk.
        WalkFrame oFrame = frames.pop();
        currentClause = oFrame.owner;
        currentStatement = oFrame.entry;
        return changed;
    }

    /**
     * Routes a list element to the first matching transform, testing SqlExpression and SqlTable
     * before the broader SqlValue; types matching none are returned as is. The unchecked casts
     * assume each transform returns a type compatible with T.
     */
    protected <T> T transform(T oOld)
            throws Exception {
        if ((oOld instanceof SqlExpression)) {
            return (T) transformExpression((SqlExpression) oOld);
        }
        if ((oOld instanceof SqlTable)) {
            return (T) transformTable((SqlTable) oOld);
        }
        if ((oOld instanceof SqlValue)) {
            return (T) transformValue((SqlValue) oOld);
        }
        if ((oOld instanceof SqlOrderItem)) {
            return (T) transformOrder((SqlOrderItem) oOld);
        }
        if ((oOld instanceof SqlItem)) {
            return (T) transformItem((SqlItem) oOld);
        }
        if ((oOld instanceof SqlSubqueryItem)) {
            return (T) transformSubquery((SqlSubqueryItem) oOld);
        }
        return oOld;
    }

    protected void pushScope(SqlNode oScope) {
        scopes.add(oScope);
    }

    /**
     * Returns the innermost node under visit, or null when nothing has been pushed.
     */
    protected SqlNode currentScope() {
        int size = scopes.size();
        return size == 0 ? null : scopes.get(size - 1);
    }

    /**
     * Removes the innermost node; the walker pairs each pushScope with a popScope in a finally
     * block.
     */
    protected void popScope() {
        scopes.remove(scopes.size() - 1);
    }
}
