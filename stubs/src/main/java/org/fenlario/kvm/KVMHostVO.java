// Stand-in for the node's KVM module: a KVM host's own columns, the SSH credential.
package org.fenlario.kvm;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.fenlario.header.host.HostVO;

@Entity
public class KVMHostVO extends HostVO {
    @Column
    private String username;
    @Column
    private String password;
    @Column
    private int port = 22;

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

    public int getPort() {
        return port;
    }
}
