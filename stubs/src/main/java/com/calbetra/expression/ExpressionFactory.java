// Stand-in for the host's expression parser. The language: field ids, numbers, 'text', true, false, null, function calls,
// ( ), ! - * / + - == != < <= > >= && ||.
package com.calbetra.expression;

import com.calbetra.model.FieldNode;
import com.calbetra.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExpressionFactory {
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\d+\\.\\d+|\\d+|'[^']*'|[A-Za-z_][A-Za-z0-9_.]*|==|!=|<=|>=|&&|\\|\\||[-+*/()<>!,])");

    private final Model model;
    private final FormulaScope scope;
    private final List<String> tokens = new ArrayList<>();
    private final List<Integer> columns = new ArrayList<>();
    private int position;

    private ExpressionFactory(Model model, FormulaScope scope, String text) {
        this.model = model;
        this.scope = scope;
        Matcher matcher = TOKEN.matcher(text);
        int end = 0;
        while (end < text.length() && matcher.find(end) && matcher.start() == end) {
            tokens.add(matcher.group(1));
            columns.add(matcher.start(1) + 1);
            end = matcher.end();
        }
        if (!text.substring(end).isBlank()) {
            throw new ValidationException("unexpected text '" + text.substring(end).trim() + "'", 1, end + 1);
        }
    }

    public static IExpression newExpression(Model model, FormulaScope scope, String text) {
        ExpressionFactory parser = new ExpressionFactory(model, scope, text);
        IExpression expression = parser.or();
        if (parser.position < parser.tokens.size()) {
            throw parser.error("unexpected '" + parser.peek() + "'");
        }
        return expression;
    }

    private String peek() {
        return position < tokens.size() ? tokens.get(position) : "";
    }

    private boolean accept(String token) {
        if (peek().equals(token)) {
            position++;
            return true;
        }
        return false;
    }

    private ValidationException error(String message) {
        return new ValidationException(message, 1, position < columns.size() ? columns.get(position) : 0);
    }

    private IExpression or() {
        IExpression left = and();
        while (accept("||")) {
            IExpression l = left, r = and();
            left = (b, c) -> Boolean.TRUE.equals(l.evaluate(b, c)) || Boolean.TRUE.equals(r.evaluate(b, c));
        }
        return left;
    }

    private IExpression and() {
        IExpression left = comparison();
        while (accept("&&")) {
            IExpression l = left, r = comparison();
            left = (b, c) -> Boolean.TRUE.equals(l.evaluate(b, c)) && Boolean.TRUE.equals(r.evaluate(b, c));
        }
        return left;
    }

    private IExpression comparison() {
        IExpression left = sum();
        for (String op : new String[] {"==", "!=", "<=", ">=", "<", ">"}) {
            if (accept(op)) {
                IExpression l = left, r = sum();
                return (b, c) -> compare(op, l.evaluate(b, c), r.evaluate(b, c));
            }
        }
        return left;
    }

    private static Boolean compare(String op, Object a, Object b) {
        if (op.equals("==") || op.equals("!=")) {
            boolean equal = a instanceof Number && b instanceof Number
                    ? ((Number) a).doubleValue() == ((Number) b).doubleValue() : Objects.equals(a, b);
            return equal == op.equals("==");
        }
        if (a == null || b == null) {
            return null;
        }
        double difference = a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) : a.toString().compareTo(b.toString());
        return op.equals("<") ? difference < 0 : op.equals("<=") ? difference <= 0 : op.equals(">") ? difference > 0 : difference >= 0;
    }

    private IExpression sum() {
        IExpression left = product();
        while (true) {
            if (accept("+")) {
                left = binary(left, product(), com.calbetra.math.Arithmetic::add);
            } else if (accept("-")) {
                left = binary(left, product(), com.calbetra.math.Arithmetic::subtract);
            } else {
                return left;
            }
        }
    }

    private IExpression product() {
        IExpression left = unary();
        while (true) {
            if (accept("*")) {
                left = binary(left, unary(), com.calbetra.math.Arithmetic::multiply);
            } else if (accept("/")) {
                left = binary(left, unary(), com.calbetra.math.Arithmetic::divide);
            } else {
                return left;
            }
        }
    }

    private static IExpression binary(IExpression l, IExpression r, BinaryOperator<Object> op) {
        return (b, c) -> op.apply(l.evaluate(b, c), r.evaluate(b, c));
    }

    private IExpression unary() {
        if (accept("!")) {
            IExpression operand = unary();
            return (b, c) -> !Boolean.TRUE.equals(operand.evaluate(b, c));
        }
        if (accept("-")) {
            IExpression operand = unary();
            return (b, c) -> com.calbetra.math.Arithmetic.subtract(0L, operand.evaluate(b, c));
        }
        return primary();
    }

    private IExpression primary() {
        String token = peek();
        int column = position < columns.size() ? columns.get(position) : 0;
        position++;
        if (token.equals("(")) {
            IExpression inner = or();
            if (!accept(")")) {
                throw error("')' expected");
            }
            return inner;
        }
        if (token.matches("\\d+")) {
            Long value = Long.valueOf(token);
            return (b, c) -> value;
        }
        if (token.matches("\\d+\\.\\d+")) {
            Double value = Double.valueOf(token);
            return (b, c) -> value;
        }
        if (token.startsWith("'")) {
            String value = token.substring(1, token.length() - 1);
            return (b, c) -> value;
        }
        if (token.equals("true") || token.equals("false")) {
            Boolean value = Boolean.valueOf(token);
            return (b, c) -> value;
        }
        if (token.equals("null")) {
            return (b, c) -> null;
        }
        if (token.matches("[A-Za-z_].*")) {
            return accept("(") ? call(token, column) : field(token);
        }
        position--;
        throw error("unexpected '" + token + "'");
    }

    private IExpression field(String id) {
        if (!(model.getNode(id) instanceof FieldNode)) {
            position--;
            throw error("unknown field " + id);
        }
        FieldNode field = (FieldNode) model.getNode(id);
        return field::getValue;
    }

    private IExpression call(String name, int column) {
        AbstractFunction function = scope.newFunction(name);
        if (function == null) {
            throw new ValidationException("unknown function " + name, 1, column);
        }
        List<IExpression> params = new ArrayList<>();
        if (!accept(")")) {
            do {
                params.add(or());
            } while (accept(","));
            if (!accept(")")) {
                throw error("')' expected");
            }
        }
        function.validate(new ValidationContext(1, column), params);
        function.setParams(params);
        return function;
    }
}
