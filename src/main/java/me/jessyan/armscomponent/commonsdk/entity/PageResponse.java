package me.jessyan.armscomponent.commonsdk.entity;

import java.util.List;

/**
 * A page of a list: {"code","msg","data":{"listData":[..],"total":N}}.
 */
public class PageResponse<T> extends BaseResponse<PageResponse.Page<T>> {

    public static class Page<T> {
        private List<T> listData;
        private int total;

        public List<T> getListData() {
            return listData;
        }

        public int getTotal() {
            return total;
        }
    }
}
