package com.jaldeza.cms.entity;

import com.jaldeza.cms.cmd.CmdBean;

/**
 * A message from the terminal to the server, with the number of times it has been sent.
 */
public class CmdTerminalBean extends CmdBean {
    private int tryTimes;

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }
}
