// Stand-in for the host's dialog message: a text key with its arguments and level (its buttons are for a dialog the stand-in lacks).
package com.calbetra.message.dialog;

import com.calbetra.message.alerts.AlertLevel;

import java.util.Arrays;

public class Message implements MessageOptions {
    private final String key;
    private final Object[] arguments;
    private AlertLevel level = AlertLevel.INFO;

    public Message(String key, Buttons buttons) {
        this(buttons, key, new Object[0]);
    }

    public Message(Buttons buttons, String key, Object[] arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public AlertLevel getLevel() {
        return level;
    }

    public void setLevel(AlertLevel level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return key + Arrays.toString(arguments);
    }
}
