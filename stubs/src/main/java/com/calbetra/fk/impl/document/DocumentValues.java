// Stand-in for the host's walk over a document's values: global fields, then each table's rows with their fields and nested tables.
package com.calbetra.fk.impl.document;

import com.calbetra.context.ValueScope;
import com.calbetra.model.FieldNode;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;

import java.util.List;
import java.util.Objects;

public final class DocumentValues {
    /** What the walk meets. */
    public interface Visitor {
        void value(String id, Object value);

        void startRow(String tableId, int index);

        void endRow(String tableId);
    }

    private DocumentValues() {
    }

    /** Walks the values set at the row, which is the global row of the value base to begin with. */
    public static void walk(Model model, ValueScope row, Visitor visitor) {
        for (Node node : model.getNodes()) {
            boolean here = Objects.equals(node.getParentId(), row.getTable());
            if (here && node instanceof FieldNode && row.get(node.getId()) != null) {
                visitor.value(node.getId(), row.get(node.getId()));
            } else if (here && node instanceof TableNode) {
                List<ValueScope> rows = row.rows(node.getId());
                for (int i = 0; i < rows.size(); i++) {
                    visitor.startRow(node.getId(), i);
                    walk(model, rows.get(i), visitor);
                    visitor.endRow(node.getId());
                }
            }
        }
    }
}
