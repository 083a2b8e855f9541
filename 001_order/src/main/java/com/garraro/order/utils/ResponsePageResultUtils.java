/*
 * Builds ResponsePageResult wrappers for list results, copying page number, page size, total rows
 * and page count from a PageHelper Page or PageInfo when one is given.
 */
package com.garraro.order.utils;

import com.garraro.order.dto.ResponsePageResult;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

public class ResponsePageResultUtils {


    /**
     * When list is a PageHelper Page, its paging figures are copied and the Page itself becomes
     * the list. A plain List gets only the list, with paging fields left at their defaults. A null
     * list gives an empty result.
     */
    public static <T extends List> ResponsePageResult<T> build(T list){
        ResponsePageResult<T> result = new ResponsePageResult<>();
        if(list==null){
            return new ResponsePageResult<T>();
        }
        if(list instanceof Page){
            setPageInfo(result,(Page<T>)list);
        }
        result.setList(list);
        return result;
    }

    /**
     * Paging comes from resultList, the query result, while the list returned is responseList, so
     * a converted list can be sent with the source page's totals. A null resultList gives an empty
     * result even if responseList has items.
     */
    public static <T extends List> ResponsePageResult<T> build(List resultList,T responseList){
        ResponsePageResult<T> result = new ResponsePageResult<>();
        if(resultList==null){
            return new ResponsePageResult<T>();
        }
        if(resultList instanceof Page){
            setPageInfo(result,(Page<T>)resultList);
        }
        result.setList(responseList);
        return result;
    }

    /**
     * Works like the overload above, but the paging figures come from a PageInfo, whose getPages
     * becomes totalPage.
     */
    public static <T extends List> ResponsePageResult<T> build(PageInfo resultList,T responseList) {
        ResponsePageResult<T> result = new ResponsePageResult<>();
        if (resultList == null) {
            return new ResponsePageResult<T>();
        }
        result.setPageNum(resultList.getPageNum());
        result.setPageSize(resultList.getPageSize());
        result.setTotal(resultList.getTotal());
        result.setTotalPage(resultList.getPages());
        result.setList(responseList);
        return result;
    }

    private static <T extends List> void setPageInfo(ResponsePageResult<T> result,Page<T> page){
        result.setPageNum(page.getPageNum());
        result.setPageSize(page.getPageSize());
        result.setTotal(page.getTotal());
        result.setTotalPage(page.getPages());
    }
}
