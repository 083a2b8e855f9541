/*
 * Paging parameters that default to page 1 with 10 rows; Lombok @Data generates the other
 * accessors, while the explicit pageSize setter bounds the size.
 */
package com.garraro.order.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "分页参数")
@Data
public class PageDto implements Serializable {


	private static final long serialVersionUID = 7622460188529432269L;

	@ApiModelProperty(notes = "当前页 注：该参数不传默认显示第一页", required = false)
    private int pageNo = 1;

    @ApiModelProperty(notes = "每页显示条数。注：该参数不传默认显示10条")
    private int pageSize = 10;

    public int getPageSize() {
        return pageSize;
    }

    // page size is capped at 200
    public void setPageSize(int pageSize) {
        // For example, 500 is stored as 200; zero or negative sizes are stored as given, and
        // pageNo has no check at all.
        if (pageSize > 200) {
            this.pageSize = 200;
            return;
        }
        this.pageSize = pageSize;
    }
}
