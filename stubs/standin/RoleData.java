/*
 * Shared by the YoFi and YuMin SDK stand-ins (not a vendor's code): the role data their GameData
 * carries, with the setters the adapters call, shown in what the stand-ins record.
 */
package standin;

public class RoleData {
    private long battlePoint;
    private long roleCreateTime;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private int vipLevel;

    public void setBattlePoint(long battlePoint) {
        this.battlePoint = battlePoint;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "GameData{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", roleCreateTime=" + roleCreateTime + ", serverId=" + serverId + ", serverName=" + serverName
                + ", battlePoint=" + battlePoint + ", vipLevel=" + vipLevel + "}";
    }
}
