/*
 * Stand-in for MuMu's SDK bean GameEventInfo and its builder: a role report.
 */
package com.netease.yofun.external;

public class GameEventInfo {
    private final GameEventInfoBuilder fields;

    private GameEventInfo(GameEventInfoBuilder fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return fields.eventType + " roleId=" + fields.roleId + " roleName=" + fields.roleName + " roleLevel="
                + fields.roleLevel + " serverId=" + fields.serverId + " serverName=" + fields.serverName;
    }

    public static class GameEventInfoBuilder {
        private String roleId;
        private String roleName;
        private String serverId;
        private String serverName;
        private GameEventType eventType;
        private int roleLevel;

        public GameEventInfoBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameEventInfoBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameEventInfoBuilder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameEventInfoBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameEventInfoBuilder eventType(GameEventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public GameEventInfoBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameEventInfo build() {
            return new GameEventInfo(this);
        }
    }
}
