/*
 * Holds the description of one form field and its runtime state, along with nested beans for the
 * field's metadata and extra info. A field is identified only by its property path: equals and
 * hashCode use nothing else, so two fields with the same path, or two with no path, count as one
 * in sets and as map keys. Reading the metadata through getMproperty rewrites it from the label,
 * the property path and the nullity string in addInfo. The displayed UI type falls back to a name
 * derived from the numeric component type. AddInfoBean also pushes value strings into a bound
 * TextView when that view is not focused.
 */
package com.ellelix.collaboration.bean;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitDataBean extends MyTag {

    /**
     * Explicit UI type name. When it is empty, getUiType derives a name from muicomponentTypeCon,
     * and setMuicomponentTypeCon overwrites it.
     */
    private String uiType;

    private String nameColor;

    /**
     * Numeric component type. FieldTypes.typeName maps it to the name used as uiType.
     */
    private short muicomponentTypeCon;

    private String label;

    private MpropertyBean mproperty;

    private MQueryParams mqueryScheme;

    private String lineOid;

    private boolean readOnly;

    private Object value;

    private AddInfoBean addInfo;

    private String propertyPath;

    /**
     * Stored as a plain Object, so callers must cast it back to whatever type they put in.
     */
    private Object fragment;

    private RecyclerView.Adapter adapter;

    /**
     * Stored as a plain Object like fragment, so the caller owns its real type.
     */
    private Object lineParent;

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null, so equals(null) returns false without
        // dereferencing anything.
        if (!(o instanceof InitDataBean)) {
            return false;
        }
        InitDataBean bean = (InitDataBean) o;
        // TextUtils.equals treats two null paths as equal, so all beans without a path compare
        // equal to each other.
        if (TextUtils.equals(getPropertyPath(), bean.getPropertyPath())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches equals treating two null paths as equal. If the
        // identity key changes, change both methods together.
        return getPropertyPath() == null ? 0 : getPropertyPath().hashCode();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public Object getFragment() {
        return fragment;
    }

    public String getLabel() {
        return label;
    }

    public String getLineOid() {
        return lineOid;
    }

    public Object getLineParent() {
        return lineParent;
    }

    /**
     * This getter has side effects: each call rewrites the held MpropertyBean, so its nullity and
     * name reflect the current addInfo, path and label rather than what was set earlier. The steps
     * run in order and later ones win. Example: with addInfo nullity "false" and path "a.c_p_b",
     * the first step sets nullity to false and the second sets it back to true. With no mproperty
     * and an empty label, the method returns null.
     */
    public MpropertyBean getMproperty() {
        if (mproperty != null && getAddInfo().getNullity() != null) {
            // Only the exact string "true" gives true. "TRUE", "1" or any other non-null text
            // gives false, and a null nullity string leaves the flag as it was.
            mproperty.setNullity("true".equals(getAddInfo().getNullity()) ? true : false);
        }
        // A path containing "c_p_" forces nullity to true after the addInfo step, overriding
        // whatever that step set.
        if (mproperty != null && getPropertyPath() != null && getPropertyPath().contains("c_p_")) {
            mproperty.setNullity(true);
        }
        // A non-empty label replaces the name on every call, so a name set directly on the
        // MpropertyBean is lost whenever a label exists.
        if (mproperty != null && !TextUtils.isEmpty(getLabel())) {
            mproperty.setName(getLabel());
        }
        // When there is no metadata but there is a label, builds a minimal MpropertyBean named
        // after the label, using the path as its code if the path is not empty. The new bean is
        // stored, so later calls reuse and rewrite it.
        if (mproperty == null && !TextUtils.isEmpty(getLabel())) {
            mproperty = new MpropertyBean();
            mproperty.setName(getLabel());
            if (!TextUtils.isEmpty(getPropertyPath())) {
                mproperty.setCode(getPropertyPath());
            }
        }
        return mproperty;
    }

    public MQueryParams getMqueryScheme() {
        return mqueryScheme;
    }

    public short getMuicomponentTypeCon() {
        return muicomponentTypeCon;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getPropertyPath() {
        return propertyPath;
    }

    public String getUiType() {
        // Falls back when uiType is null or empty, for example after setUiType(""), using the name
        // for the current numeric type.
        return TextUtils.isEmpty(uiType) ? FieldTypes.typeName(muicomponentTypeCon) : uiType;
    }

    public Object getValue() {
        return value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public void setFragment(Object fragment) {
        this.fragment = fragment;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineOid(String lineOid) {
        this.lineOid = lineOid;
    }

    public void setLineParent(Object lineParent) {
        this.lineParent = lineParent;
    }

    public void setMproperty(MpropertyBean mproperty) {
        this.mproperty = mproperty;
    }

    public void setMqueryScheme(MQueryParams mqueryScheme) {
        this.mqueryScheme = mqueryScheme;
    }

    /**
     * Also resets uiType from the number, so call setUiType after this method if a custom name
     * must win.
     */
    public void setMuicomponentTypeCon(short muicomponentTypeCon) {
        this.uiType = FieldTypes.typeName(muicomponentTypeCon);
        this.muicomponentTypeCon = muicomponentTypeCon;
    }


    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public void setPropertyPath(String propertyPath) {
        this.propertyPath = propertyPath;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Metadata for one property: code, display name, relation, data type and nullity flag. The
     * outer getMproperty may overwrite the name and nullity.
     */
    public static class MpropertyBean extends MyTag {

        private String code;
        private String name;
        private MRelationBean mrelation;
        private MdataTypeBean mdataType;
        private boolean nullity;

        public String getCode() {
            return code;
        }

        public MdataTypeBean getMdataType() {
            return mdataType;
        }

        public MRelationBean getMrelation() {
            return mrelation;
        }

        public String getName() {
            return name;
        }

        public boolean isNullity() {
            return nullity;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMdataType(MdataTypeBean mdataType) {
            this.mdataType = mdataType;
        }

        public void setMrelation(MRelationBean mrelation) {
            this.mrelation = mrelation;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNullity(boolean nullity) {
            this.nullity = nullity;
        }
    }

    /**
     * Describes a relation to another class through numeric association kind and multiplicity
     * codes, the target class and a nested property.
     */
    public static class MRelationBean extends MyTag {

        private int massociationKindCon;
        private MclassBean mclass;
        private int mmultiplicityTypeCon;
        private MpropertyBean mproperty;

        public int getMassociationKindCon() {
            return massociationKindCon;
        }

        public MclassBean getMclass() {
            return mclass;
        }

        public int getMmultiplicityTypeCon() {
            return mmultiplicityTypeCon;
        }

        public MpropertyBean getMproperty() {
            return mproperty;
        }

        public void setMassociationKindCon(int massociationKindCon) {
            this.massociationKindCon = massociationKindCon;
        }

        public void setMclass(MclassBean mclass) {
            this.mclass = mclass;
        }

        public void setMmultiplicityTypeCon(int mmultiplicityTypeCon) {
            this.mmultiplicityTypeCon = mmultiplicityTypeCon;
        }

        public void setMproperty(MpropertyBean mproperty) {
            this.mproperty = mproperty;
        }

        public static class MclassBean extends MyTag {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A data type code with an optional enumeration type that holds the allowed literals.
     */
    public static class MdataTypeBean extends MyTag {

        private MenumerationTypeBean menumerationType;
        private String code;

        public String getCode() {
            return code;
        }

        public MenumerationTypeBean getMenumerationType() {
            return menumerationType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMenumerationType(MenumerationTypeBean menumerationType) {
            this.menumerationType = menumerationType;
        }

    }

    /**
     * Points to one record of a class by code, name and oid, with an operation status string and a
     * review flag.
     */
    public static class ClassBean extends MyTag {

        private String classCode;
        private String className;
        private String oid;
        private String oprStatus;
        private boolean review;

        public String getClassCode() {
            return classCode;
        }

        public String getClassName() {
            return className;
        }

        public String getOid() {
            return oid;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public boolean isReview() {
            return review;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOprStatus(String oprStatus) {
            this.oprStatus = oprStatus;
        }

        public void setReview(boolean review) {
            this.review = review;
        }
    }

    /**
     * The literal list may be null when the data type carries no enumeration.
     */
    public static class MenumerationTypeBean extends MyTag {

        private List<MenumerationLiteralListBean> menumerationLiteralList;


        public List<MenumerationLiteralListBean> getMenumerationLiteralList() {
            return menumerationLiteralList;
        }

        public void setMenumerationLiteralList(List<MenumerationLiteralListBean> menumerationLiteralList) {
            this.menumerationLiteralList = menumerationLiteralList;
        }

        public static class MenumerationLiteralListBean extends MyTag {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class MQueryParams extends MyTag {
        private String name;
        private String code;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Extra per-field info: the linked record, filter conditions, the bound input view, display
     * settings and an open-ended key/value store behind get and put.
     */
    public static class AddInfoBean extends MyTag {

        private ClassBean bean;

        /**
         * A raw Map with no declared key or value types, so readers must cast entries themselves.
         */
        private Map filterCond;

        /**
         * Stored as an Object; setValueString only acts on it when it is a TextView.
         */
        private Object inputView;

        private String color;

        /**
         * A public field, read and written directly rather than through accessors.
         */
        public Object dataValue;

        private String schemeCode;
        /**
         * Kept as text. The outer getMproperty treats only the exact string "true" as nullable.
         */
        private String nullity;
        private String type;
        private String tab;
        private String value;

        private String valueString;

        private Map otherInfo;

        private boolean hidden;

        private int index; //数组下标

        public ClassBean getBean() {
            return bean;
        }

        public String getColor() {
            return color;
        }

        public Map getFilterCond() {
            return filterCond;
        }

        public int getIndex() {
            return index;
        }

        public Object getInputView() {
            return inputView;
        }

        public String getNullity() {
            return nullity;
        }

        public String getSchemeCode() {
            return schemeCode;
        }

        public String getTab() {
            // A null or empty tab falls back to the fixed "基本信息" label, so every field lands under
            // some tab.
            return TextUtils.isEmpty(tab) ? "基本信息" : tab;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getValueString() {
            return valueString;
        }

        /**
         * Overrides MyTag's lookup to read from otherInfo. It returns null both when nothing has
         * been put yet and when the key is absent.
         */
        @Override
        public Object get(String key) {
            return otherInfo == null ? null : otherInfo.get(key);
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setBean(ClassBean bean) {
            this.bean = bean;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFilterCond(Map filterCond) {
            this.filterCond = filterCond;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInputView(Object inputView) {
            this.inputView = inputView;
        }

        /**
         * Overrides MyTag's store. otherInfo is created lazily on the first put, so fields without
         * extra data carry no map. The map is a HashMap, so null keys and values are accepted.
         */
        @Override
        public void put(String key, Object value) {
            if (otherInfo == null) {
                otherInfo = new HashMap();
            }
            otherInfo.put(key, value);
        }

        public void setNullity(String nullity) {
            this.nullity = nullity;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueString(String valueString) {
            if (getInputView() != null && getInputView() instanceof TextView) {
                TextView textView = (TextView) getInputView();
                // Skips the update while the view has focus, so text the user is typing is not
                // replaced; the new value is still stored below.
                if (!textView.hasFocus()) {
                    textView.setText(valueString);
                }
            }
            // Stored in every case, even when the view was not updated, so valueString can differ
            // from what a focused view shows.
            this.valueString = valueString;
        }
    }
}
