/*
 * Models the reply after creating an image progress report as a status plus a chain of result,
 * valueObject and oid. Reading the new oid takes getResult().getValueObject().getOid(), and any
 * link can be null when unset.
 */
package com.ellelix.collaboration.bean;

/**
 * Reply of creating an image progress report: status 1 on success, result.valueObject the new
 * report.
 */
public class CreateImageInitBean extends MyTag {
    /**
     * A primitive int, so an unset status reads as 0, which differs from the success value 1.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class ValueObjectBean extends MyTag {
        private String oid;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }
    }
}
