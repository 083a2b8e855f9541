/*
 * Holds one page of query results: the page number and size, the total row and page counts, and
 * the page's rows as a generic value.
 */
package com.garraro.order.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("分页结果")
@Data
public class ResponsePageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("当前页")
    private int pageNum;

    @ApiModelProperty("每页条数")
    private int pageSize;

    @ApiModelProperty("总条数")
    private long total;

    @ApiModelProperty("总页数")
    private int totalPage;

    @ApiModelProperty("数据")
    private T list;
}
