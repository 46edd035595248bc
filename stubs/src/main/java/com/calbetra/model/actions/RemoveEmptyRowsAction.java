// Stand-in for the host's action that removes the rows that hold no value from every table of the model.
package com.calbetra.model.actions;

import com.calbetra.context.ValueScope;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.outcome.Outcome;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.Transaction;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RemoveEmptyRowsAction extends AbstractModelAction {
    @Override
    public ActionResult execute(Model model, Transaction transaction, ModelContext context, Outcome outcome, Locale locale) {
        removeEmptyRows(model, ValueScope.resolve(transaction, null), outcome);
        return ActionResult.success();
    }

    private void removeEmptyRows(Model model, ValueScope row, Outcome outcome) {
        for (Node node : model.getNodes()) {
            if (node instanceof TableNode && Objects.equals(node.getParentId(), row.getTable())) {
                TableNode table = (TableNode) node;
                List<ValueScope> rows = table.getEntryContexts(row, row);
                for (int i = rows.size() - 1; i >= 0; i--) {
                    removeEmptyRows(model, rows.get(i), outcome);
                    if (rows.get(i).isEmpty()) {
                        table.deleteRow(row, row, i, outcome);
                    }
                }
            }
        }
    }
}
