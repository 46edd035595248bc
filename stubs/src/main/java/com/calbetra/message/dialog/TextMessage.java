// Stand-in for the host's text message (see Message).
package com.calbetra.message.dialog;

public class TextMessage extends Message {
    public TextMessage(String key, Buttons buttons) {
        super(key, buttons);
    }
}
