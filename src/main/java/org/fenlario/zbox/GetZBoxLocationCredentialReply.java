/*
 * Reply carrying the SSH login of the node a zbox stands on; the tests expect a KVM host's
 * management IP, username and password, or, once that host is deleted, the backup storage's
 * hostname and login.
 */
package org.fenlario.zbox;

import org.fenlario.header.message.MessageReply;

/**
 * How to log in to the node a zbox stands on.
 */
public class GetZBoxLocationCredentialReply extends MessageReply {
    private String hostname;
    private String username;
    private String password;
    /**
     * An int, so a reply whose port was never set reads 0; for a zbox on a KVM host the tests
     * expect 22.
     */
    private int sshPort;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }
}
