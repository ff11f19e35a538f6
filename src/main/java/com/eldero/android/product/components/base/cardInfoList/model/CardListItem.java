/*
 * One flattened row of the card list. It links a card's tag either to the group of infos shown in
 * the card head or to a single info, and itemType tells CardInfoAdapter which of the two to read.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡片列表的一行。itemType：1 卡片头部（infoList 中 1～3 条），2 中间行，3 只有一条的卡片，4 卡片最后一行
 */
public class CardListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private CardTagEntity tagEntity;
    /**
     * Read for item types 2 to 4.
     */
    private InfoListEntity infoEntity;
    private int itemType;
    /**
     * Read only for type 1. The adapter iterates it, so it must be non-null on header rows.
     */
    private ArrayList<InfoListEntity> infoList;

    public CardTagEntity getTagEntity() {
        return tagEntity;
    }

    public void setTagEntity(CardTagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    public InfoListEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(InfoListEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<InfoListEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<InfoListEntity> infoList) {
        this.infoList = infoList;
    }
}
