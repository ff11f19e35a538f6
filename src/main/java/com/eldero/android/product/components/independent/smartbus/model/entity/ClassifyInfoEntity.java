package com.eldero.android.product.components.independent.smartbus.model.entity;

/**
 * 线路分类（上行/下行）信息
 */
public class ClassifyInfoEntity {
}
