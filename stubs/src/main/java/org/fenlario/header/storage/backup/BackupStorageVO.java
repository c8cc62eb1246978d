// Stand-in for the node's backup storage module: a backup storage's row, with the SSH login of its
// machine.
package org.fenlario.header.storage.backup;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class BackupStorageVO extends BackupStorageAO {
    @Column
    private String username;
    @Column
    private String password;
    @Column
    private int sshPort = 22;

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
}
