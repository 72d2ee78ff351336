/*
 * Holds a total entry count stored as a String and a list of GetNewBeanChildC items, each exposed
 * only through a plain getter and setter.
 */
package velmemex;

import java.util.List;

public class GetNewBeanChild {

    /**
     * 总条目数
     */
    private String TotalCount;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    /**
     * 数组
     */
    private List<GetNewBeanChildC> NewItemList;

    public List<GetNewBeanChildC> getNewItemList() {
        return NewItemList;
    }

    public void setNewItemList(List<GetNewBeanChildC> newItemList) {
        NewItemList = newItemList;
    }
}
