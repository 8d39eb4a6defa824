package me.jessyan.armscomponent.commonsdk.entity;

import java.util.List;

/**
 * A page of a list: {"code","msg","data":{"listData":[..]}} (the server also sends "total").
 */
public class PageResponse<T> extends BaseResponse<PageResponse.Page<T>> {

    public static class Page<T> {
        private List<T> listData;

        public List<T> getListData() {
            return listData;
        }
    }
}
