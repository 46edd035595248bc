// Stand-in for the host's model: its fields and tables by node id, the plug-in classes attached to them, and the user's side of a change.
package com.calbetra.model;

import com.calbetra.changes.UpdateList;
import com.calbetra.context.Scope;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueScope;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.db.ConnectionProvider;
import com.calbetra.expression.ExpressionFactory;
import com.calbetra.expression.FormulaScope;
import com.calbetra.logging.Loggers;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.Action;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.outcome.Outcome;
import com.calbetra.security.Principal;
import com.calbetra.value.VersionedValueBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class Model {
    private final VersionDescriptor descriptor;
    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final Map<String, List<IChangeFunction>> changeFunctions = new HashMap<>();
    private final Map<String, List<AbstractValidatorFunction>> validators = new HashMap<>();
    private final Map<String, AbstractModelAction> actions = new HashMap<>();
    private final List<ModelBinding> bindings = new ArrayList<>();
    private final FormulaScope expressionScope = new FormulaScope();
    private ConnectionProvider connectionProvider;
    private final int majorVersion = 1;
    private final int minorVersion = 0;

    public Model(VersionDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    // ---- building the model (host side)

    /** Adds a field, global when tableId is null. */
    public FieldNode addField(String id, String tableId) {
        return add(new FieldNode(id, (ModelInstance) this, table(tableId)));
    }

    /** Adds a table, top-level when parentTableId is null. */
    public AbstractBasicTableNode addTable(String id, String parentTableId) {
        return add(new AbstractBasicTableNode(id, (ModelInstance) this, table(parentTableId)));
    }

    private AbstractBasicTableNode table(String id) {
        return id == null ? null : (AbstractBasicTableNode) nodes.get(id);
    }

    private <N extends Node> N add(N node) {
        nodes.put(node.getId(), node);
        return node;
    }

    /** Creates a plug-in class by name. */
    public static <T> T create(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new ModelStateException("cannot create " + className + ": " + e);
        }
    }

    /**
     * Attaches a change function to a node: its own parameter check must pass, then it gets the parameters.
     * Returns false, and attaches nothing, when the check fails.
     */
    public boolean attach(String nodeId, String className, Map<String, String> parameters) {
        IChangeFunction function = create(className, IChangeFunction.class);
        if (!function.validateParameters(parameters) || !function.canHandle(parameters)) {
            Loggers.getModelLogger().error(className + " refuses the parameters " + parameters + " of " + nodeId);
            return false;
        }
        function.setParameters(parameters);
        function.initFromParams(parameters);
        changeFunctions.computeIfAbsent(nodeId, k -> new ArrayList<>()).add(function);
        return true;
    }

    /** Attaches a validator to a node, if its parameter check passes. */
    public boolean addValidator(String nodeId, String className, Map<String, String> parameters) {
        AbstractValidatorFunction validator = create(className, AbstractValidatorFunction.class);
        if (!validator.checkParameters(parameters)) {
            Loggers.getModelLogger().error(className + " refuses the parameters " + parameters + " of " + nodeId);
            return false;
        }
        validator.setParameters(parameters);
        validators.computeIfAbsent(nodeId, k -> new ArrayList<>()).add(validator);
        return true;
    }

    /** Registers an action under its id. */
    public AbstractModelAction addAction(String actionId, String className, Map<String, String> parameters) {
        AbstractModelAction action = create(className, AbstractModelAction.class);
        action.initialize(parameters);
        actions.put(actionId, action);
        return action;
    }

    public AbstractModelAction getAction(String actionId) {
        return actions.get(actionId);
    }

    /**
     * Binds a model function: inputs are expressions over the model's values, outputs name fields. It runs on
     * the global row, or on each row of the table given.
     */
    public ModelBinding bind(String className, String tableId, Map<String, String> inputs, Map<String, String> outputs,
            Map<String, String> parameters) {
        ModelBinding binding = new ModelBinding(this, create(className, AbstractModelFunction.class), tableId, parameters);
        inputs.forEach((name, text) -> binding.getInputs().put(name, ExpressionFactory.newExpression(this, expressionScope, text)));
        outputs.forEach((name, nodeId) -> binding.getOutputs().put(name, (FieldNode) getNode(nodeId)));
        bindings.add(binding);
        return binding;
    }

    public void setConnectionProvider(ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    public ConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    // ---- what a user does

    /**
     * The user enters a value: the node's validators check it (a ValidationException reaches the caller), it is
     * stored as a user change, and the action that a change function of the node returned comes back; failing that,
     * the first one raised by the changes it made in turn.
     */
    public Action change(Scope base, Scope row, String nodeId, Object value, Principal user) {
        for (AbstractValidatorFunction validator : validators.getOrDefault(nodeId, List.of())) {
            validator.validateValue(new ActionContext(this, user), ValueScope.resolve(base, row).root(),
                    ValueScope.resolve(base, row), value);
        }
        UpdateList updates = new UpdateList(user);
        FieldNode field = (FieldNode) getNode(nodeId);
        Object oldValue = field.getValue(base, row);
        field.updateValue(base, row, value, updates, ValueUpdate.Origin.INTERNAL);
        Action action = Objects.equals(oldValue, value) ? null : dispatch(field, field.rowAt(base, row), value, updates);
        return action != null || updates.getActions().isEmpty() ? action : updates.getActions().get(0);
    }

    /** Runs an action by id at the row given. */
    public ActionResult runAction(String actionId, Scope base, Scope row, Outcome updates, Locale locale) {
        AbstractModelAction action = actions.get(actionId);
        return action.execute(this, (com.calbetra.transaction.Transaction) base,
                (com.calbetra.transaction.ModelContext) row, updates, locale);
    }

    /** Evaluates the bound model functions: where a function applies to its bindings, it updates its outputs. */
    public void calculate(Scope base, Outcome updates) {
        ValueScope root = ValueScope.resolve(base, null);
        for (ModelBinding binding : bindings) {
            List<ValueScope> rows = binding.getTableId() == null ? List.of(root)
                    : ((AbstractBasicTableNode) getNode(binding.getTableId())).getEntryContexts(root, root);
            for (ValueScope row : rows) {
                if (binding.getFunction().isApplicable(binding.getInputs(), binding.getOutputs())) {
                    binding.getFunction().updateModel(binding, row, row, (com.calbetra.update.Updates) updates);
                }
            }
        }
    }

    /**
     * Calls the change functions of a node that the user changed; their actions go to the change list, and the first
     * of them comes back.
     */
    Action dispatch(FieldNode node, ValueScope row, Object newValue, UpdateList updates) {
        Action first = null;
        ValueChange change = new ValueChange(row, newValue);
        for (IChangeFunction function : changeFunctions.getOrDefault(node.getId(), List.of())) {
            Action action = function.onChange(node, change, updates.getPrincipal());
            if (action == null) {
                action = function.applyChange(node, change, updates);
            }
            if (action != null) {
                updates.addAction(action);
                first = first == null ? action : first;
            }
        }
        return first;
    }

    // ---- what the plug-in reads

    /** The node, or null when the model has none of that id. */
    public Node getNode(String id) {
        return nodes.get(id);
    }

    public Node getNode(String id, boolean optional) {
        return getNode(id);
    }

    private FieldNode field(String id) {
        Node node = nodes.get(id);
        if (!(node instanceof FieldNode)) {
            throw new NodeAccessException("no field " + id);
        }
        return (FieldNode) node;
    }

    public Object getValue(Scope base, Scope context, String id) {
        return field(id).getValue(base, context);
    }

    public void updateValue(Scope base, Scope context, String id, Object value, Outcome updates, ValueUpdate origin) {
        field(id).updateValue(base, context, value, updates, origin);
    }

    public void updateValue(Scope base, Scope context, String id, Object value, Principal runAs, ValueUpdate origin) {
        field(id).updateValue(base, context, value, runAs, origin);
    }

    public VersionDescriptor getVersionDescriptor() {
        return descriptor;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    /** Makes the value base one of this model's version. */
    public void initializeValueBase(VersionedValueBase valueBase) {
        valueBase.setMajorVersion(majorVersion);
        valueBase.setMinorVersion(minorVersion);
        valueBase.initialize();
    }

    public FormulaScope getExpressionScope() {
        return expressionScope;
    }

    public List<Node> getNodes() {
        return new ArrayList<>(nodes.values());
    }
}
