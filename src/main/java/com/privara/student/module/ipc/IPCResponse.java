package com.privara.student.module.ipc;

/**
 * Reply of the lamp to a command (IPCManager.excuteCommond), posted on EventBus. command is set
 * by the app to the command it answers.
 */
public class IPCResponse {

    // 状态: 0 done (the lamp was free), 1 failed, 1001..1005 busy with another job
    private int status;
    // 对应的命令
    private String command;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
