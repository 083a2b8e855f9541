package com.garraro.resource.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class PictureBookDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picBookCode;

    private String bookCode;

    private String seriesName;

    private String forAge;

    private String bookName;

    private String lexileLevel;

    private String tags;

    private Integer stoneNum;
}
