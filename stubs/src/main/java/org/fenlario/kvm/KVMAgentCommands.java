// Stand-in for the node's KVM module: the base of a command to the KVM agent and of its answer.
package org.fenlario.kvm;

public class KVMAgentCommands {
    public static class AgentCommand {
    }

    public static class AgentResponse {
        private boolean success = true;
        private String error;

        public boolean isSuccess() {
            return success;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
            this.success = false;
        }
    }
}
