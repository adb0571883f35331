package kd.eafc.common.service.impl;

/**
 * 文件打印服务：保存打印所用的组织、用户和水印
 */
public class FilePrintServiceImpl {

    private final long orgId;
    private final long loginUserId;
    private final String waterMarkJson;
    private final String waterMarkRemark;
    // Null when the form had no data entity and no user was stored on its show parameter.
    private final Long waterMarkUserId;

    public FilePrintServiceImpl(long orgId, long loginUserId, String waterMarkJson, String waterMarkRemark, Long waterMarkUserId) {
        this.orgId = orgId;
        this.loginUserId = loginUserId;
        this.waterMarkJson = waterMarkJson;
        this.waterMarkRemark = waterMarkRemark;
        this.waterMarkUserId = waterMarkUserId;
    }

    /** 获取组织ID */
    public long getOrgId() {
        return orgId;
    }

    /** 获取登录用户ID */
    public long getLoginUserId() {
        return loginUserId;
    }

    /** 获取水印配置JSON */
    public String getWaterMarkJson() {
        return waterMarkJson;
    }

    /** 获取水印备注 */
    public String getWaterMarkRemark() {
        return waterMarkRemark;
    }

    /** 获取水印用户ID */
    public Long getWaterMarkUserId() {
        return waterMarkUserId;
    }
}
