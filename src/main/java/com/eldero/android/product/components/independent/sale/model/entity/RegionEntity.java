/*
 * A region as returned by OrderService.loadRegions: the name RegionAdapter shows and a code, both
 * read with optString.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * 省、市或区县
 */
public class RegionEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
