// Stand-in for the Xiaomi MiPush SDK (not served by any registry): only the members BoxxCam calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/** The answer of the MiPush service to a command ("register", "set-alias", ...); result code 0 is success. */
public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments + ", resultCode=" + resultCode + "}";
    }
}
