/*
 * Holds one delivery address as parsed by OrderService.place, with province, city and district
 * each kept as a name and a code. Fields hold optString text, so missing keys give "" and
 * fullAddress never contains the word null.
 */
package com.eldero.android.product.components.independent.sale.model.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ShopPlaceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the "addressid" key; it is the value deletePlace, setDefaultPlace and savePlace
     * take as placeId.
     */
    private String id;
    private String name;
    private String phone;
    /**
     * Read from the "provinces" key; provinceCode comes from "provincescode".
     */
    private String province;
    private String city;
    private String district;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * Read from the "addressdetail" key.
     */
    private String detailAddress;
    /**
     * Joined with no separator; for example, "A省" + "B市" + "C区" + "1号" gives "A省B市C区1号".
     */
    private String fullAddress;// 省市区与详细地址
    private String postCode;
    /**
     * Only "1" marks the default, both in PlaceListAdapter and when savePlace turns it into 1 or
     * 0; any other value counts as not default.
     */
    private String isDefault;// 1 默认地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
