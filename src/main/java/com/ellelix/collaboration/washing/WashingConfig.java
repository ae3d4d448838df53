package com.ellelix.collaboration.washing;

/**
 * 卫生间维修过程中共享的选择状态: 所选卫生间、区域、设备和故障。
 * The repair list stores the toilet, area and device of the row that was opened, and the repair
 * form stores the failure value it loaded. The scheme loaders then filter their queries by these
 * values (spare parts by area and device, failures by device, reasons by failure).
 */
public class WashingConfig {

    private static WashingConfig instance;

    private String toiletOid;
    private String repairAreaOid;
    private String repairDeviceOid;
    private String failure;

    private WashingConfig() {
    }

    public static synchronized WashingConfig getInstance() {
        if (instance == null) {
            instance = new WashingConfig();
        }
        return instance;
    }

    public String getToiletOid() {
        return toiletOid;
    }

    public void setToiletOid(String toiletOid) {
        this.toiletOid = toiletOid;
    }

    public void setRepairAreaOid(String repairAreaOid) {
        this.repairAreaOid = repairAreaOid;
    }

    public void setRepairDeviceOid(String repairDeviceOid) {
        this.repairDeviceOid = repairDeviceOid;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    /**
     * 区域: the repair area of the row last opened from the repair list.
     */
    public String getArea() {
        return repairAreaOid;
    }

    /**
     * 设备: the repair device of the row last opened from the repair list.
     */
    public String getEquipment() {
        return repairDeviceOid;
    }

    /**
     * 故障类型: the failure value last loaded into the repair form.
     */
    public String getMalfunctionReason() {
        return failure;
    }
}
