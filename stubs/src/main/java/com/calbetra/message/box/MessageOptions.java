// Stand-in for the host's message box options (see dialog.MessageOptions).
package com.calbetra.message.box;

public interface MessageOptions extends com.calbetra.message.dialog.MessageOptions {
}
