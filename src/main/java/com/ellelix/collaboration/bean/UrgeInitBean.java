/*
 * Wraps the reply that starts an urge: result holds a valueObject, which holds the oid and the
 * list of copied persons as BaseVO entries. Reaching that list takes three null checks, on result,
 * valueObject and then ccPerson. Each level stays null until its setter is called.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A new urge of a job, with its copied persons.
 */
public class UrgeInitBean extends MyTag {

    private ResultBean result;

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

        /**
         * Nested inside ResultBean, so outside code names it
         * UrgeInitBean.ResultBean.ValueObjectBean.
         */
        public static class ValueObjectBean extends MyTag {

            private String oid;
            private List<BaseVO> ccPerson;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public List<BaseVO> getCcPerson() {
                return ccPerson;
            }

            public void setCcPerson(List<BaseVO> ccPerson) {
                this.ccPerson = ccPerson;
            }
        }
    }
}
