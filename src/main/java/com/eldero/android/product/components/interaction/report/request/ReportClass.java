/*
 * Holds one report category as an id and a name. It is Serializable, so category lists can be put
 * into a Bundle with putSerializable.
 */
package com.eldero.android.product.components.interaction.report.request;

import java.io.Serializable;

/**
 * 报料分类
 */
public class ReportClass implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
