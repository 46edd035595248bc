// Stand-in for the host's message box (see dialog.Message).
package com.calbetra.message.box;

import com.calbetra.message.dialog.Message;

public class MessageBox extends Message {
    public MessageBox(String key, Buttons buttons) {
        super(key, buttons);
    }
}
